package camera;

/** Stand-in for CameraX's focus-cancel capture result listener (androidx.camera is not served). */
public class CancelListener {
}
