package camera;

/**
 * Stand-in for a CameraX capture request in a group (androidx.camera is not served): abort stops
 * it; group is the request group it belongs to.
 */
public class QueuedTask {
    public androidx.appcompat.widget.t_2 group;
    public boolean aborted;

    public void abort() {
        aborted = true;
    }
}
