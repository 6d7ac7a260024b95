package session;

import android.view.Surface;

/**
 * Stand-in for CameraX's SurfaceRequest.Result (androidx.camera is not served): how the surface
 * was used (0 used, 1 request cancelled) and the surface.
 */
public class SurfaceResult {
    public final int code;
    public final Surface surface;

    public SurfaceResult(int code, Surface surface) {
        this.code = code;
        this.surface = surface;
    }
}
