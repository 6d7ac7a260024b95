package androidx.biometric;

/**
 * Stand-in for BiometricFragment's delayed error runnable (not public API), as
 * callbacks/ResultDispatcher.kt (kind 9) posts it after showing an error: kind 1 reports the error
 * and closes the prompt.
 */
public class f implements Runnable {
    public final m_2 fragment;
    public final int errorCode;
    public final CharSequence message;
    public final int kind;

    public f(m_2 fragment, int errorCode, CharSequence message, int kind) {
        this.fragment = fragment;
        this.errorCode = errorCode;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.f(errorCode, message);
    }
}
