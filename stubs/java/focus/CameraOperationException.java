package focus;

/** Stand-in for CameraX's CameraControl.OperationCanceledException (androidx.camera is not served). */
public class CameraOperationException extends Exception {
    public CameraOperationException(String message) {
        super(message);
    }
}
