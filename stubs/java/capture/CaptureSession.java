package capture;

/**
 * Stand-in for CameraX's CaptureSession (androidx.camera is not served): its lock, opener, state
 * and whether it was closed.
 */
public class CaptureSession {
    public final Object lock = new Object();
    public final Opener opener = new Opener();
    public Object state = 0;
    public boolean closed;

    public void closeSession() {
        closed = true;
    }

    /** Holds the opener currently in use. */
    public static class Opener {
        public Object current = new SessionOpener();
    }
}
