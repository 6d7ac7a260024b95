package preview;

import android.widget.FrameLayout;

/**
 * Stand-in for CameraX PreviewView's SurfaceView implementation (androidx.camera is not served).
 */
public class FastPreviewImplementation extends PreviewImplementation {
    public FastPreviewImplementation(FrameLayout parent, Object frame) {
        super(parent, frame);
    }
}
