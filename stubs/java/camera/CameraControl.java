package camera;

import android.hardware.camera2.CameraCharacteristics;

import java.util.HashSet;

import preview.CallbackRegistry;

/**
 * Stand-in for CameraX's Camera2CameraControlImpl (androidx.camera is not served), called members
 * only: the session capture callbacks, the zoom crop region state, the camera characteristics,
 * the capture result listeners, the session update counter and the supported AF mode lookup.
 */
public class CameraControl {
    public final CallbackRegistry sessionCallbacks = new CallbackRegistry();
    public final RegionState regionState = new RegionState();
    public final ListenerHolder listenerHolder = new ListenerHolder();
    public CameraCharacteristics characteristics;
    public long sessionId;

    public static final class RegionState {
        public Object region;
    }

    public static final class ListenerHolder {
        public final Object listeners = new HashSet();
    }

    /** Applies the current parameters to the session; returns the new session id. */
    public long updateSession() {
        // Only the counter moves here; CameraX also rebuilds the session config and pushes it to
        // the camera.
        return ++sessionId;
    }

    /** The mode if the camera supports it, else continuous-picture (4) or auto (1) if supported, else off (0). */
    public int supportedAfMode(int mode) {
        int[] modes = characteristics == null ? null : characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (modes == null) {
            return 0;
        }
        for (int preferred : new int[] {mode, 4, 1}) {
            for (int available : modes) {
                if (available == preferred) {
                    return preferred;
                }
            }
        }
        return 0;
    }

    public void addListener(Object listener) {
        ((HashSet) listenerHolder.listeners).add(listener);
    }
}
