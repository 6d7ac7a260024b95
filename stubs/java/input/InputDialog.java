package input;

import android.widget.EditText;

/**
 * Stand-in for a library's input dialog (library internal): the field whose cursor is moved.
 */
public class InputDialog {
    public final EditText editText;

    public InputDialog(EditText editText) {
        this.editText = editText;
    }
}
