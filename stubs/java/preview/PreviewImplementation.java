package preview;

import android.widget.FrameLayout;

import surface.PreviewRequest;

/**
 * Stand-in for CameraX PreviewView's implementation base (androidx.camera is not served): the
 * parent view and its frame; attach takes the surface request and the callback for its state.
 */
public abstract class PreviewImplementation {
    public final FrameLayout parent;
    public final Object frame;
    public PreviewRequest request;
    public PreviewCallback callback;

    public PreviewImplementation(FrameLayout parent, Object frame) {
        this.parent = parent;
        this.frame = frame;
    }

    public void attach(PreviewRequest request, PreviewCallback callback) {
        this.request = request;
        this.callback = callback;
    }
}
