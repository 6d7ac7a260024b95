package lookup;

/**
 * Stand-in for CameraX's quirks lookup (androidx.camera is not served): get returns the quirk of
 * a class, or null.
 */
public interface ClassLookup {
    Object get(Class cls);
}
