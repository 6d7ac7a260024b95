package androidx.camera.view;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

import preview.PreviewImplementation;
import preview.PreviewMode;

import app.drill.shape.SurfaceRequest;

/**
 * Stand-in for CameraX's PreviewView (androidx.camera is not served): a frame whose surface
 * provider l takes the camera's surface requests. For MultiCallbackHandler's surface provider
 * role: the camera info (i), the implementation mode (b) and implementation (c), the frame (d),
 * the stream state (f_2) and the active state observer (g).
 */
public class PreviewView extends FrameLayout {
    public SurfaceProvider l;
    public Object i;
    public PreviewMode b = PreviewMode.PERFORMANCE;
    public PreviewImplementation c;
    public Object d;
    public Object f_2;
    public final AtomicReference g = new AtomicReference();

    public PreviewView(Context context) {
        super(context);
    }

    public interface SurfaceProvider {
        void t(SurfaceRequest request);
    }
}
