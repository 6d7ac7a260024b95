package registry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a type-keyed library registry (CameraX's device quirks): get returns the entry of
 * a class, or null.
 */
public final class TypeRegistry {
    public static final TypeRegistry INSTANCE = new TypeRegistry();
    public final List entries = new ArrayList();

    public Object get(Class cls) {
        for (Object entry : entries) {
            if (cls.isInstance(entry)) {
                return entry;
            }
        }
        return null;
    }
}
