package app.media;

import android.view.View;
import android.widget.ScrollView;

import com.quadanix.activity.BaseActivity;

public final class KeyboardWatcher {
    public final BaseActivity activity;
    public boolean keyboardOpen;
    public final ScrollView scrollView;
    public int keyboardHeight;
    public int screenHeight;

    public KeyboardWatcher(BaseActivity baseActivity, ScrollView scrollView) {
        this.activity = baseActivity;
        this.scrollView = scrollView;
        View contentView = baseActivity.findViewById(android.R.id.content);
        // The listener watches android.R.id.content and keeps keyboardOpen, keyboardHeight and
        // screenHeight current.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, contentView));
        baseActivity.getWindow().getDecorView().setOnFocusChangeListener(new com.google.android.material.datepicker.j_2(3, this));
    }
}
