package session;

/**
 * Stand-in for CameraX's InitializationException (androidx.camera is not served).
 */
public class CameraRepositoryException extends Exception {
    public CameraRepositoryException(Throwable cause) {
        super(cause);
    }
}
