package cameraimpl;

/**
 * Stand-in for CameraX's DeferrableSurface (androidx.camera is not served): a surface a session
 * config lists.
 */
public class DeferrableSurface {
}
