package androidx.appcompat.widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import session.CameraException;

/**
 * Stand-in for CameraX's Camera2CameraFactory (androidx.camera is not served; the merged code
 * names it here): the available camera ids, and the camera made for each. As a capture request
 * group, f holds its requests under the lock c, and i() lists them in order.
 */
public class t_2 {
    public final Object e_2 = new ArrayList();
    public final Map cameras = new HashMap();
    public final Object c = new Object();
    public final Object f = new LinkedHashSet();

    public ArrayList i() {
        synchronized (c) {
            return new ArrayList((LinkedHashSet) f);
        }
    }

    /** The camera for an available id. */
    public Object f(String cameraId) throws CameraException {
        if (!((ArrayList) e_2).contains(cameraId)) {
            throw new CameraException("The given camera id is not on the available camera id list.");
        }
        Object camera = cameras.get(cameraId);
        if (camera == null) {
            camera = new camera.CameraDeviceHolder();
            cameras.put(cameraId, camera);
        }
        return camera;
    }
}
