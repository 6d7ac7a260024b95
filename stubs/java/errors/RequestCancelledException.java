package errors;

/**
 * Stand-in for CameraX's SurfaceRequest.RequestCancelledException (androidx.camera is not
 * served).
 */
public class RequestCancelledException extends Exception {
    public RequestCancelledException(String message) {
        super(message);
    }
}
