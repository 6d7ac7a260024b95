package preview;

import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for CameraX PreviewView's TextureView implementation (androidx.camera is not served):
 * whether its surface is active, and the pending surface release.
 */
public class CompatiblePreviewImplementation extends PreviewImplementation {
    public boolean active;
    public AtomicReference pendingRef;

    public CompatiblePreviewImplementation(FrameLayout parent, Object frame) {
        super(parent, frame);
    }
}
