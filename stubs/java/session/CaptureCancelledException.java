package session;

/**
 * Stand-in for CameraX's OperationCanceledException (androidx.camera is not served).
 */
public class CaptureCancelledException extends RuntimeException {
    public CaptureCancelledException(String message) {
        super(message);
    }
}
