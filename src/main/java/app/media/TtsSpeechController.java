/*
 * Drives streaming text-to-speech through the speech engine. Public entry points post tasks to a
 * dedicated work thread, engine messages arrive through SpeechMessageHandler and flip the flag
 * fields, and results return to the main thread as posted tasks. Incoming text collects in
 * textBuffer, and flushSentences cuts it into sentences, each sent as a 3005 directive once the
 * engine has started and accepted the 3002 directive. PCM audio collects in audioBuffer under its
 * own lock. Once both the session and playback have ended, it is wrapped in a WAV header and
 * written to the user's cache folder, named by the text and voice name. initEngine must run first,
 * since engine stays null until it does, and release ends the work thread.
 */
package app.media;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.dispatch.DispatchRunnable;

import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.rensabex.AIJniInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class TtsSpeechController {

    public static final String appId = AIJniInterface.getVolcAppId();
    public static final String accessToken = AIJniInterface.getVolcToken();
    /**
     * Run-state flags written by engine callbacks and the posted tasks. The engine-stop message
     * resets most of them.
     */
    public boolean started;
    public boolean cancelled;
    public boolean finished;
    public boolean speakStarted;
    public boolean firstAudioSent;
    public boolean audioSaved;
    public boolean textEnded;
    /**
     * Set when playback ends before the session does, so the session-finished message knows to
     * save the audio.
     */
    public boolean pendingFinish;
    public boolean engineStarted;
    public boolean directiveSent;
    public boolean sessionStarted;
    public SpeechEngine engine;
    public String currentText;
    /**
     * Engine messages from the handler built in initEngine update this controller's parent, and
     * they are dropped while it is null.
     */
    public TtsSpeechController parent;

    public final FragmentActivity activity;
    public final Handler mainHandler;
    public final Handler workHandler;
    public final HandlerThread workThread;
    /**
     * Holds text that has no sentence end yet. flushSentences leaves only that unfinished tail
     * here.
     */
    public final StringBuilder textBuffer = new StringBuilder();
    /**
     * Both the chunk write in SpeechMessageHandler and the reads in saveAudioFile lock on this
     * object.
     */
    public final ByteArrayOutputStream audioBuffer = new ByteArrayOutputStream();
    public boolean engineReady;
    public boolean waitingForStart;
    public TtsEventSink eventSink;
    public String resourceId;
    public String voiceType;
    public String voiceName;
    /**
     * Subfolder of the user directory for saved WAV files, each named text plus voiceName plus
     * .wav.
     */
    public String cacheFolder;

    public TtsSpeechController(FragmentActivity activity) {
        this.engineReady = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.resourceId = "seed-icl-2.0";
        this.voiceName = "S_PRrW0zNc2";
        this.voiceType = "S_PRrW0zNc2";
        this.cacheFolder = "textToVoices";
        this.started = false;
        this.cancelled = false;
        this.finished = false;
        this.speakStarted = false;
        this.firstAudioSent = false;
        this.audioSaved = false;
        this.textEnded = false;
        this.pendingFinish = false;
        this.waitingForStart = false;
        this.engineStarted = false;
        this.directiveSent = false;
        this.sessionStarted = false;

        this.activity = activity;
        // The work thread starts in the constructor, so each controller owns a live thread until
        // release quits it.
        this.workThread = new HandlerThread("TTSHandlerThread");
        this.workThread.start();
        this.workHandler = new Handler(this.workThread.getLooper());
    }

    // Prepends a 44-byte WAV header: PCM, mono, 24 kHz, 16-bit.
    public static byte[] pcmToWav(byte[] pcm) {
        int pcmLen = pcm.length;
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data. So
        // 4800 PCM bytes (0.1 s at 48000 bytes per second) give 4836 here and a 4844-byte file.
        int totalSize = pcmLen + 36;
        ByteArrayOutputStream buf = new ByteArrayOutputStream(pcmLen + 44);
        try {
            buf.write("RIFF".getBytes("ASCII"));
            writeIntLE(buf, totalSize);
            buf.write("WAVE".getBytes("ASCII"));
            buf.write("fmt ".getBytes("ASCII"));
            writeIntLE(buf, 16);
            writeShortLE(buf, (short) 1);
            writeShortLE(buf, (short) 1);
            writeIntLE(buf, 24000);
            // Byte rate and block align follow from the format: 24000 samples × 1 channel × 2
            // bytes = 48000, and 1 channel × 2 bytes = 2.
            writeIntLE(buf, 48000);
            writeShortLE(buf, (short) 2);
            writeShortLE(buf, (short) 16);
            buf.write("data".getBytes("ASCII"));
            writeIntLE(buf, pcmLen);
            buf.write(pcm);
        } catch (Exception ignored) {
        }
        return buf.toByteArray();
    }

    public static void writeIntLE(ByteArrayOutputStream out, int value) {
        // Little-endian, low byte first: 24000 (0x5DC0) is written as C0 5D 00 00.
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
        out.write((value >> 16) & 0xff);
        out.write((value >> 24) & 0xff);
    }

    public static void writeShortLE(ByteArrayOutputStream out, short value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    public final void requestStop() {
        // Returns at once. The stop runs later on the work thread, after any task already queued
        // there.
        this.workHandler.post(new SpeechActionTask(this, 1));
    }

    public final void deleteCachedAudio(String text) {
        if (!TextUtils.isEmpty(text) && this.activity != null) {
            try {
                File folder = AccountNavigator.getUserDir(this.activity, "user", this.cacheFolder);
                if (folder == null) return;
                // Builds the same name saveAudioFile writes, and deletes only when the file's
                // canonical path stays inside the folder. A text whose path leaves the folder
                // deletes nothing.
                File file = new File(folder, text + this.voiceName + ".wav");
                if (isInsideFolder(folder, file) && file.exists()) file.delete();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    public final void flushSentences() {
        StringBuilder sb = this.textBuffer;
        String rest = sb.toString();
        // Example: the buffer "Hi.\n\nOk" yields "Hi." (cut at the terminator), then "\n\n" (cut
        // at the last newline of the run). "Ok" has no end, so it stays in the buffer.
        while (true) {
            int len = rest.length();
            int end = 0;
            while (true) {
                if (end >= len) {
                    end = -1;
                    break;
                }
                char ch = rest.charAt(end);
                // Full-width and ASCII terminators both end a sentence, and the terminator stays
                // in that sentence.
                if ("？。！?!.".indexOf(ch) >= 0) break;
                if (ch != '\n') {
                    end++;
                    continue;
                }
                // a run of newlines ends the sentence at its last newline
                while (end < len && rest.charAt(end) == '\n') {
                    end++;
                }
                end--;
                break;
            }
            if (end < 0) break;
            int length = end + 1;
            String sentence = rest.substring(0, length);
            rest = rest.substring(length);
            // A sentence the filter empties is dropped without sending a directive.
            String cleaned = TextFilter.filter(sentence);
            if (!TextUtils.isEmpty(cleaned)) {
                sendTextDirective(cleaned);
            }
        }
        sb.setLength(0);
        StringBuilder builder = sb.append(rest);
        // When waitingForStart is set, the 3004 directive goes out once the session has started
        // and no partial sentence remains. waitingForStart is cleared first, so the directive is
        // sent only once.
        if (this.waitingForStart && this.sessionStarted && builder.length() == 0) {
            this.waitingForStart = false;
            try {
                this.engine.sendDirective(3004, "");
            } catch (Exception ignored) {
            }
        }
    }

    public final void startPlayback(String text) {
        // Allows one playback start per run: speakStarted blocks repeats until finishPlayback or
        // the engine-stop message clears it. Nothing starts unless started is set and the run is
        // not cancelled.
        if (this.speakStarted || !this.started || this.cancelled) return;
        this.speakStarted = true;
        this.finished = false;
        // A null text falls back to currentText.
        String playText = text != null ? text : this.currentText;
        this.mainHandler.post(new SpeechDirectiveTask(this, playText, 0));
    }

    public final void finishPlayback(String text) {
        // finished blocks a second callback. startPlayback or the engine-stop message clears it
        // again.
        if (this.finished) return;
        this.finished = true;
        this.speakStarted = false;
        // cancelled is read now, so the main-thread callback sees the value it had when playback
        // ended.
        boolean cancelled = this.cancelled;
        this.mainHandler.post(new SpeechCallbackTask(this, cancelled, text));
    }

    public final void release() {
        this.requestStop();
        // The engine is destroyed on the work thread after the stop, before the thread quits.
        this.workHandler.post(() -> {
            if (this.engine != null) this.engine.destroyEngine();
        });
        HandlerThread thread = this.workThread;
        // quitSafely still runs the stop and destroy tasks already queued, then ends the thread.
        // Tasks posted after this point are not run.
        if (thread != null) thread.quitSafely();
        try {
            AppSettingsStore store = AppSettingsStore.getInstance();
            store.getClass();
            AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
            JSONObject props = new JSONObject();
            if (userInfo != null) {
                String telephone = userInfo.getMobile();
                props.put("$utm_source", telephone);
            }
            String campaignText = this.currentText;
            props.put("$utm_campaign", "TTSTextToRecoder:" + campaignText);
            props.put("$utm_content", "onDestory");
            AnalyticsHelper.track2("ttsText_to_recoder", props);
        } catch (Exception e) {
        }
    }

    public final void speak(String text) {
        // Null or empty text is ignored before anything is queued.
        if (TextUtils.isEmpty(text)) return;
        this.workHandler.post(new SpeechDirectiveTask(this, text, 1));
    }

    public final void cancel() {
        this.workHandler.post(new SpeechActionTask(this, 0));
    }

    public final void initEngine() {
        // Returns early once the engine is ready. A nonzero initEngine result or an exception
        // leaves engineReady false, so a later call tries again.
        if (this.engineReady) return;
        try {
            FragmentActivity activityCtx = this.activity;
            Application app = (Application) activityCtx.getApplicationContext();
            SpeechEngineGenerator.PrepareEnvironment(activityCtx, app);
            this.engine = SpeechEngineGenerator.getInstance();
            this.engine.createEngine();
            this.engine.setOptionString("engine_name", "bitts");
            this.engine.setOptionString("appid", appId);
            this.engine.setOptionString("token", accessToken);
            this.engine.setOptionString("resource_id", this.resourceId);
            this.engine.setOptionString("tts_address", "wss://openspeech.bytedance.com");
            this.engine.setOptionString("tts_uri", "/api/v3/tts/bidirection");
            this.engine.setOptionBoolean("tts_enable_player", true);
            this.engine.setOptionBoolean("enable_player_audio_callback", true);
            Context ctx = activityCtx.getApplicationContext();
            this.engine.setContext(ctx);
            // The handler is built on this controller but applies each message to this
            // controller's parent.
            SpeechMessageHandler messageHandler = new SpeechMessageHandler(this);
            this.engine.setListener(messageHandler);
            int engInit = this.engine.initEngine();
            if (engInit == 0) this.engineReady = true;
        } catch (Exception initEx) {
            initEx.getMessage();
        }
    }

    public final void saveAudioFile() {
        // Saving needs the session to have ended and the run not to be cancelled. audioSaved
        // limits it to once per run.
        if (this.audioSaved || !this.textEnded || this.cancelled) return;
        try {
            byte[] pcmData;
            synchronized (this.audioBuffer) {
                // The buffer is copied under the lock, so chunks that arrive during the write do
                // not change the saved data.
                pcmData = this.audioBuffer.toByteArray();
            }
            // Empty audio or missing text returns without setting audioSaved, so a later call can
            // still save.
            if (pcmData.length == 0 || TextUtils.isEmpty(this.currentText)) return;
            File folder = AccountNavigator.getUserDir(this.activity, "user", this.cacheFolder);
            byte[] wavData = pcmToWav(pcmData);
            String fileName = this.currentText + this.voiceName + ".wav";
            if (folder != null) {
                try {
                    File file = new File(folder, fileName);
                    // The file is written only when its canonical path lies inside the folder.
                    if (isInsideFolder(folder, file)) {
                        OutputStream fos = new FileOutputStream(file, false);
                        fos.write(wavData);
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            // The audio is marked saved and the buffer emptied whether or not a file was written.
            // Later calls in this run stop at the guard.
            this.audioSaved = true;
            synchronized (this.audioBuffer) {
                this.audioBuffer.reset();
            }
            String savedText = this.currentText;
            String voice = this.voiceName;
            AppSettingsStore inst = AppSettingsStore.getInstance();
            inst.getClass();
            AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
            JSONObject props = new JSONObject();
            if (userInfo != null) {
                String telephone = userInfo.getMobile();
                props.put("$utm_source", telephone);
            }
            String campaign = this.currentText;
            props.put("$utm_campaign", "TTSTextToRecoder:" + campaign);
            props.put("$utm_content", "saveAudioToFile：保存音频 length:" + pcmData.length + "路径：" + savedText + voice);
            AnalyticsHelper.track2("ttsText_to_recoder", props);
        } catch (Exception ignored) {
        }
    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // The trailing separator stops a sibling folder that shares a prefix from matching. Folder
        // /a/b accepts /a/b/x.wav but not /a/bc/x.wav, and the folder itself is rejected.
        String base = folder.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }

    public final void sendTextDirective(String text) {
        // Returns without sending unless the engine exists, the run has started, and both
        // engineStarted and directiveSent are set.
        if (this.engine == null || !this.started || !this.engineStarted || !this.directiveSent) return;
        try {
            JSONObject reqParams = new JSONObject();
            // The directive body has the form {"req_params":{"text":...}}.
            reqParams.put("text", text);
            JSONObject param = new JSONObject();
            param.put("req_params", reqParams);
            this.engine.sendDirective(3005, param.toString());
        } catch (JSONException ignored) {
        }
    }

    public final void speakSegment(String text) {
        this.workHandler.post(new SpeechDirectiveTask(this, text, 2));
    }

    public final void reset() {
        this.workHandler.post(new SpeechActionTask(this, 2));
    }

    public final void enqueueSpeech(String text, String messageId) {
        // Like the other entry points, this only queues work on the work thread.
        this.workHandler.post(new DispatchRunnable(this, text, messageId, 5));
    }
}
