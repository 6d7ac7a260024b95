package preview;

import android.util.ArrayMap;

import java.util.HashSet;

/**
 * Stand-in for CameraX's camera state observers (androidx.camera is not served): a set of
 * observers and a map from each to its executor.
 */
public class CallbackRegistry {
    public final Object set = new HashSet();
    public final Object map = new ArrayMap();
}
