package camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for CameraX's Camera2 camera (androidx.camera is not served): the open device, its
 * state and error, the sessions still closing, and the use cases attached to it.
 */
public class CameraDeviceHolder {
    public CameraDevice cameraDevice;
    /** The camera's info (its characteristics) and the controller that observes it. */
    public final Info info = new Info();
    public Object controller;
    public int state;
    public int deviceError;
    public final Map releasedSessions = new HashMap();
    public final AttachState attachState = new AttachState();
    public final List activeUseCases = new ArrayList();

    public void log(String message) {
        Log.d("Camera2CameraImpl", message);
    }

    /** All released sessions have finished closing. */
    public boolean isSessionCloseComplete() {
        return releasedSessions.isEmpty();
    }

    /** Recomputes the active use cases from the attach state. */
    public void refresh() {
        activeUseCases.clear();
        for (Object entry : ((LinkedHashMap) attachState.entries).entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (((capture.UseCaseEntry) e.getValue()).active) {
                activeUseCases.add(e.getKey());
            }
        }
    }

    /** The use cases attached to the camera, by name. */
    public static class AttachState {
        public final Object entries = new LinkedHashMap();
    }

    public static class Info {
        public CameraCharacteristics characteristics;
    }
}
