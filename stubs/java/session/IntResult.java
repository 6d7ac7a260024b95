package session;

/**
 * Stand-in for CameraX's CameraState (androidx.camera is not served): a state type and its
 * error, if any.
 */
public class IntResult {
    public final int type;
    public final Object error;

    public IntResult(int type, Object error) {
        this.type = type;
        this.error = error;
    }
}
