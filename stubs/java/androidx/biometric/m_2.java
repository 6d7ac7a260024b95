package androidx.biometric;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for androidx.biometric's BiometricFragment internals (package-private members in the
 * served library): its view model (d), and cancel (a), dismiss, error (f) and message (i)
 * handling. There is no fingerprint dialog or device-credential screen here, so c() and d() are
 * false and e() starts nothing.
 */
public class m_2 extends Fragment {
    public u_2 d;
    /** The main-thread handler that delayed error reports are posted on. */
    public final Handler c = new Handler(Looper.getMainLooper());

    /** Whether the device-credential button is managed here. */
    public boolean c() {
        return false;
    }

    /** Whether the fingerprint dialog is in use. */
    public boolean d() {
        return false;
    }

    /** Launches the confirm-credential screen. */
    public void e() {
    }

    /** Reports an error and closes the prompt. */
    public void f(int errorCode, CharSequence message) {
        // The error is only stored as the view model's result; BiometricFragment runs the client's
        // onAuthenticationError on the client executor before dismissing.
        if (d != null) {
            d.d(new BiometricErrorData(errorCode, message));
        }
        dismiss();
    }

    /** Reports an error to the client without closing the prompt. */
    public void g(int errorCode, CharSequence message) {
        if (d != null) {
            d.d(new BiometricErrorData(errorCode, message));
        }
    }

    /** Cancels the authentication for the given reason and closes the prompt. */
    public void a(int reason) {
        dismiss();
    }

    /** Shows an error message in the fingerprint dialog. */
    public void i(CharSequence message) {
    }

    public void dismiss() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
