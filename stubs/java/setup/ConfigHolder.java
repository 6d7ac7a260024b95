package setup;

/**
 * Stand-in for CameraX's use case config builder (androidx.camera is not served).
 */
public interface ConfigHolder {
    UseConfig getConfig();
}
