package r;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX's device quirks (androidx.camera is not served): a holds the quirks that
 * apply to this device, and c returns the one of a class, or null.
 */
public final class k_2 {
    public static final k_2 a = new k_2();
    public final List quirks = new ArrayList();

    public Object c(Class cls) {
        for (Object quirk : quirks) {
            if (cls.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
