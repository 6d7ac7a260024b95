package surfaceapi;

import surface.PreviewRequest;

/**
 * Stand-in for CameraX's Preview.SurfaceProvider (androidx.camera is not served).
 */
public interface SurfaceRequestListener {
    void bindPreview(PreviewRequest request);
}
