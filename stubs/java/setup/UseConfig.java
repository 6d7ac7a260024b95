package setup;

/**
 * Stand-in for CameraX's use case config (androidx.camera is not served).
 */
public class UseConfig {
}
