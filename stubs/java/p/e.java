package p;

/**
 * Stand-in for CameraX's CameraAccessExceptionCompat (not served): wraps the camera access
 * failure it is made from.
 */
public class e extends Exception {
    public e(Throwable cause) {
        super(cause);
    }
}
