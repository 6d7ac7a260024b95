package camera;

/**
 * Stand-in for CameraX's key of a released capture session (androidx.camera is not served).
 */
public class CaptureKey {
}
