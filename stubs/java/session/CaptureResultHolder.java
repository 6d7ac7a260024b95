package session;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX's SettableImageProxy (androidx.camera is not served): a captured image
 * that tells its close listeners when it is closed.
 */
public class CaptureResultHolder {
    public final CaptureInfo info;
    private final List<SessionState> closeListeners = new ArrayList<>();

    public CaptureResultHolder(CaptureInfo info) {
        this.info = info;
    }

    public void addCloseListener(SessionState listener) {
        closeListeners.add(listener);
    }

    public void close() {
        // This stub only notifies the listeners and never closes the image, unlike CameraX's
        // ForwardingImageProxy, which closes the wrapped image first.
        for (SessionState listener : closeListeners) {
            listener.onImageClosed();
        }
    }
}
