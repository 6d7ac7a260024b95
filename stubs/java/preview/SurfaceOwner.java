package preview;

import android.view.SurfaceView;

/**
 * Stand-in for CameraX's SurfaceView implementation of the preview (androidx.camera is not
 * served): its surface view and the state of the request it serves.
 */
public class SurfaceOwner {
    public SurfaceView surfaceView;
    public final SurfaceState state = new SurfaceState(this);

    public SurfaceOwner(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }
}
