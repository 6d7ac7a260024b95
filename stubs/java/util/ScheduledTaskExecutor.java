package util;

import java.util.concurrent.ScheduledExecutorService;

/** Stand-in for CameraX's handler-scheduled executor (androidx.camera is not served). */
public interface ScheduledTaskExecutor extends ScheduledExecutorService {
}
