/* Stand-in for the ByteDance / Volcengine speech SDK (com.bytedance.speech.speechengine), which is not served: members that the app calls only. */
package com.bytedance.speech.speechengine;

import android.app.Application;
import android.content.Context;

public final class SpeechEngineGenerator {
    private SpeechEngineGenerator() {
    }

    /**
     * Only checks its arguments for null in this stub, while the SDK prepares its native
     * environment here.
     */
    public static boolean PrepareEnvironment(Context context, Application application) {
        return context != null && application != null;
    }

    /** A new engine for each caller (the TTS controller and the recognizer each hold one). */
    public static SpeechEngine getInstance() {
        return new SpeechEngine();
    }
}
