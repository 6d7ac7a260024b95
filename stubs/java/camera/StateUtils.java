package camera;

/**
 * Stand-in for CameraX's internal camera state ordinal (androidx.camera is not served).
 */
public final class StateUtils {
    private StateUtils() {
    }

    /** The ordinal of a state given as an enum constant or as its int value. */
    public static int ordinalOf(Object state) {
        return state instanceof Enum ? ((Enum) state).ordinal() : ((Number) state).intValue();
    }
}
