/*
 * Global layout listener on the drill screen. It compares the visible window frame with the root
 * height to tell when the keyboard opens, and then scrolls the chat to its end.
 */
package layout;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quadanix.activity.drill.AISceneDrillActivity;

/**
 * Kind 2: the scene drill's content layout listener. When the keyboard opens (the visible frame
 * loses more than 200 px of the root height), the chat scrolls to its newest message.
 */
public final class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;
    /**
     * Last seen keyboard state, false at start, so layouts with the keyboard closed never trigger
     * a scroll.
     */
    public boolean keyboardOpen;

    public ContentLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        AISceneDrillActivity activity = (AISceneDrillActivity) this.target;
        View content = activity.contentView;
        Rect rect = new Rect();
        content.getWindowVisibleDisplayFrame(rect);
        // Example: with a 2400 px root and a frame bottom of 1500, the 900 px gap counts as open,
        // while a 120 px navigation bar gap does not.
        boolean open = content.getRootView().getHeight() - rect.bottom > 200;
        // Only a change of state acts, and only an opening keyboard scrolls.
        if (open == this.keyboardOpen) {
            return;
        }
        this.keyboardOpen = open;
        if (open && activity.scrollHelper != null) {
            activity.scrollHelper.scrollToBottom();
        }
    }
}
