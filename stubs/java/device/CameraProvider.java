package device;

/**
 * Stand-in for CameraX's CameraManagerCompat (androidx.camera is not served): wraps the manager
 * chosen for the SDK level.
 */
public class CameraProvider {
    public final Object impl;

    public CameraProvider(Object impl) {
        this.impl = impl;
    }
}
