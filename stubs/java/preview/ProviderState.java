package preview;

import app.drill.shape.SurfaceRequest;

/**
 * Stand-in for CameraX's preview surface-provider state (androidx.camera is not served): the
 * request being served, its pending result and the work that can be cancelled.
 */
public class ProviderState {
    public SurfaceRequest request;
    public Object pending;
    public Cancellable cancelable;
}
