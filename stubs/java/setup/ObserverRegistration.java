package setup;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for CameraX's observable registration (androidx.camera is not served): an observer,
 * the executor it is called on, and whether it is still active.
 */
public class ObserverRegistration {
    public final Executor executor;
    public final Object observer;
    public final AtomicBoolean active = new AtomicBoolean(true);

    public ObserverRegistration(Executor executor, Object observer) {
        this.executor = executor;
        this.observer = observer;
    }
}
