package permissions;

import android.Manifest;

/**
 * Stand-in for PictureSelector's permission groups: the ones a video capture asks for.
 */
public final class PermissionSets {
    public static final String[] CAPTURE = {Manifest.permission.CAMERA};

    private PermissionSets() {
    }
}
