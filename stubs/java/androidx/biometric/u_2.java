package androidx.biometric;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.concurrent.Executor;

/**
 * Stand-in for androidx.biometric's BiometricViewModel (package-private in the served library),
 * with the members the merged classes read: the client executor (d), prompt info (f), negative
 * button text (k), whether a result is awaited (n), two flags as live data (u, x), the result
 * (d(Object)) and the negative-button-pending flag (g).
 */
public class u_2 extends ViewModel {
    public Executor d;
    public Object f;
    public String k;
    public boolean n;
    public MutableLiveData u;
    public MutableLiveData x;
    public Object result;
    public final MutableLiveData negativeButtonPressPending = new MutableLiveData();
    /** The negative button's state. */
    public int l;
    /** Whether an error has been shown once. */
    public boolean w;
    /** The fingerprint dialog's state. */
    public int y;
    /** The fingerprint dialog's help message. */
    public CharSequence helpMessage;

    /** The allowed authenticators, as the prompt info (f) gives them. */
    public int c() {
        // Reads the prompt info's authenticators as given, where BiometricViewModel consolidates
        // them with the crypto object.
        return f instanceof BiometricPrompt.PromptInfo ? ((BiometricPrompt.PromptInfo) f).getAllowedAuthenticators() : 0;
    }

    public void f(int state) {
        y = state;
    }

    public void e(CharSequence message) {
        helpMessage = message;
    }

    public void d(Object result) {
        this.result = result;
    }

    public void g(boolean pending) {
        h(negativeButtonPressPending, Boolean.valueOf(pending));
    }

    /** Sets the value at once on the main thread, posts it from any other. */
    public static void h(MutableLiveData data, Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
