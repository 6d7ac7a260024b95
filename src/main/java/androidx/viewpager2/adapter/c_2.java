/*
 * Watches a chat adapter for content changes and defers the host's arrow refresh by posting itself
 * to the list view. Because of this, run() sees the list after it has laid out the new items.
 * Inserted, removed and whole-set changes all funnel into changed(); moves and in-place item
 * changes do not trigger it. The kind selects both the host type and the list to post to.
 */
package androidx.viewpager2.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.activity.content.AIContentActivity;
import com.quadanix.activity.drill.AISceneDrillActivity;

import app.chat.ChatFragment;

/**
 * The app's chat adapter observers, one per kind. Kind 1: when the content screen's messages
 * change, its jump-to-latest arrow is updated after the list has laid the change out. Kinds 2 and 3:
 * the same for the chat tab (ChatFragment) and the scene drill.
 */
public final class c_2 extends RecyclerView.AdapterDataObserver implements Runnable {
    /**
     * 1 is the content screen, 2 the chat tab, 3 the scene drill.
     */
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * onChanged, onItemRangeInserted and onItemRangeRemoved all share the same handling in
     * changed().
     */
    @Override
    public void onChanged() {
        changed();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        changed();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        changed();
    }

    private void changed() {
        // On the content screen, nothing is posted while the list is absent or the history tab is
        // not selected.
        if (kind == 1) {
            AIContentActivity activity = (AIContentActivity) target;
            if (activity.historyList != null && activity.historyTab.isSelected()) {
                // Every change posts another run, so a burst of notifications queues one refresh
                // per change.
                activity.historyList.post(this);
            }
        } else if (kind == 2) {
            ChatFragment fragment = (ChatFragment) target;
            if (fragment.chatList != null) {
                fragment.chatList.post(this);
            }
        } else if (kind == 3) {
            ((AISceneDrillActivity) target).recyclerView.post(this);
        }
    }

    @Override
    public void run() {
        // Any kind other than 2 and 3 takes the content-screen branch, matching kind 1 in
        // changed().
        if (kind == 3) {
            ((AISceneDrillActivity) target).updateScrollArrow();
        } else if (kind == 2) {
            ((ChatFragment) target).updateScrollArrow();
        } else {
            ((AIContentActivity) target).updateScrollArrow();
        }
    }
}
