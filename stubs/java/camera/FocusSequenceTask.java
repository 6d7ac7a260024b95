package camera;

import focus.CameraOperationException;

/**
 * Stand-in for CameraX's focus timeout (kind 2) and auto-cancel (kind 3) tasks (androidx.camera is
 * not served): each acts only while its sequence is still the control's current one.
 */
public class FocusSequenceTask implements Runnable {
    public final FocusMeteringControl control;
    public final long sequence;
    public final int kind;

    public FocusSequenceTask(FocusMeteringControl control, long sequence, int kind) {
        this.control = control;
        this.sequence = sequence;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (control.focusSequence != sequence || control.focusCompleter == null) {
            return;
        }
        if (kind == 2) {
            // Timed out: the focus ends without success.
            control.focusing = false;
            control.focusCompleter.set(Boolean.FALSE);
        } else {
            control.afRectangles = FocusMeteringControl.EMPTY_RECTANGLES;
            control.aeRectangles = FocusMeteringControl.EMPTY_RECTANGLES;
            control.awbRectangles = FocusMeteringControl.EMPTY_RECTANGLES;
            control.cameraControl.updateSession();
            control.focusCompleter.setException(new CameraOperationException("Cancelled by cancelFocusAndMetering()"));
        }
        control.focusCompleter = null;
    }
}
