package session;

import java.util.ArrayDeque;

/**
 * Stand-in for CameraX's ImageCaptureRequestProcessor (androidx.camera is not served): queued
 * capture requests run one at a time while fewer than maxImages images are open.
 */
public class SessionState {
    public final Object lock = new Object();
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public final int maxImages;
    public int outstandingCount;
    public Runnable currentRequest;
    public Object currentFuture;

    public SessionState(int maxImages) {
        this.maxImages = maxImages;
    }

    public void processNext() {
        synchronized (lock) {
            if (currentRequest != null || outstandingCount >= maxImages || queue.isEmpty()) {
                return;
            }
            currentRequest = queue.poll();
        }
        currentRequest.run();
    }

    /** An image of this session was closed: one fewer is open. */
    public void onImageClosed() {
        synchronized (lock) {
            outstandingCount--;
        }
        processNext();
    }
}
