package preview;

/**
 * Stand-in for CameraX PreviewView's stream state observer (androidx.camera is not served): the
 * camera info it watches, the live stream state it posts to, and the implementation in use.
 */
public class PreviewStateObserver {
    public final Object cameraInfo;
    public final Object streamState;
    public final Object implementation;

    public PreviewStateObserver(Object cameraInfo, Object streamState, Object implementation) {
        this.cameraInfo = cameraInfo;
        this.streamState = streamState;
        this.implementation = implementation;
    }
}
