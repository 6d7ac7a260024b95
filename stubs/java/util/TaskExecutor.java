package util;

import java.util.concurrent.Executor;

/** Stand-in for CameraX's sequential camera executor (androidx.camera is not served). */
public interface TaskExecutor extends Executor {
}
