package camera;

/**
 * Stand-in for CameraX's focus capture result listener (androidx.camera is not served): the
 * control it reports to, whether AF runs in auto mode, and the session id it waits for.
 */
public class FocusListener {
    public final FocusMeteringControl control;
    public final boolean autoAfMode;
    public final long sessionId;

    public FocusListener(FocusMeteringControl control, boolean autoAfMode, long sessionId) {
        this.control = control;
        this.autoAfMode = autoAfMode;
        this.sessionId = sessionId;
    }
}
