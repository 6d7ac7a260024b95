package cameraimpl;

/**
 * Stand-in for CameraX's SessionConfig.ErrorListener: told when a session config fails.
 */
public interface ErrorListener {
    void onError(SessionConfig config, int error);
}
