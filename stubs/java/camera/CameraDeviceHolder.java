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
    /** The error that came with the last state change, if any. */
    public camerastate.StateError stateError;
    public final Map releasedSessions = new HashMap();
    public final AttachState attachState = new AttachState();
    public final List activeUseCases = new ArrayList();

    public void log(String message) {
        Log.d("Camera2CameraImpl", message);
    }

    /** Moves to state with the error that caused it (notify is for state observers, none here). */
    public void setState(int state, camerastate.StateError error, boolean notify) {
        this.state = state;
        this.stateError = error;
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

        /** The session configs of the use cases that stay attached. */
        public List getAttachedSessionConfigs() {
            List configs = new ArrayList();
            for (Object entry : ((LinkedHashMap) entries).values()) {
                capture.UseCaseEntry useCase = (capture.UseCaseEntry) entry;
                if (useCase.pinned && useCase.sessionConfig != null) {
                    configs.add(useCase.sessionConfig);
                }
            }
            return configs;
        }
    }

    public static class Info {
        public CameraCharacteristics characteristics;
        public String cameraId;
    }
}
