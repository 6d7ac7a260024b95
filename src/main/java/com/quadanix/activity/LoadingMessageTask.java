/*
 * A Runnable that either shows the activity's shared loading dialog with a given message or shows
 * that message as a toast, depending on the action code. Action 0 reuses mAILoadingDialog when it
 * exists and only replaces its text; otherwise it builds, caches and shows a new non-cancelable
 * dialog. Any other action passes the message to AccountNavigator.showToast. It uses the same
 * cached field as LoadingDialogTask, so either task can show or dismiss a dialog the other
 * created.
 */
package com.quadanix.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadanix.R;

import app.dialog.LoadingDialog;
import app.media.AccountNavigator;

public final class LoadingMessageTask implements Runnable {
    public final int action;
    public final BaseActivity activity;
    public final String message;

    public LoadingMessageTask(BaseActivity activity, String str, int i) {
        this.action = i;
        this.activity = activity;
        this.message = str;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                BaseActivity activity = this.activity;
                LoadingDialog loadingDialog = activity.mAILoadingDialog;
                String message = this.message;
                // Only a newly built dialog gets the fallback text for an empty message; an
                // existing dialog receives the message as given, even when it is empty.
                if (loadingDialog == null) {
                    if (TextUtils.isEmpty(message)) {
                        message = "加载中";
                    }
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View view = inflater.inflate(R.layout.dialog_loading, (ViewGroup) null);
                    LoadingDialog newDialog = new LoadingDialog(activity, R.style.ProgressDialog);
                    newDialog.setContentView(view);
                    newDialog.setCancelable(false);
                    newDialog.setCanceledOnTouchOutside(false);
                    newDialog.messageView = newDialog.findViewById(R.id.messageTextView);
                    newDialog.messageView.setText(message);
                    activity.mAILoadingDialog = newDialog;
                } else {
                    TextView messageView = loadingDialog.messageView;
                    // Guards against a cached dialog whose messageView field was never assigned.
                    if (messageView != null) {
                        messageView.setText(message);
                    }
                }
                activity.mAILoadingDialog.show();
                return;
            // Any non-zero action leaves the dialog alone and only shows the toast.
            default:
                AccountNavigator.showToast(this.activity, this.message);
                return;
        }
    }
}
