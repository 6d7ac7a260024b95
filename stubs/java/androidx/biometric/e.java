package androidx.biometric;

/**
 * Stand-in for biometric's BiometricErrorData (package-private in the served library): the error
 * code (a) and message (b), as the BiometricFragment error observer copy in
 * callbacks/ResultDispatcher.kt (kind 9) reads them.
 */
public class e {
    public final int a;
    public final CharSequence b;

    public e(int errorCode, CharSequence errorMessage) {
        this.a = errorCode;
        this.b = errorMessage;
    }
}
