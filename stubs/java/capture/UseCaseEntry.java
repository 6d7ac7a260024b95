package capture;

/**
 * Stand-in for CameraX's use case attach info (androidx.camera is not served): whether the use
 * case is active and whether it stays attached.
 */
public class UseCaseEntry {
    public boolean active;
    public boolean pinned;
    /** The use case's session config. */
    public cameraimpl.SessionConfig sessionConfig;
}
