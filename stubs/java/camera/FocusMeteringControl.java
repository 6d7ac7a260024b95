package camera;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import util.ScheduledTaskExecutor;

/**
 * Stand-in for CameraX's FocusMeteringControl state (androidx.camera is not served), as the
 * startFocusAndMetering copy in app/dispatch/DispatchRunnable kind 9 reads and writes it.
 */
public class FocusMeteringControl {
    public static final MeteringRectangle[] EMPTY_RECTANGLES = new MeteringRectangle[0];

    public final CameraControl cameraControl;
    public final ScheduledTaskExecutor scheduler;
    public boolean active;
    public Rational previewAspectRatio;
    public FocusListener focusListener;
    public CancelListener cancelListener;
    public Completer focusCompleter;
    public Completer cancelCompleter;
    public Future autoCancelFuture;
    public Future timeoutFuture;
    public MeteringRectangle[] afRectangles = EMPTY_RECTANGLES;
    public MeteringRectangle[] aeRectangles = EMPTY_RECTANGLES;
    public MeteringRectangle[] awbRectangles = EMPTY_RECTANGLES;
    public boolean focusing;
    public boolean focusCompleted;
    public boolean focusSucceeded;
    public int afState;
    public long focusSequence;
    public boolean afTriggered;

    public FocusMeteringControl(CameraControl cameraControl, ScheduledTaskExecutor scheduler) {
        this.cameraControl = cameraControl;
        this.scheduler = scheduler;
    }

    /**
     * The points' regions (MeteringRectangles, flagged with meteringMode) that lie inside the crop
     * region, at most maxRegions of them.
     */
    public List meteringRectangles(List points, int maxRegions, Rational aspectRatio, Rect cropRegion, int meteringMode) {
        // Keeps only points already given as MeteringRectangles, ignoring aspectRatio and
        // meteringMode; CameraX computes each rectangle from a MeteringPoint.
        List rectangles = new ArrayList();
        for (Object point : points) {
            if (rectangles.size() >= maxRegions) {
                break;
            }
            if (point instanceof MeteringRectangle && cropRegion.contains(((MeteringRectangle) point).getRect())) {
                rectangles.add(point);
            }
        }
        return rectangles;
    }

    /** Starts the AF trigger on the next session update. */
    public void triggerAf(boolean overrideAe) {
        // No capture request goes out and overrideAe is ignored; CameraX submits an AF start
        // trigger.
        afTriggered = true;
        cameraControl.updateSession();
    }
}
