package camera;

import java.util.HashSet;

/**
 * Stand-in for CameraX's capture result listeners (androidx.camera is not served).
 */
public class CaptureRegistry {
    public final Object listeners = new HashSet();
}
