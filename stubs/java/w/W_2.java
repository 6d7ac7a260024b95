package w;

import cameraimpl.SessionConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX's SessionConfig.ValidatingBuilder (not served): collects the session
 * configs of the attached use cases.
 */
public class W_2 {
    public final List configs = new ArrayList();

    /**
     * Only appends the config to a list, unlike CameraX's ValidatingBuilder.add, which merges each
     * config into one session config and marks the result invalid on a conflict.
     */
    public void a(SessionConfig config) {
        configs.add(config);
    }
}
