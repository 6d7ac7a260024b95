package preview;

/**
 * Stand-in for CameraX PreviewView's surface callbacks (androidx.camera is not served): built by
 * MultiCallbackHandler for a request's result (kind 1) or for an implementation's state; it keeps
 * the last result handed to it.
 */
public class PreviewCallback {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;
    public Object lastResult;

    public PreviewCallback(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    public PreviewCallback(Object owner, Object first, Object second) {
        this(owner, first, second, 0);
    }

    public void onResult(Object result) {
        this.lastResult = result;
    }
}
