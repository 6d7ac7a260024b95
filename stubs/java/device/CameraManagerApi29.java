package device;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

/**
 * Stand-in for CameraX's API 29 camera manager (androidx.camera is not served): the system
 * camera service and the handler its callbacks use.
 */
public class CameraManagerApi29 {
    public final CameraManager manager;
    public final Handler handler;

    public CameraManagerApi29(Context context, Handler handler) {
        this.manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.handler = handler;
    }
}
