/*
 * Performs one text step for a TtsSpeechController, chosen by type. Type 0 hands text to the
 * sink's onAppendText, and type 1 buffers streamed text and flushes sentences once the engine is
 * ready. Type 2 starts a new synthesis for a text, and any other type forwards the text to
 * onSegment. A start resets every per-utterance flag on the controller before sending the start
 * payload. As a result, type 1 text that arrives before a start is dropped, and text that arrives
 * before the engine is ready stays in textBuffer until the finish action sends it.
 */
package app.media;

import android.text.TextUtils;

import com.bytedance.speech.speechengine.SpeechEngine;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/** TtsSpeechController 的指令 Runnable，按 type 分派。 */
public final class SpeechDirectiveTask implements Runnable {

    public final int type;
    public final TtsSpeechController session;
    public final String text;

    public SpeechDirectiveTask(TtsSpeechController session, String text, int type) {
        this.type = type;
        this.session = session;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TtsEventSink eventSink = this.session.eventSink;
                if (eventSink != null) {
                    eventSink.onAppendText(this.text);
                    break;
                }
                break;
            case 1: {
                TtsSpeechController session = this.session;
                if (!session.started) {
                    // 未开始时直接忽略，不送引擎。
                } else {
                    session.textBuffer.append(this.text);
                    // Otherwise the text waits in textBuffer. The finish action in
                    // SpeechActionTask sends whatever remains.
                    if (session.engineStarted && session.directiveSent) {
                        session.flushSentences();
                    }
                }
                break;
            }
            case 2: {
                TtsSpeechController session = this.session;
                String text = this.text;
                // 防重入：已开始且文本相同时直接忽略。
                if ((!session.started || !TextUtils.equals(session.currentText, text))
                        && session.engineReady) {
                    SpeechEngine engine = session.engine;
                    if (engine != null) {
                        // 开始新一次合成前先发 2001 指令，再重置会话状态。
                        try { engine.sendDirective(2001, ""); }
                        catch (Exception ignored) {}
                        session.parent = session;
                        session.currentText = text;
                        String utterId = UUID.randomUUID().toString();
                        session.textBuffer.setLength(0);
                        // Synchronising on audioBuffer guards the reset against other code that
                        // locks the same object.
                        synchronized (session.audioBuffer) { session.audioBuffer.reset(); }
                        session.cancelled = false;
                        session.engineStarted = false;
                        session.directiveSent = false;
                        session.sessionStarted = false;
                        session.finished = false;
                        session.speakStarted = false;
                        session.firstAudioSent = false;
                        session.audioSaved = false;
                        session.textEnded = false;
                        session.pendingFinish = false;
                        session.waitingForStart = false;
                        // started is set last, after every other flag has been cleared.
                        session.started = true;

                        SpeechEngine e = session.engine;
                        // If building the payload fails, "{}" is sent instead.
                        String json = "{}";
                        try {
                            JSONObject user = new JSONObject();
                            user.put("uid", "app_user");
                            JSONObject audioParams = new JSONObject();
                            audioParams.put("format", "pcm");
                            // Requests raw PCM at 24000 Hz on one channel, with the controller's
                            // voiceType as the speaker.
                            audioParams.put("sample_rate", 24000);
                            audioParams.put("channels", 1);
                            audioParams.put("loudness_rate", 30);
                            JSONObject reqParams = new JSONObject();
                            reqParams.put("speaker", session.voiceType);
                            reqParams.put("audio_params", audioParams);
                            JSONObject payload = new JSONObject();
                            payload.put("user", user);
                            payload.put("req_params", reqParams);
                            json = payload.toString();
                        } catch (JSONException ignored) {}
                        // A return of 0 is logged as a successful start. Any other code is logged
                        // with its value, and the flags set above stay as they are.
                        int ret = e.sendDirective(1000, json);
                        try { AnalyticsHelper.trackWithCampaign("ttsText_to_recoder",
                                "TTSTextToRecoder:" + session.currentText, "start:"+ (ret == 0 ? "start ok" : "start fail:" + ret)); } catch (Exception ignored) {  }

                    }
                }
                break;
            }
            default: {
                TtsEventSink eventSink2 = this.session.eventSink;
                if (eventSink2 != null) {
                    eventSink2.onSegment(this.text);
                }
                break;
            }
        }
    }
}
