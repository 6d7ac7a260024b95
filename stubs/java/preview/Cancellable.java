package preview;

/**
 * Stand-in for CameraX's pending-work handle (androidx.camera is not served).
 */
public interface Cancellable {
    void cancel();
}
