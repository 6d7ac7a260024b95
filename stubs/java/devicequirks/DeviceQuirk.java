package devicequirks;

/**
 * Stand-in for a CameraX device quirk (androidx.camera is not served) that carries one value.
 */
public class DeviceQuirk {
    public final Object value;

    public DeviceQuirk(Object value) {
        this.value = value;
    }
}
