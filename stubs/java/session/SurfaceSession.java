package session;

/**
 * Stand-in for CameraX's capture session of a surface (androidx.camera is not served).
 */
public class SurfaceSession {
    public boolean finished;

    public void finish() {
        finished = true;
    }

    /** CameraX's capture error codes: 3 when the capture was cancelled, else 0 (unknown). */
    public static int errorCodeOf(Throwable throwable) {
        return throwable instanceof CaptureCancelledException ? 3 : 0;
    }
}
