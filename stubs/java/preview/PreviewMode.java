package preview;

/**
 * Stand-in for CameraX PreviewView's implementation mode (androidx.camera is not served):
 * PERFORMANCE (a SurfaceView) or COMPATIBLE (a TextureView).
 */
public enum PreviewMode {
    PERFORMANCE,
    COMPATIBLE
}
