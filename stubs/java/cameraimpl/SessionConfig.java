package cameraimpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX's SessionConfig: the surfaces of a capture session and its error listeners.
 */
public class SessionConfig {
    public final List surfaces = new ArrayList();
    public final List errorListeners = new ArrayList();

    public List getSurfaces() {
        return surfaces;
    }
}
