/*
 * Receives speech engine callbacks and turns each message type into state changes on a
 * TtsSpeechController. Engine start and session start re-split buffered sentences, audio chunks
 * collect in a shared PCM buffer, and playback start and finish post work to the main thread.
 * Saving the audio file needs both the session-finished and the playback-finished messages, and
 * whichever arrives second triggers it. Most cases end by sending a ttsText_to_recoder analytics
 * event, and any failure there is swallowed.
 */
package app.media;

import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.bytedance.speech.speechengine.SpeechEngine;

import org.json.JSONObject;

public final class SpeechMessageHandler implements SpeechEngine.SpeechListener {

    /**
     * This is the controller given at construction. Its parent field, not this controller itself,
     * receives every state change below.
     */
    public final TtsSpeechController controller;

    public SpeechMessageHandler(TtsSpeechController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSpeechLogid(String logid) {
    }

    @Override
    public final void onSpeechMessage(int type, byte[] data, int len) {
        TtsSpeechController controller = this.controller;
        TtsSpeechController parent = controller.parent;
        // With no parent set, every message is dropped, audio chunks included.
        if (parent == null) return;
        TtsSpeechController active = parent;
        // The text is read before the switch, so cases that clear currentText still pass the
        // earlier text to finishPlayback and to the posted tasks.
        String text = active.currentText;
        switch (type) {
            case 1001:  // ENGINE START
                active.engineStarted = true;
                // The 3002 directive needs started and is skipped once directiveSent is true.
                // directiveSent is set only when sendDirective returns 0, so a nonzero result
                // leaves it unsent.
                if (active.started && !active.directiveSent && active.engine.sendDirective(3002, "") == 0) {
                    active.directiveSent = true;
                }
                // Re-splits the buffer now that engineStarted is set. sendTextDirective sends only
                // when started, engineStarted and directiveSent all hold.
                active.flushSentences();
                // Analytics runs last and inside its own try, so a failure here never undoes the
                // state changes above. $utm_source carries the user's mobile only when user info
                // exists. The same block repeats in later cases with a different $utm_content.
                try {
                    AppSettingsStore store = AppSettingsStore.getInstance();
                    // getClass() throws on a null store, and the catch absorbs that like any other
                    // analytics failure.
                    store.getClass();
                    AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
                    JSONObject props = new JSONObject();
                    if (userInfo != null) {
                        String telephone = userInfo.getMobile();
                        props.put("$utm_source", telephone);
                    }
                    String campaignText = active.currentText;
                    props.put("$utm_campaign", "TTSTextToRecoder:" + campaignText);
                    props.put("$utm_content", "handleEngineMessage：MESSAGE_TYPE_ENGINE_START");
                    AnalyticsHelper.track2("ttsText_to_recoder", props);
                } catch (Exception e) {
                }
                break;
            case 1003:  // ENGINE ERROR
                // When playback has already finished, an error only clears the run's flags: no
                // task is posted and no analytics event is sent.
                if (active.finished) {
                    active.started = false;
                    active.engineStarted = false;
                    active.directiveSent = false;
                    active.sessionStarted = false;
                    active.pendingFinish = false;
                    active.currentText = null;
                    return;
                }
                active.pendingFinish = false;
                active.started = false;
                active.engineStarted = false;
                active.directiveSent = false;
                active.sessionStarted = false;
                // The task gets the text captured at the top, because currentText is cleared on
                // the next line.
                active.mainHandler.post(new SpeechDirectiveTask(active, text, 3));
                active.currentText = null;
                try {
                    AppSettingsStore store = AppSettingsStore.getInstance();
                    store.getClass();
                    AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
                    JSONObject props = new JSONObject();
                    if (userInfo != null) {
                        String telephone = userInfo.getMobile();
                        props.put("$utm_source", telephone);
                    }
                    String campaignText = active.currentText;
                    props.put("$utm_campaign", "TTSTextToRecoder:" + campaignText);
                    props.put("$utm_content", "handleEngineMessage：MESSAGE_TYPE_ENGINE_ERROR");
                    AnalyticsHelper.track2("ttsText_to_recoder", props);
                } catch (Exception e) {
                }
                break;
            case 1002:  // ENGINE STOP
                // finishPlayback posts its callback only if finished was still false. The run's
                // flags, finished included, are then cleared, while firstAudioSent, audioSaved,
                // textEnded and cancelled keep their values.
                active.finishPlayback(text);
                active.started = false;
                active.engineStarted = false;
                active.directiveSent = false;
                active.sessionStarted = false;
                active.speakStarted = false;
                active.finished = false;
                active.pendingFinish = false;
                active.currentText = null;
                try {
                    AppSettingsStore store = AppSettingsStore.getInstance();
                    store.getClass();
                    AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
                    JSONObject props = new JSONObject();
                    if (userInfo != null) {
                        String telephone = userInfo.getMobile();
                        props.put("$utm_source", telephone);
                    }
                    String campaignText = active.currentText;
                    props.put("$utm_campaign", "TTSTextToRecoder:" + campaignText);
                    props.put("$utm_content", "handleEngineMessage：MESSAGE_TYPE_ENGINE_STOP");
                    AnalyticsHelper.track2("ttsText_to_recoder", props);
                } catch (Exception e) {
                }
                break;
            case 3003:  // SESSION STARTED
                // Marks the session open and re-splits the buffer. This also lets flushSentences
                // send its 3004 directive when waitingForStart is set and the buffer is empty.
                active.sessionStarted = true;
                active.flushSentences();
                try {
                    AppSettingsStore store = AppSettingsStore.getInstance();
                    store.getClass();
                    AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
                    JSONObject props = new JSONObject();
                    if (userInfo != null) {
                        String telephone = userInfo.getMobile();
                        props.put("$utm_source", telephone);
                    }
                    String campaignText = active.currentText;
                    props.put("$utm_campaign", "TTSTextToRecoder:" + campaignText);
                    props.put("$utm_content", "handleEngineMessage：MESSAGE_TYPE_EVENT_SESSION_STARTED");
                    AnalyticsHelper.track2("ttsText_to_recoder", props);
                } catch (Exception e) {
                }
                break;
            case 3005:  // SESSION FINISHED
                // Session end and playback end can arrive in either order. If playback end came
                // first, it left pendingFinish set, so the file is saved here instead.
                active.textEnded = true;
                if (active.pendingFinish && !active.cancelled) {
                    active.pendingFinish = false;
                    active.saveAudioFile();
                }
                try {
                    AppSettingsStore store = AppSettingsStore.getInstance();
                    store.getClass();
                    AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
                    JSONObject props = new JSONObject();
                    if (userInfo != null) {
                        String telephone = userInfo.getMobile();
                        props.put("$utm_source", telephone);
                    }
                    String campaignText = active.currentText;
                    props.put("$utm_campaign", "TTSTextToRecoder:" + campaignText);
                    props.put("$utm_content", "handleEngineMessage：MESSAGE_TYPE_EVENT_SESSION_FINISHED");
                    AnalyticsHelper.track2("ttsText_to_recoder", props);
                } catch (Exception e) {
                }
                break;
            case 3008:
                active.mainHandler.post(new SpeechActionTask(active, text));
                break;
            case 3018:  // audio data
                // A cancelled run keeps no audio and never starts playback from a chunk.
                if (active.cancelled) return;
                if (data != null && len > 0) {
                    // A len larger than the array is capped, so the write cannot read past the end
                    // of data.
                    int maxlen = Math.min(len, data.length);
                    // Uses the same lock as saveAudioFile, which copies and resets this buffer.
                    synchronized (active.audioBuffer) {
                        active.audioBuffer.write(data, 0, maxlen);
                    }
                }
                // The first chunk starts playback. startPlayback also ignores repeat calls through
                // speakStarted.
                if (!active.firstAudioSent) {
                    active.firstAudioSent = true;
                    active.startPlayback(text);
                }
                break;
            case 3019:  // START PLAY AUDIO
                // This can follow the first-chunk call in case 3018, and speakStarted then makes
                // it do nothing.
                active.startPlayback(text);
                try {
                    AppSettingsStore store = AppSettingsStore.getInstance();
                    store.getClass();
                    AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
                    JSONObject props = new JSONObject();
                    if (userInfo != null) {
                        String telephone = userInfo.getMobile();
                        props.put("$utm_source", telephone);
                    }
                    String campaignText = active.currentText;
                    props.put("$utm_campaign", "TTSTextToRecoder:" + campaignText);
                    props.put("$utm_content", "handleEngineMessage：MESSAGE_TYPE_PLAYER_START_PLAY_AUDIO");
                    AnalyticsHelper.track2("ttsText_to_recoder", props);
                } catch (Exception e) {
                }
                break;
            case 3020:  // FINISH PLAY AUDIO
                // Saves now if the session has already ended. Otherwise it sets pendingFinish so
                // case 3005 saves when it arrives. Cancelled runs and already-saved audio change
                // nothing here.
                if (!active.cancelled && active.textEnded) {
                    active.saveAudioFile();
                } else if (!active.cancelled && !active.audioSaved) {
                    active.pendingFinish = true;
                }
                active.finishPlayback(text);
                try {
                    AppSettingsStore store = AppSettingsStore.getInstance();
                    store.getClass();
                    AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
                    JSONObject props = new JSONObject();
                    if (userInfo != null) {
                        String telephone = userInfo.getMobile();
                        props.put("$utm_source", telephone);
                    }
                    String campaignText = active.currentText;
                    props.put("$utm_campaign", "TTSTextToRecoder:" + campaignText);
                    props.put("$utm_content", "handleEngineMessage：MESSAGE_TYPE_PLAYER_FINISH_PLAY_AUDIO");
                    AnalyticsHelper.track2("ttsText_to_recoder", props);
                } catch (Exception e) {
                }
                break;
        }
    }
}
