/*
 * Builds its title, message and two button views once in the constructor from dialog_custom.
 * bind() fills them and can be called again to replace texts and listeners. Buttons follow the
 * same hide-when-empty and dismiss-by-default rules as the input prompt.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quadanix.R;

/**
 * The app's two-button prompt (dialog_custom): title, message, cancel on the left and confirm on
 * the right. A button without text is hidden; a button without listener dismisses the dialog.
 * Built by AlertDialogBuilder.
 */
public class AlertDialog extends Dialog {
    /**
     * Looked up in the constructor after setContentView, so they are null only if the layout lacks
     * the ids.
     */
    public final TextView titleView;
    public final TextView messageView;
    public final TextView cancelButton;
    public final TextView confirmButton;
    /** The same views as cancelButton and confirmButton. */
    public final TextView btnLeft;
    /**
     * Refers to the same view as confirmButton.
     */
    public final TextView btnRight;

    public AlertDialog(Context context) {
        // The dialog style is fixed here; callers cannot choose another.
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_custom);
        titleView = findViewById(R.id.tvDialogTitle);
        messageView = findViewById(R.id.tv_message);
        // The chained assignment makes the two left-button fields refer to one view.
        cancelButton = btnLeft = findViewById(R.id.tvDialogBtnLeft);
        confirmButton = btnRight = findViewById(R.id.tvDialogBtnRight);
    }

    /**
     * A later call overwrites earlier texts and listeners.
     */
    public final void bind(CharSequence title, CharSequence message, CharSequence cancelText, CharSequence confirmText,
                           View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // The message is never hidden; an empty message leaves a blank line.
        messageView.setText(message);
        bindButton(cancelButton, cancelText, cancelListener);
        bindButton(confirmButton, confirmText, confirmListener);
    }

    private void bindButton(TextView button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // The default listener dismisses this dialog.
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
    }
}
