package async;

/**
 * Stand-in for CameraX's SurfaceRequest.Result (androidx.camera is not served): the result code.
 */
public class SurfaceResult {
    public int code;
}
