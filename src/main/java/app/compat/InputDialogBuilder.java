/*
 * Collects the texts and listeners of a one-field prompt and turns them into an InputDialog in
 * build(). The dialog's content view is set before any view lookup. The dialog's title and input
 * views are stored on the dialog itself for callers to read later. Each button gets either the
 * given listener or a fallback that dismisses this dialog.
 */
package app.compat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quadanix.R;

import app.dalvitra.InputDialog;

/**
 * Builds the app's one-field input prompt (dialog_edit): a title, an edit box holding content,
 * cancel on the left and confirm on the right. A button without text is hidden; a button without
 * listener dismisses the dialog. The confirm listener reads dialog.inputView.getText().
 */
public final class InputDialogBuilder {
    public final Context context;
    /**
     * One flag drives both back-press cancel and touch-outside cancel.
     */
    public boolean cancelable = true;
    public String title;
    public String content;
    public String cancelText;
    public String confirmText;
    public View.OnClickListener cancelListener;
    public View.OnClickListener confirmListener;

    public InputDialogBuilder(Context context) {
        this.context = context;
    }

    public InputDialog build() {
        InputDialog dialog = new InputDialog(context);
        // Must come before the findViewById calls below, which find nothing until the layout is
        // set.
        dialog.setContentView(R.layout.dialog_edit);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Stored on the dialog so that a confirm listener can read inputView after build()
        // returns.
        dialog.titleView = dialog.findViewById(R.id.tvDialogTitle);
        dialog.inputView = dialog.findViewById(R.id.etDialog);
        dialog.titleView.setText(title);
        dialog.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // A null content gives an empty box instead of passing null to setText.
        dialog.inputView.setText(content == null ? "" : content);
        bindButton(dialog, dialog.findViewById(R.id.tvDialogBtnLeft), cancelText, cancelListener);
        bindButton(dialog, dialog.findViewById(R.id.tvDialogBtnRight), confirmText, confirmListener);
        return dialog;
    }

    /**
     * An empty or null text hides the button but still attaches a listener.
     */
    private static void bindButton(InputDialog dialog, TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // The fallback captures this dialog, so it dismisses the dialog built by this call.
        button.setOnClickListener(listener != null ? listener : v -> dialog.dismiss());
    }
}
