package capture;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX's observer list (androidx.camera is not served): handlers and instances
 * added to it.
 */
public class ObserverRegistry {
    public final List handlers = new ArrayList();
    public final List instances = new ArrayList();

    public void addHandler(Object handler) {
        handlers.add(handler);
    }

    public void addInstance(Object instance) {
        instances.add(instance);
    }
}
