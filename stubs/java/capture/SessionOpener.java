package capture;

/**
 * Stand-in for CameraX's capture session opener (androidx.camera is not served).
 */
public class SessionOpener {
    public boolean stopped;

    public void stop() {
        stopped = true;
    }
}
