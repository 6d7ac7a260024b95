/*
 * Runnable that BaseCordovaActivity work posts to the UI thread to show a toast or the activity's
 * loading dialog. The dialog is kept in the activity's loadingDialog field, so it is built once
 * and then reused with new text.
 */
package com.quadanix.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialog.LoadingDialog;
import app.media.AccountNavigator;

import com.quadanix.R;

public final class LoadingDialogRunnable implements Runnable {
    public final int kind;
    public final String message;
    public final BaseCordovaActivity activity;

    public LoadingDialogRunnable(BaseCordovaActivity activity, String message, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    // Kind 0 shows a toast; any other kind shows or updates the loading dialog.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BaseCordovaActivity activity = this.activity;
                String message = this.message;
                AccountNavigator.showToast(activity, message);
                return;
            default:
                final BaseCordovaActivity activity1 = this.activity;
                String message1 = this.message;
                LoadingDialog loadingDialog = activity1.loadingDialog;
                // On first use the dialog is built from the dialog_loading layout and stored on
                // the activity.
                if (loadingDialog == null) {
                    // A null or empty message falls back to a default loading text.
                    String text = TextUtils.isEmpty(message1) ? "加载中" : message1;
                    View loadingView = LayoutInflater.from(activity1).inflate(R.layout.dialog_loading, null);
                    LoadingDialog loadingDialog2 = new LoadingDialog(activity1, R.style.ProgressDialog);
                    loadingDialog2.setContentView(loadingView);
                    // Neither the back key nor a tap outside the dialog can close it.
                    loadingDialog2.setCancelable(false);
                    loadingDialog2.setCanceledOnTouchOutside(false);
                    loadingDialog2.messageView = loadingDialog2.findViewById(R.id.messageTextView);
                    loadingDialog2.messageView.setText(text);
                    activity1.loadingDialog = loadingDialog2;
                } else {
                    TextView textView = loadingDialog.messageView;
                    // On reuse the message is set as given, so an empty message clears the label
                    // instead of using the default.
                    if (textView != null) {
                        textView.setText(message1);
                    }
                }
                // show is called on both paths, so a dialog that is already showing just gets its
                // new text.
                activity1.loadingDialog.show();
                return;
        }
    }
}
