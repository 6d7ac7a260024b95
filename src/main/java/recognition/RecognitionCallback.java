/*
 * Speech callback bound to a scene drill screen through host, which every method casts to
 * AISceneDrillActivity. Partial text updates the record dialog only while it is showing. Errors
 * become toasts, and a permission refusal builds and shows a settings dialog.
 */
package recognition;

import android.text.TextUtils;

import com.quadanix.activity.drill.AISceneDrillActivity;

import app.dialog.AlertDialogBuilder;
import app.drill.chat.DialogDismissListener;
import app.speech.SpeechCallback;

/**
 * Kind 21: the scene drill's speech callback (the content screen's PermissionCallback twin):
 * partial text goes into the record dialog, errors are toasted, and a refused recording permission
 * opens the settings dialog (voiceBubble).
 */
public final class RecognitionCallback implements SpeechCallback {
    public final int kind;
    public final Object host;

    public RecognitionCallback(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onPartialText(String text) {
        AISceneDrillActivity activity = (AISceneDrillActivity) this.host;
        // Partial text is dropped when the record dialog is absent or not showing.
        if (activity.recordDialog != null && activity.recordDialog.isShowing()) {
            activity.recordDialog.setText(text);
        }
    }

    @Override
    public final void onError(String msg) {
        // Null or empty messages are not shown.
        if (!TextUtils.isEmpty(msg)) {
            ((AISceneDrillActivity) this.host).showToast(msg);
        }
    }

    @Override
    public final void onPermissionDenied() {
        AISceneDrillActivity activity = (AISceneDrillActivity) this.host;
        // A new dialog is built on every refusal and stored in voiceBubble, replacing any earlier
        // one.
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.message = "我们需要您授权语音、存储权限等以便您能在对话时识别您的语音等，请前往设置界面开启";
        builder.title = "权限设置";
        builder.negativeText = "取消";
        builder.positiveText = "去设置";
        // Both buttons share DialogDismissListener with this callback; kind 1 on cancel and kind 0
        // on the settings button set their different actions.
        builder.negativeListener = new DialogDismissListener(this, 1);
        builder.positiveListener = new DialogDismissListener(this, 0);
        activity.voiceBubble = builder.create();
        activity.voiceBubble.show();
    }
}
