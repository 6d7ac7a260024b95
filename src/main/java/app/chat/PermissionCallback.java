/*
 * Receives speech-recognition and image-picker results for the activity. Error messages with text
 * become toasts, partial recognition text goes into the speech dialog while it is showing, and
 * picked media goes to addSelectedImages. A denied permission builds a two-button dialog. That
 * dialog is stored in activity.pendingDialog before it is shown because DialogDismissListener
 * reads it back from there to dismiss it.
 */
package app.chat;

import android.app.Dialog;
import android.text.TextUtils;

import com.quadanix.activity.content.AIContentActivity;

import app.dialog.AlertDialogBuilder;
import app.speech.SpeechCallback;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public final class PermissionCallback implements SpeechCallback, OnResultCallbackListener<LocalMedia> {
    public final AIContentActivity activity;

    public PermissionCallback(AIContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(String msg) {
        // A null or empty error message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            this.activity.showToast(msg);
        }
    }

    @Override
    public final void onResult(ArrayList list) {
        AIContentActivity.addSelectedImages(this.activity, list);
    }

    @Override
    public final void onPartialText(String msg) {
        AIContentActivity activity = this.activity;
        Dialog dialog = activity.dalviTraDialog;
        // Partial text is dropped if the dialog does not exist or is not showing.
        if (dialog != null && dialog.isShowing()) {
            activity.dalviTraDialog.setText(msg);
        }
    }

    @Override
    public final void onPermissionDenied() {
        AIContentActivity activity = this.activity;
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.message = "我们需要您授权语音、存储权限等以便您能在对话时识别您的语音等，请前往设置界面开启";
        builder.title = "权限设置";
        builder.negativeText = "取消";
        builder.positiveText = "去设置";
        // Mode 1 only dismisses; mode 0 opens the app settings first.
        builder.negativeListener = new DialogDismissListener(this, 1);
        builder.positiveListener = new DialogDismissListener(this, 0);
        activity.pendingDialog = builder.create();
        activity.pendingDialog.show();
    }
}
