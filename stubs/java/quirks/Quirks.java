package quirks;

import java.util.ArrayList;
import java.util.List;

import quirk.Quirk;

/**
 * Stand-in for CameraX's Quirks (androidx.camera.core.impl, not served): the device workarounds
 * that apply, as one list.
 */
public class Quirks {
    public final List<Quirk> quirks;

    public Quirks(List<Quirk> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }
}
