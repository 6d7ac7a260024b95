package session;

/**
 * Stand-in for CameraX's CameraUnavailableException (androidx.camera is not served).
 */
public class CameraException extends Exception {
    public CameraException(String message) {
        super(message);
    }
}
