package capture;

/**
 * Stand-in for CameraX's capture session state ordinal (androidx.camera is not served).
 */
public final class States {
    private States() {
    }

    public static int ordinalOf(Object state) {
        return state instanceof Enum ? ((Enum) state).ordinal() : ((Number) state).intValue();
    }
}
