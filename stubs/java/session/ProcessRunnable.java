package session;

import android.util.Log;

/**
 * Stand-in for CameraX's error delivery task (androidx.camera is not served): hands an error
 * code, message and cause on to the log of its owner.
 */
public class ProcessRunnable implements Runnable {
    public final Object owner;
    public final int code;
    public final String message;
    public final Exception cause;
    public final int kind;

    public ProcessRunnable(Object owner, int code, String message, Exception cause, int kind) {
        this.owner = owner;
        this.code = code;
        this.message = message;
        this.cause = cause;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.e("VideoCapture", code + ": " + message, cause);
    }
}
