package preview;

import android.util.Size;

import app.drill.shape.SurfaceRequest;

/**
 * Stand-in for CameraX's SurfaceView request callback state (androidx.camera is not served):
 * the request, its size, and whether the surface was handed out.
 */
public class SurfaceState {
    public final SurfaceOwner view;
    public SurfaceRequest request;
    public Size size;
    public boolean ready;

    public SurfaceState(SurfaceOwner view) {
        this.view = view;
    }

    /** True once the surface for the current request has been handed out. */
    public boolean isReady() {
        return ready && request != null;
    }
}
