package permissions;

/**
 * Stand-in for PictureSelector CameraX's permission result callback (not served).
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
