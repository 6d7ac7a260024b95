package session;

/**
 * Stand-in for CameraX's captured image (androidx.camera is not served): the image taken.
 */
public class CaptureInfo {
    public final Object image;

    public CaptureInfo(Object image) {
        this.image = image;
    }
}
