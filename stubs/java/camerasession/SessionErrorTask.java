package camerasession;

import cameraimpl.ErrorListener;
import cameraimpl.SessionConfig;

/**
 * Stand-in for CameraX's posted session error: tells the listener its config needs a reset
 * (error 0, SESSION_ERROR_SURFACE_NEEDS_RESET).
 */
public class SessionErrorTask implements Runnable {
    public final ErrorListener listener;
    public final SessionConfig config;

    public SessionErrorTask(ErrorListener listener, SessionConfig config) {
        this.listener = listener;
        this.config = config;
    }

    @Override
    public void run() {
        listener.onError(config, 0);
    }
}
