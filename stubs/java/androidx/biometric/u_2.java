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
