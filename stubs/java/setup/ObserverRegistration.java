package setup;

import androidx.lifecycle.Observer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for CameraX's observable registration (androidx.camera is not served): an observer,
 * the executor it is called on, and whether it is still active. As the LiveData observer of the
 * observable (app/dispatch/DispatchRunnable default kind), it hands each value to an observer that
 * is itself a LiveData Observer, on its executor, while active.
 */
public class ObserverRegistration implements Observer {
    public final Executor executor;
    public final Object observer;
    public final AtomicBoolean active = new AtomicBoolean(true);

    public ObserverRegistration(Executor executor, Object observer) {
        this.executor = executor;
        this.observer = observer;
    }

    @Override
    public void onChanged(Object value) {
        if (active.get()) {
            executor.execute(() -> {
                if (active.get() && observer instanceof Observer) {
                    ((Observer) observer).onChanged(value);
                }
            });
        }
    }
}
