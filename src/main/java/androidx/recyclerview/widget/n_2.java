/*
 * Reacts only when a list scroll comes to rest, once per gesture. It then either asks the host
 * screen to refresh its jump-to-latest arrow or updates an AutoScroller's follow flag. The kind
 * picks both the branch and the type the target is cast to.
 */
package androidx.recyclerview.widget;

import com.quadanix.activity.content.AIContentActivity;
import com.quadanix.activity.drill.AISceneDrillActivity;

import app.chat.ChatFragment;
import app.media.AutoScroller;

/**
 * The app's list scroll listeners, one per kind. Kind 2: the content screen's history list shows
 * or hides its jump-to-latest arrow once a scroll settles; kind 3 the same for the chat tab. Kind 4 the same for the
 * scene drill. Kind 1 (AutoScroller): the list follows new text only while it is at the bottom when a scroll settles.
 */
public final class n_2 extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public n_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Dragging and settling states are ignored, so the work runs once the list stops rather
        // than on every frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (kind == 2) {
            ((AIContentActivity) target).updateScrollArrow();
        } else if (kind == 3) {
            ((ChatFragment) target).updateScrollArrow();
        } else if (kind == 4) {
            ((AISceneDrillActivity) target).updateScrollArrow();
        } else if (kind == 1) {
            AutoScroller scroller = (AutoScroller) target;
            // For example, if the user scrolls up and stops mid-list, isAtBottom is false and
            // following turns off. Scrolling back to the end turns it on again.
            scroller.autoScrollEnabled = scroller.isAtBottom();
        }
    }
}
