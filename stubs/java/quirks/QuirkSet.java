package quirks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX's Quirks lookup (androidx.camera is not served): the first quirk of a
 * class, or null.
 */
public class QuirkSet {
    public final List<Object> quirks = new ArrayList<>();

    public Object get(Class<?> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
