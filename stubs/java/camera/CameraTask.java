package camera;

/**
 * Stand-in for CameraX's controller task (androidx.camera is not served): records the time it
 * was scheduled with on its controller.
 */
public class CameraTask implements Runnable {
    private final CameraController controller;
    private final long timestamp;

    public CameraTask(CameraController controller, long timestamp) {
        this.controller = controller;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        controller.setTimestamp(timestamp);
    }
}
