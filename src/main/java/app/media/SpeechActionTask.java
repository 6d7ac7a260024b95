/*
 * Runs one action on a TtsSpeechController, chosen by an integer type: start the engine, stop the
 * current speech, finish the text stream, or pass a cancel on to the event sink. Stop and finish
 * read and write the controller's shared flags (started, engineStarted, directiveSent,
 * sessionStarted, waitingForStart) and its text buffer, so their effect depends on which directive
 * tasks ran before them. The engine directives sent here are also reported through
 * AnalyticsHelper.
 */
package app.media;

import android.text.TextUtils;

import com.bytedance.speech.speechengine.SpeechEngine;

/** TtsSpeechController 的动作 Runnable，按 type 分派。 */
public final class SpeechActionTask implements Runnable {

    public final int type;
    public final TtsSpeechController session;

    public SpeechActionTask(TtsSpeechController session, int type) {
        this.type = type;
        this.session = session;
    }

    /**
     * The text argument is not stored. This constructor only selects the default branch.
     */
    public SpeechActionTask(TtsSpeechController session, String text) {
        this.type = 3;
        this.session = session;
    }

    @Override
    public final void run() {
        // 0 initialises the engine, 1 stops, and 2 finishes. Any other value, including the String
        // constructor's 3, notifies onCancel.
        switch (this.type) {
            case 0:
                this.session.initEngine();
                break;
            case 1: {
                TtsSpeechController session = this.session;
                // Buffered text that was never sent to the engine is discarded.
                session.textBuffer.setLength(0);
                session.cancelled = true;
                // 清除 pending finish。
                session.waitingForStart = false;
                SpeechEngine through = session.engine;
                // Directives go to the engine only when a speech was started. Otherwise only the
                // flags below are reset.
                if (through != null && session.started) {
                    // 先暂停播放（1500）。
                    try {
                        through.sendDirective(1500, "");
                        AnalyticsHelper.trackWithCampaign("ttsText_to_recoder",
                                "TTSTextToRecoder:" + session.currentText, "DIRECTIVE_PAUSE_PLAYER"); } catch (Exception ignored) {  }

                    // 指令已发出时再取消会话（3003）。
                    if (session.directiveSent) {
                        try { session.engine.sendDirective(3003, ""); AnalyticsHelper.trackWithCampaign("ttsText_to_recoder",
                                "TTSTextToRecoder:" + session.currentText, "DIRECTIVE_EVENT_CANCLE_SESSION"); } catch (Exception ignored) {  }
                    }
                }
                // These flags are reset whether or not the directives above were sent or threw.
                session.started = false;
                session.engineStarted = false;
                session.directiveSent = false;
                session.sessionStarted = false;

                // 通知被中断文本的播放结束。
                String interruptedText = session.currentText;
                // finishPlayback runs even when the engine is null or was never started, as long
                // as a text was recorded.
                if (interruptedText != null) {
                    session.finishPlayback(interruptedText);
                }
                break;
            }
            case 2: {
                TtsSpeechController session = this.session;
                if (session.engine != null) {
                    StringBuilder sb = session.textBuffer;
                    // The whole buffer is filtered at once, and sb is cleared only when the
                    // filtered result is actually sent.
                    String filtered = TextFilter.filter(sb.toString());

                    // 第一步：尝试把残留 buffer 当最后一段发出（引擎就绪时）
                    if (!TextUtils.isEmpty(filtered) && session.engineStarted
                            && session.directiveSent) {
                        sb.setLength(0);
                        session.sendTextDirective(filtered);
                    }

                    // 第二步：会话已开始时发 FINISH_SESSION（3004）。
                    if (session.sessionStarted) {
                        session.engine.sendDirective(3004, "");
                        try { AnalyticsHelper.trackWithCampaign("ttsText_to_recoder",
                                "TTSTextToRecoder:" + session.currentText, "DIRECTIVE_EVENT_FINISH_SESSION"); } catch (Exception ignored) {  }
                        } else {
                        // 会话尚未开始：挂起 finish。
                        session.waitingForStart = true;
                        try { AnalyticsHelper.trackWithCampaign("ttsText_to_recoder",
                                "TTSTextToRecoder:" + session.currentText, "mFinishPending 待补发 FINISH_SESSION"); } catch (Exception ignored) {  }

                    }
                }
                break;
            }
            default:
                TtsEventSink eventSink = this.session.eventSink;
                if (eventSink != null) {
                    eventSink.onCancel();
                    break;
                }
                break;
        }
    }
}
