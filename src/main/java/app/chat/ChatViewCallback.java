package app.chat;

import android.os.Handler;
import android.text.TextUtils;

import com.quadanix.activity.content.AIContentActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.media.TtsSpeechController;
import app.media.TypingCallback;
import app.task.DispatchRunnable;
import chatevent.RefreshCallback;

/**
 * Receives refresh and typewriter callbacks for AIContentActivity and applies them to its views.
 */
public final class ChatViewCallback implements RefreshCallback, TypingCallback {
    public final AIContentActivity activity;

    public ChatViewCallback(AIContentActivity activity) {
        this.activity = activity;
    }

    // 有 Handler 时交给主线程处理，否则直接结束刷新
    @Override
    public void finishRefreshing() {
        AIContentActivity host = this.activity;
        // With a handler, finishing the refresh is posted to run later. Without one, it runs at
        // once, and a null refresh layout is skipped.
        if (host.handler != null) {
            Handler handler = host.handler;
            handler.post(new DispatchRunnable(17, this));
        } else {
            SmartRefreshLayout layout = this.activity.refreshLayout;
            if (layout != null) {
                layout.n();
            }
        }

    }

    // 文字打完了
    @Override
    public void onTypingFinished(String text) {
        // The values 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE.
        this.activity.messageActionView.setVisibility(0);
        this.activity.setTypingState(false);
        this.activity.messageToolView.setVisibility(0);

        // 语音开启时重置 TTS
        if (this.activity.voiceEnabled) {
            TtsSpeechController t = this.activity.ttsController;
            if (t != null) {
                t.reset();
            }
        }

        // 恢复发送按钮
        this.activity.sendProgressContainer.setVisibility(4);
        this.activity.sendIcon.setVisibility(0);
        this.activity.sendProgress.setVisibility(8);

        // 结束打字
        this.activity.isTyping = false;
        // -1 marks that no item is being typed.
        this.activity.messageAdapter.typingPosition = -1;
    }

    // 打字机逐字回调
    @Override
    public void onCharTyped(char ch, String segment, int index) {

        // The typed char becomes a one-character string, which the TTS checks below use.
        String charText = String.valueOf(ch);
        this.activity.messageContainer.setVisibility(0);

        // 每打一个字，刷新气泡 TextView 的内容
        if (this.activity.currentMessage != null) {
            AIContentActivity host = this.activity;
            if (host.messageTextView != null) {
                String content = this.activity.currentMessage.getDisplayedContent();
                host.contentRenderer.render(host.messageTextView, content);
            }
        }

        // 语音开启且 TTS 就绪时同步朗读
        if (this.activity.ttsState != null) {
            AIContentActivity host = this.activity;
            // Speech runs only when a controller exists, TTS is ready, the character is non-empty
            // and voice is on. The segment is spoken before the character.
            if (host.ttsController != null && host.ttsState.ready && !TextUtils.isEmpty(charText) && this.activity.voiceEnabled) {
                this.activity.ttsController.speakSegment(segment);
                if (!TextUtils.isEmpty(charText)) {
                    TtsSpeechController controller = this.activity.ttsController;
                    if (controller != null) {
                        controller.speak(charText);
                    }
                }
            }
        }
    }

    // 出错回调
    @Override
    public void onError(String message) {
        // An error restores the send button the same way a finished message does, but it leaves
        // the message views, typing state and TTS alone.
        this.activity.sendProgressContainer.setVisibility(4);
        this.activity.sendProgress.setVisibility(8);
        this.activity.sendIcon.setVisibility(0);
        this.activity.isTyping = false;
    }
}
