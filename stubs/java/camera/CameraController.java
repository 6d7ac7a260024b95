package camera;

import preview.CallbackRegistry;

/**
 * Stand-in for CameraX's camera controller (androidx.camera is not served): its state callbacks
 * and the time of its last request.
 */
public class CameraController {
    public final CallbackRegistry callbacks = new CallbackRegistry();
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
