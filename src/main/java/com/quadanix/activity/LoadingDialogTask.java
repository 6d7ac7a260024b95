/*
 * A Runnable that shows or hides the activity's shared loading dialog, chosen by the action code
 * given at construction. Action 0 builds the dialog once, caches it in the activity's
 * mAILoadingDialog field and shows it; any other action dismisses the cached dialog if there is
 * one. It touches views, so it has to run on the UI thread.
 */
package com.quadanix.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadanix.R;

import app.dialog.LoadingDialog;

public final class LoadingDialogTask implements Runnable {
    public final int action;
    public final BaseActivity activity;

    public LoadingDialogTask(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                BaseActivity activity = this.activity;
                // The dialog is built lazily and reused, so repeated show actions do not stack new
                // dialogs; later runs only call show again.
                if (activity.mAILoadingDialog == null) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, (ViewGroup) null);

                    LoadingDialog loadingDialog = new LoadingDialog(activity, R.style.ProgressDialog);
                    loadingDialog.setContentView(view);
                    // The dialog closes neither on back press nor on outside touches, so only a
                    // dismiss action removes it.
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.messageView = loadingDialog.findViewById(R.id.messageTextView);
                    loadingDialog.messageView.setText("加载中...");
                    activity.mAILoadingDialog = loadingDialog;
                }
                activity.mAILoadingDialog.show();
                return;
            // Every non-zero action hides the dialog; if none was ever created there is nothing to
            // dismiss.
            default:
                Dialog dialog = this.activity.mAILoadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
