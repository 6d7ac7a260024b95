package text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

/**
 * Stand-in for emoji2's EmojiTextWatcher (not public API): runs EmojiCompat over the text that
 * changed, once EmojiCompat has loaded.
 */
public class EditTextWatcher implements TextWatcher {
    public final EditText editText;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText.isInEditMode() || before > count || !EmojiCompat.isConfigured()) {
            return;
        }
        EmojiCompat compat = EmojiCompat.get();
        // In this stub, text typed while EmojiCompat is still loading is left alone, unlike
        // emoji2, which registers an init callback and processes the whole text once loading ends.
        if (compat.getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            compat.process(s, start, start + count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
