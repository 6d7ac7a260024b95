/*
 * Detects the soft keyboard on each global layout by comparing the root view's height with the
 * bottom of the visible window frame, in pixels; a gap over 200 counts as open. Example: height
 * 2000 and visible bottom 1200 gives 800, open; bottom 1950 gives 50, closed. It acts only when
 * the state flips: on close the scroll view returns to the top, on open the focused view is
 * handled by a delayed DispatchRunnable2 after 200 ms, giving the resize time to settle.
 */
package app.media;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import app.dispatch.DispatchRunnable2;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardWatcher owner;
    public final View rootView;

    public KeyboardLayoutListener(KeyboardWatcher keyboardWatcher, View view) {
        this.owner = keyboardWatcher;
        this.rootView = view;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        View decorView = this.rootView;
        decorView.getWindowVisibleDisplayFrame(rect);
        int height = decorView.getRootView().getHeight();
        boolean open = true;
        KeyboardWatcher keyboardWatcher = this.owner;
        // Height and gap are stored on the watcher on every layout, even when the open state does
        // not change.
        keyboardWatcher.screenHeight = height;
        int keyboardHeight = keyboardWatcher.screenHeight - rect.bottom;
        keyboardWatcher.keyboardHeight = keyboardHeight;
        if (keyboardHeight <= 200) {
            open = false;
        }
        if (keyboardWatcher.keyboardOpen == open) {
            return;
        }
        keyboardWatcher.keyboardOpen = open;
        ScrollView scrollView = keyboardWatcher.scrollView;
        if (!open) {
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
            return;
        }
        View currentFocus = keyboardWatcher.activity.getCurrentFocus();
        // Nothing to bring into view without a focused view and a scroll view.
        if (currentFocus == null || scrollView == null) {
            return;
        }
        currentFocus.postDelayed(new DispatchRunnable2(19, keyboardWatcher, currentFocus), 200L);
    }
}
