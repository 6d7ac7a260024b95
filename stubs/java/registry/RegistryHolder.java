package registry;

/**
 * Stand-in for CameraX's camera state registry (androidx.camera is not served).
 */
public class RegistryHolder {
}
