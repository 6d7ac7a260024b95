package app.chat;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.quadanix.activity.content.AIContentActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.media.TypingCallback;
import app.media.TtsSpeechController;
import app.task.DispatchRunnable;

/**
 * Receives refresh and typewriter callbacks for AIContentActivity and applies them to its views.
 */
public final class ChatViewCallback implements OnLoadMoreListener, TypingCallback {
    public final AIContentActivity activity;

    public ChatViewCallback(AIContentActivity activity) {
        this.activity = activity;
    }

    // 有 Handler 时交给主线程处理，否则直接结束刷新
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        AIContentActivity host = this.activity;
        // With a handler, the newer page is requested on the main thread (DispatchRunnable kind
        // 17). Without one, the load-more just ends, and a null refresh layout is skipped.
        if (host.mainHandler != null) {
            Handler handler = host.mainHandler;
            handler.post(new DispatchRunnable(17, this));
        } else {
            SmartRefreshLayout layout = this.activity.refreshLayout;
            if (layout != null) {
                layout.finishLoadMore();
            }
        }

    }

    // 文字打完了
    @Override
    public void onTypingFinished(String text) {
        this.activity.copyButton.setVisibility(View.VISIBLE);
        this.activity.updateInviteVisibility(false);
        this.activity.zanButton.setVisibility(View.VISIBLE);

        // 语音开启时重置 TTS
        if (!this.activity.voiceSwitchText.isSelected()) {
            TtsSpeechController t = this.activity.speechSession;
            if (t != null) {
                t.reset();
            }
        }

        // 恢复发送按钮
        this.activity.sendProgressContainer.setVisibility(View.INVISIBLE);
        this.activity.sendButton.setVisibility(View.VISIBLE);
        this.activity.voiceProgress.setVisibility(View.GONE);

        // 结束打字
        this.activity.sending = false;
    }

    // 打字机逐字回调
    @Override
    public void onCharTyped(char ch, String segment, int index) {

        // The typed char becomes a one-character string, which the TTS checks below use.
        String charText = String.valueOf(ch);
        this.activity.chatTextScroll.setVisibility(View.VISIBLE);

        // 每打一个字，刷新气泡 TextView 的内容
        if (this.activity.currentMessage != null) {
            AIContentActivity host = this.activity;
            if (host.markdownView != null) {
                String content = this.activity.currentMessage.getDisplayedContent();
                host.richTextRenderer.setMarkdown(host.markdownView, content);
            }
        }

        // 语音开启且 TTS 就绪时同步朗读
        if (this.activity.speechSession != null) {
            AIContentActivity host = this.activity;
            // Speech runs only when a controller exists, TTS is ready, the character is non-empty
            // and voice is on (the voice switch unselected). The segment is spoken before the
            // character.
            if (host.speechSession.engineReady && !TextUtils.isEmpty(charText) && !host.voiceSwitchText.isSelected()) {
                host.speechSession.speakSegment(segment);
                if (!TextUtils.isEmpty(charText)) {
                    TtsSpeechController controller = host.speechSession;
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
        this.activity.sendProgressContainer.setVisibility(View.INVISIBLE);
        this.activity.voiceProgress.setVisibility(View.GONE);
        this.activity.sendButton.setVisibility(View.VISIBLE);
        this.activity.sending = false;
    }
}
