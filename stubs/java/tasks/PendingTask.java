package tasks;

/** Stand-in for a CameraX task run on the camera executor for a result (androidx.camera is not served). */
public interface PendingTask {
    Object call() throws Exception;
}
