/*
 * Wraps AIAudioToTextProxy for one screen. startListening creates and initialises the proxy on
 * first use, resets the text and starts recording, and the proxy then calls back into this helper.
 * Finished segments are added to textBuilder for good. Slices are shown as that text plus the
 * unfinished sentence, and each combined string goes to the SpeechCallback as partial text.
 * stopListening and cancelListening clear the flags and stop or cancel the proxy. onFail and the
 * permission callbacks also clear recognizing.
 */
package speech;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.plugin.AIAudioToTextProxy;

import java.util.HashMap;

import app.speech.SpeechCallback;

/**
 * Speech to text for the chat input (the chat tab and the content screen): drives
 * AIAudioToTextProxy and hands the growing text to the screen's SpeechCallback.
 */
public final class AudioToTextHelper implements AIAudioToTextProxy.AIAudioToTextInterface {
    // Finished sentences of this recording.
    public StringBuilder textBuilder = new StringBuilder();
    // The last text handed to the callback.
    public String lastText = "";
    // 0 idle, 1 recording.
    public int state;
    public HashMap extras = new HashMap();
    public boolean recognizing;
    public Fragment fragment;
    public Activity activity;
    public Context context;
    public SpeechCallback callback;
    public AIAudioToTextProxy proxy;
    // The proxy's listener: this helper while a proxy is set.
    public AIAudioToTextProxy.AIAudioToTextInterface listener;

    /**
     * With this constructor activity and fragment stay null until set directly; otherwise
     * startListening returns without recording.
     */
    public AudioToTextHelper() {
    }

    public AudioToTextHelper(Activity activity, SpeechCallback callback) {
        this.activity = activity;
        this.context = activity;
        this.callback = callback;
    }

    public void startListening() {
        if (proxy == null) {
            // A detached fragment has no activity, and in that case nothing starts.
            Activity host = activity != null ? activity : (fragment != null ? fragment.getActivity() : null);
            if (host == null) {
                return;
            }
            // Created only once and reused on later starts; passing the fragment sends permission
            // results to it.
            proxy = fragment != null ? new AIAudioToTextProxy(host, null, fragment) : new AIAudioToTextProxy(host, null);
            // The permission request goes through the fragment ("2") or the activity ("1").
            proxy.setIsFrom(fragment != null ? "2" : "1");
            listener = this;
            proxy.setAIAudioToTextInterface(this);
            proxy.init();
        }
        // Cleared on every start so the previous recording's text is not put in front of the new
        // one.
        textBuilder.setLength(0);
        lastText = "";
        state = 1;
        recognizing = true;
        proxy.start();
    }

    public void stopListening() {
        state = 0;
        recognizing = false;
        if (proxy != null) {
            proxy.stop();
        }
    }

    /** Drops the recording without a result. */
    public void cancelListening() {
        state = 0;
        recognizing = false;
        if (proxy != null) {
            proxy.cancel();
        }
    }

    private void publish(String text) {
        lastText = text;
        if (callback != null) {
            callback.onPartialText(text);
        }
    }

    @Override
    public void onFail(String errCode, String errMsg) {
        // errMsg goes through even when empty; RecognitionCallback itself skips empty messages.
        recognizing = false;
        if (callback != null) {
            callback.onError(errMsg);
        }
    }

    @Override
    public void onStartRecord() {
    }

    @Override
    public void onStopRecord() {
    }

    @Override
    public void onSliceSuccess(String text, int utterance) {
        // Shows the unfinished sentence after the finished ones without storing it. After "Hello."
        // a slice "how ar" publishes "Hello.how ar", and the next slice replaces that tail.
        publish(textBuilder + text);
    }

    @Override
    public void onSegmentSuccess(String text, int utterance) {
        // A null segment adds nothing but still publishes the current text again.
        if (text != null) {
            textBuilder.append(text);
        }
        publish(textBuilder.toString());
    }

    @Override
    public void onSuccess(String text) {
        // The final text is not handed to the callback; only the recognizing flag changes.
        recognizing = false;
    }

    @Override
    public void onVoiceDb(float db) {
    }

    @Override
    public void requestPermissionSuccess() {
        // The next hold of the voice button records.
        recognizing = false;
    }

    @Override
    public void needGuideWhenNoPermission() {
        recognizing = false;
        if (callback != null) {
            callback.onPermissionDenied();
        }
    }
}
