package previewfix;

import lookup.ClassLookup;

/**
 * Stand-in for CameraX's preview quirks (not served): no device quirk applies here.
 */
public final class PreviewFixes {
    /**
     * Every lookup gives null here, so no device quirk ever applies, unlike CameraX, where quirks
     * apply on the affected devices.
     */
    public static final ClassLookup ALL = cls -> null;

    private PreviewFixes() {
    }
}
