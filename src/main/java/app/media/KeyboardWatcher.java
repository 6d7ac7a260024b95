/*
 * Registers a KeyboardLayoutListener on the activity's content view and keeps the shared state it
 * updates: open flag, keyboard height and screen height.
 */
package app.media;

import android.view.View;
import android.widget.ScrollView;

import com.quadanix.activity.BaseActivity;

import app.dispatch.DispatchRunnable2;

public final class KeyboardWatcher {
    public final BaseActivity activity;
    /**
     * Starts false, so the first layout with a gap over 200 counts as an opening.
     */
    public boolean keyboardOpen;
    public final ScrollView scrollView;
    public int keyboardHeight;
    public int screenHeight;

    public KeyboardWatcher(BaseActivity baseActivity, ScrollView scrollView) {
        this.activity = baseActivity;
        this.scrollView = scrollView;
        View contentView = baseActivity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, contentView));
        // A view that gains focus while the keyboard is open is scrolled clear of it, as on open.
        baseActivity.getWindow().getDecorView().setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && keyboardOpen) {
                view.postDelayed(new DispatchRunnable2(19, this, view), 200L);
            }
        });
    }
}
