package scheduling;

/**
 * Stand-in for CameraX's scheduled-future cancel hook (androidx.camera is not served): the posted
 * task and the android.os.Handler it was posted on, which app/dalvitra/DeferredTask kind 4 uses to
 * remove it.
 */
public final class CancelHolder {
    public final Object handler;
    public final Object task;

    public CancelHolder(Object handler, Object task) {
        this.handler = handler;
        this.task = task;
    }
}
