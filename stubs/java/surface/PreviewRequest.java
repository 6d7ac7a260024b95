package surface;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's SurfaceRequest (androidx.camera is not served): the camera that asks for
 * a surface, the result callback and its executor (under lock), the result once there, and
 * whether the compatible implementation is required.
 */
public class PreviewRequest {
    public Object camera;
    public final Object lock = new Object();
    public Object callback;
    public Executor callbackExecutor;
    public Object result;
    public boolean requiresFallback;
}
