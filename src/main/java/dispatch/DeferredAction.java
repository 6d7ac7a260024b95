/*
 * Runnable that hides a screen's scroll-to-bottom arrow after its fade has finished. It picks
 * which screen to act on by kind and casts target to that screen's type.
 */
package dispatch;

import com.quadanix.activity.content.AIContentActivity;

import app.chat.ChatFragment;

import android.view.View;

/**
 * End action of the content screen's scroll arrow fade (kind 19): once faded out at the bottom
 * of the list, the arrow is hidden. Kind 20: the same for the chat tab (ChatFragment).
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any kind other than 19 or 20 does nothing; target must be the matching class or the cast
        // throws.
        if (kind == 19) {
            ((AIContentActivity) target).arrowToBottom.setVisibility(View.GONE);
        } else if (kind == 20) {
            ((ChatFragment) target).arrowToBottom.setVisibility(View.GONE);
        }
    }
}
