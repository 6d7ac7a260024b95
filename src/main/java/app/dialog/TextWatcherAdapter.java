/*
 * Re-checks a view's state after each edit, with the kind choosing the target type and the check.
 * Only afterTextChanged does work, reading the final text once per change.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.quadanix.activity.content.AIContentActivity;
import com.views.AIClearableEditText;

import app.chat.ChatFragment;

/**
 * Text-change listener of the input fields, chosen by kind: 0 shows an AIClearableEditText's
 * clear button only while its text is non-empty. Kinds 1 (AIContentActivity), 2 (ChatFragment)
 * and 3 (DalviTraDialog) are the chat inputs; on the content screen (1) and the chat tab (2) the
 * send button follows the text.
 */
public final class TextWatcherAdapter implements TextWatcher {
    /**
     * Selects both the target's type and the update run after each edit.
     */
    public final int kind;
    /**
     * Must match the kind's type, or the cast throws on the first keystroke.
     */
    public final Object target;

    public TextWatcherAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The before and during callbacks are deliberately empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            // isEmpty covers both null and zero-length text, hiding the clear button in either
            // case.
            case 0:
                ((AIClearableEditText) target).clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                return;
            // The content screen refreshes its input state after each change.
            case 1:
                ((AIContentActivity) target).updateInputState();
                return;
            case 2:
                ((ChatFragment) target).updateEmptyState();
                return;
            // Kind 3 and any other kind change nothing here.
            default:
                return;
        }
    }
}
