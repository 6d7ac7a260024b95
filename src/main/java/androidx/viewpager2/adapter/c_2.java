package androidx.viewpager2.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.activity.content.AIContentActivity;
import com.quadanix.activity.drill.AISceneDrillActivity;

/**
 * The app's chat adapter observers, one per kind. Kind 1: when the content screen's messages
 * change, its jump-to-latest arrow is updated after the list has laid the change out. Kind 3: the same
 * for the scene drill. Kind 2 (the chat tab) belongs to that file's owner and is not written here yet.
 */
public final class c_2 extends RecyclerView.AdapterDataObserver implements Runnable {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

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
        if (kind == 1) {
            AIContentActivity activity = (AIContentActivity) target;
            if (activity.historyList != null && activity.historyTab.isSelected()) {
                activity.historyList.post(this);
            }
        } else if (kind == 3) {
            ((AISceneDrillActivity) target).recyclerView.post(this);
        }
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((AISceneDrillActivity) target).updateScrollArrow();
        } else {
            ((AIContentActivity) target).updateScrollArrow();
        }
    }
}
