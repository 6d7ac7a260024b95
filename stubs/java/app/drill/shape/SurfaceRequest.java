package app.drill.shape;

/**
 * Stand-in for CameraX's SurfaceRequest (androidx.camera is not served): the requested
 * resolution (a Size), the completer that hands the surface back, and the camera asking.
 */
public class SurfaceRequest {
    public Object resolution;
    public Object completer;
    public Object camera;

    public SurfaceRequest(Object resolution, Object completer, Object camera) {
        this.resolution = resolution;
        this.completer = completer;
        this.camera = camera;
    }
}
