package sheet;

/**
 * Stand-in for Material's bottom sheet settling tracker (not public API): the behavior, the
 * state it settles to, and whether a pass is scheduled.
 */
public class SheetStateTracker {
    public final Object behavior;
    public int targetState;
    public boolean scheduled;
    public Runnable pass;

    public SheetStateTracker(Object behavior) {
        this.behavior = behavior;
    }

    /** Keeps settling toward state: schedules another pass if none is due. */
    public void settle(int state) {
        targetState = state;
        if (!scheduled && pass != null) {
            scheduled = true;
            // This runs the pass at once, unlike Material, which posts it for the next animation
            // frame.
            pass.run();
        }
    }
}
