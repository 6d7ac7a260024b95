/*
 * Runnable that BaseNetworkFragment posts to the UI thread to show a toast or its loading dialog.
 * The dialog lives in the fragment's loadingDialog field, so it is built on first use and reused
 * afterwards.
 */
package com.quadanix.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dialog.LoadingDialog;
import app.media.AccountNavigator;

import com.quadanix.R;

public final class FragmentLoadingRunnable implements Runnable {
    public final int kind;
    public final String message;
    public final BaseNetworkFragment fragment;

    public FragmentLoadingRunnable(BaseNetworkFragment fragment, String message, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.message = message;
    }

    // Kind 0 shows a toast; any other kind shows or updates the loading dialog.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final BaseNetworkFragment networkFragment = this.fragment;
                String message = this.message;
                AccountNavigator.showToast(networkFragment.getActivity(), message);
                return;
            default:
                final BaseNetworkFragment fragment = this.fragment;
                String message1 = this.message;
                LoadingDialog loadingDialog = fragment.loadingDialog;
                // On first use the dialog is built from the dialog_loading layout and stored on
                // the fragment.
                if (loadingDialog == null) {
                    FragmentActivity activity = fragment.getActivity();
                    // A detached fragment has no activity to host a dialog, so nothing is shown.
                    if (activity == null) {
                        return;
                    }
                    // A null or empty message falls back to a default loading text.
                    String text = TextUtils.isEmpty(message1) ? "加载中" : message1;
                    View loadingView = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
                    LoadingDialog loadingDialog1 = new LoadingDialog(activity, R.style.ProgressDialog);
                    loadingDialog1.setContentView(loadingView);
                    // Neither the back key nor a tap outside the dialog can close it.
                    loadingDialog1.setCancelable(false);
                    loadingDialog1.setCanceledOnTouchOutside(false);
                    loadingDialog1.messageView = loadingDialog1.findViewById(R.id.messageTextView);
                    loadingDialog1.messageView.setText(text);
                    fragment.loadingDialog = loadingDialog1;
                } else {
                    TextView textView = loadingDialog.messageView;
                    if (textView != null) {
                        // On reuse the text is set exactly as given. For example, an empty message
                        // gives an empty label here, not the default text used on first build.
                        textView.setText(message1);
                    }
                }
                // show is called on both paths, including when the dialog is already showing.
                fragment.loadingDialog.show();
                return;
        }
    }
}
