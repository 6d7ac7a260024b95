package w;

import cameraimpl.SessionConfig;

/**
 * Stand-in for CameraX's UseCaseAttachState.UseCaseAttachInfo (not served): a is the session
 * config, b the use case config, c whether attached, d whether active.
 */
public class b0_2 {
    public final SessionConfig a;
    public final c0_2 b;
    public boolean c;
    public boolean d;

    public b0_2(SessionConfig a, c0_2 b) {
        this.a = a;
        this.b = b;
    }
}
