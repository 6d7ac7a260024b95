/*
 * Turns speech-input and speech-playback callbacks into actions on the chat activity it wraps, and
 * keeps no state of its own. The start and send events read the speech dialog's text and send it
 * along with the attached image paths, but only once every image has uploaded; otherwise a toast
 * says why. The text events treat their argument as a message id. They map it to a list position,
 * scroll or post playback work to the main handler, and compare it with the current message's id
 * (ignoring case) to decide whether to stop the voice animation.
 */
package app.chat;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quadanix.activity.bean.Message;
import com.quadanix.activity.content.AIContentActivity;

import app.dalvitra.DalviTraListener;
import app.media.TtsEventSink;
import app.runner.DeferredTask;

public final class ChatEventListener implements TtsEventSink, DalviTraListener {
    public final AIContentActivity activity;

    public ChatEventListener(AIContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        AIContentActivity activity = this.activity;
        // The release ends this recording, so the next hold starts a new one.
        activity.handleVoiceAction(1);
        // While sending is true a second send is refused, so a release during an ongoing send does
        // not queue another message.
        if (activity.sending) {
            return;
        }
        String content = activity.dalviTraDialog.getText();
        // Images are checked only when canSend accepts the text. A failed upload is tested before
        // an upload in progress, so with one failed and one uploading image the failure toast is
        // shown.
        if (activity.canSend(content)) {
            if (activity.allImagesUploaded()) {
                // clearImages runs only on this branch; when a toast is shown the images stay
                // attached so the user can fix them.
                activity.sendMessage(content, AIContentActivity.toPathList(activity.imageModels), false);
                activity.clearImages();
            } else if (activity.hasImageFailed()) {
                activity.showToast("有图片上传失败，请重试或删除");
            } else if (activity.isImageUploading()) {
                activity.showToast("图片上传中，请稍候");
            } else {
                activity.showToast("有图片未完成上传，请稍候");
            }
        }
    }

    @Override
    public void onAppendText(String text) {
        AIContentActivity activity = this.activity;
        // While the voice switch is selected, the event is ignored entirely.
        if (activity.voiceSwitchText.isSelected()) {
            return;
        }
        // indexOfMessage turns the id into a list position. MessageTask mode 0 plays the message
        // at that position and does nothing when it is out of range, e.g. -1.
        int index = activity.indexOfMessage(text);
        if (!activity.isFinishing()) {
            Handler handler = activity.mainHandler;
            if (handler != null) {
                handler.post(new MessageTask(activity, index, 0));
            }
        }
        // Stored even when the lookup failed and before the empty check; onSegment falls back to
        // this value when its own lookup returns -1.
        activity.playingIndex = index;
        if (TextUtils.isEmpty(text)) {
            activity.stopVoiceAnim();
            return;
        }
        Message lastMsg = activity.currentMessage;
        // With no current message the id is empty, so any non-empty text fails the comparison and
        // the animation stops.
        String msgId = lastMsg != null ? lastMsg.getMessageId() : "";
        if (!text.equalsIgnoreCase(msgId)) {
            activity.stopVoiceAnim();
            return;
        }
        // Reached only when the id matches the current message; the voice button is then passed to
        // a posted DeferredTask.
        ImageView playing = activity.voiceButton;
        if (!activity.isFinishing()) {
            Handler handler = activity.mainHandler;
            if (handler != null) {
                handler.post(new DeferredTask(activity, playing, 13, false));
            }
        }
    }

    @Override
    public void onFlushText(String text) {
        int count = AIContentActivity.DEFAULT_FLAG;
        AIContentActivity activity = this.activity;
        // The same steps appear in onPlayText: scroll to the message, then stop the animation only
        // if the id belongs to the current message.
        int index = activity.indexOfMessage(text);
        activity.scrollToPosition(index);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Message lastMsg = activity.currentMessage;
        String msgId = lastMsg != null ? lastMsg.getMessageId() : "";
        if (text.equalsIgnoreCase(msgId)) {
            activity.stopVoiceAnim();
        }
    }

    @Override
    public void onPlayText(String text) {
        int count = AIContentActivity.DEFAULT_FLAG;
        AIContentActivity activity = this.activity;
        int index = activity.indexOfMessage(text);
        activity.scrollToPosition(index);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Message lastMsg = activity.currentMessage;
        String msgId = lastMsg != null ? lastMsg.getMessageId() : "";
        if (text.equalsIgnoreCase(msgId)) {
            activity.stopVoiceAnim();
        }
    }

    @Override
    public void onSegment(String text) {
        int count = AIContentActivity.DEFAULT_FLAG;
        AIContentActivity activity = this.activity;
        int index = activity.indexOfMessage(text);
        // An unknown id gives -1, so the list first scrolls to the index that onAppendText last
        // stored.
        if (index == -1) {
            activity.scrollToPosition(activity.playingIndex);
        }
        activity.scrollToPosition(index);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Message lastMsg = activity.currentMessage;
        String msgId = lastMsg != null ? lastMsg.getMessageId() : "";
        if (text.equalsIgnoreCase(msgId)) {
            activity.stopVoiceAnim();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onStop() {
        int count = AIContentActivity.DEFAULT_FLAG;
        // Only ends the recording; unlike onStart, nothing is sent.
        this.activity.handleVoiceAction(1);
    }

    @Override
    public void onSend() {
        // Follows the same send path as onStart, but does not end the recording first.
        AIContentActivity activity = this.activity;
        if (activity.sending) {
            return;
        }
        String content = activity.dalviTraDialog.getText();
        if (activity.canSend(content)) {
            if (activity.allImagesUploaded()) {
                activity.sendMessage(content, AIContentActivity.toPathList(activity.imageModels), false);
                activity.clearImages();
            } else if (activity.hasImageFailed()) {
                activity.showToast("有图片上传失败，请重试或删除");
            } else if (activity.isImageUploading()) {
                activity.showToast("图片上传中，请稍候");
            } else {
                activity.showToast("有图片未完成上传，请稍候");
            }
        }
    }
}
