/* Stand-in for the ByteDance / Volcengine speech SDK (com.bytedance.speech.speechengine), which is not served: members that the app calls only. */
package com.bytedance.speech.speechengine;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A speech engine without the cloud: "bitts" (streaming TTS) renders each text directive to plain
 * 24 kHz mono 16-bit PCM, a tone a character (its pitch from the character, its length from the
 * text), handed back as audio frames; "asr" (recognition) has no microphone or server, so what the
 * user says is the text of the system property speech.asr.text, returned as partial results while
 * recording and as the final result on stop. Messages reach the listener on the engine's thread.
 */
public class SpeechEngine {
    public interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);

        void onSpeechLogid(String logId);
    }

    static final int SAMPLE_RATE = 24000;
    /** PCM bytes a character: 0.12 s of 16-bit mono at 24 kHz. */
    static final int BYTES_PER_CHAR = SAMPLE_RATE * 2 * 12 / 100;
    static final int FRAME_BYTES = 9600;

    private final Map<String, Object> options = new HashMap<>();
    private SpeechListener listener;
    private HandlerThread thread;
    private Handler handler;
    private boolean initialized;
    /** Started by directive 1000, stopped by 2001 (both engines). */
    private volatile boolean running;
    private volatile boolean sessionOpen;
    private boolean playStarted;

    public long createEngine() {
        thread = new HandlerThread("SpeechEngine");
        thread.start();
        handler = new Handler(thread.getLooper());
        return 1;
    }

    public void destroyEngine() {
        running = false;
        initialized = false;
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    public void setContext(Context context) {
    }

    /**
     * Every option is stored, but only engine_name is ever read back, so app credentials, voice
     * and audio settings have no effect here, unlike in the SDK.
     */
    public int setOptionString(String key, String value) {
        options.put(key, value);
        return 0;
    }

    public int setOptionInt(String key, int value) {
        options.put(key, value);
        return 0;
    }

    public int setOptionBoolean(String key, boolean value) {
        options.put(key, value);
        return 0;
    }

    public void setListener(SpeechListener listener) {
        this.listener = listener;
    }

    public int initEngine() {
        if (handler == null) {
            return -1;
        }
        Object name = options.get("engine_name");
        if (!"bitts".equals(name) && !"asr".equals(name)) {
            return -2;
        }
        initialized = true;
        return 0;
    }

    public int sendDirective(int directive, String data) {
        if (!initialized || handler == null) {
            return -1;
        }
        boolean tts = "bitts".equals(options.get("engine_name"));
        switch (directive) {
            case 1000: // start engine
                running = true;
                sessionOpen = false;
                playStarted = false;
                post(1001, "");
                if (!tts) {
                    postPartials();
                }
                return 0;
            case 2001: // stop engine: its stop message is delivered before this returns
                if (running) {
                    running = false;
                    sessionOpen = false;
                    deliver(1002, "");
                }
                return 0;
            default:
                if (!running) {
                    return -1;
                }
                return tts ? ttsDirective(directive, data) : asrDirective(directive);
        }
    }

    private int ttsDirective(int directive, String data) {
        switch (directive) {
            case 3002: // start session
                sessionOpen = true;
                post(3003, "");
                return 0;
            case 3005: // text of the session
                if (!sessionOpen) {
                    return -1;
                }
                String text = "";
                try {
                    text = new JSONObject(data).getJSONObject("req_params").optString("text", "");
                } catch (Exception e) {
                    return -1;
                }
                final String spoken = text;
                handler.post(() -> render(spoken));
                return 0;
            case 3004: // finish session: the text ends, then the playing of its audio
                sessionOpen = false;
                post(3005, "");
                post(3020, "");
                return 0;
            case 3003: // cancel session
                sessionOpen = false;
                return 0;
            default: // 1500 pause player and others
                return 0;
        }
    }

    private int asrDirective(int directive) {
        if (directive == 1100) { // finish talking: the final result, then the recorder stops
            running = false;
            post(1204, result(spokenText()));
            post(1002, "");
        }
        return 0;
    }

    private void render(String text) {
        if (!running) {
            return;
        }
        if (!playStarted) {
            playStarted = true;
            deliver(3019, "");
        }
        byte[] pcm = new byte[text.length() * BYTES_PER_CHAR];
        int samplesPerChar = BYTES_PER_CHAR / 2;
        for (int c = 0; c < text.length(); c++) {
            double frequency = 200 + text.charAt(c) % 400;
            for (int s = 0; s < samplesPerChar; s++) {
                short value = (short) (Math.sin(2 * Math.PI * frequency * s / SAMPLE_RATE) * 8000);
                int at = (c * samplesPerChar + s) * 2;
                pcm[at] = (byte) value;
                pcm[at + 1] = (byte) (value >> 8);
            }
        }
        for (int at = 0; at < pcm.length && running; at += FRAME_BYTES) {
            int len = Math.min(FRAME_BYTES, pcm.length - at);
            byte[] frame = new byte[len];
            System.arraycopy(pcm, at, frame, 0, len);
            if (listener != null) {
                listener.onSpeechMessage(3018, frame, len);
            }
        }
    }

    /** Growing prefixes of what the user says, with the volume, while recording. */
    private void postPartials() {
        String text = spokenText();
        post(1600, "-30.0");
        for (int part = 1; part <= 3 && !text.isEmpty(); part++) {
            post(1201, result(text.substring(0, text.length() * part / 3)));
        }
    }

    private static String spokenText() {
        return System.getProperty("speech.asr.text", "");
    }

    private static String result(String text) {
        try {
            return new JSONObject().put("result", new JSONObject().put("text", text).put("utterance", 0)).toString();
        } catch (Exception e) {
            return "";
        }
    }

    private void post(final int type, final String data) {
        handler.post(() -> deliver(type, data));
    }

    private void deliver(int type, String data) {
        SpeechListener target = listener;
        if (target != null) {
            byte[] bytes = data.getBytes();
            target.onSpeechMessage(type, bytes, bytes.length);
        }
    }
}
