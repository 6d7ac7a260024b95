package androidx.biometric;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for biometric's FingerprintDialogFragment internals (not public API), as the copies in
 * app/task/DispatchRunnable kind 8 and callbacks/ResultDispatcher.kt read them: its handler (c),
 * the reset-help runnable (d), its BiometricViewModel (e), the error / normal text colours (f, g),
 * the fingerprint icon (h) and the help text (i).
 */
public class B_2 extends DialogFragment {
    public final Handler c = new Handler(Looper.getMainLooper());
    public Runnable d;
    public u_2 e;
    public int f;
    public int g;
    public ImageView h;
    public TextView i;
}
