/*
 * A themed Dialog that adds a message-view field, left null by the constructor until callers fill
 * it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The loading dialog: its callers set the dialog_loading view and keep its message view here.
 */
public class LoadingDialog extends Dialog {
    /**
     * Null until assigned by the code that inflates the layout.
     */
    public TextView messageView;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
