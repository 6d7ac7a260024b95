package media;

import android.content.Context;
import android.hardware.camera2.CameraManager;

/**
 * Stand-in for CameraX's camera manager below API 29 (androidx.camera is not served): the
 * system camera service and the extra state it was given.
 */
public class CameraManagerProvider {
    public final CameraManager manager;
    public final Object extra;

    public CameraManagerProvider(Context context, Object extra) {
        this.manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.extra = extra;
    }
}
