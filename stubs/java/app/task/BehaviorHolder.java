package app.task;

/**
 * Stand-in for Material's bottom sheet insets listener state (not public API): the behavior and
 * whether gesture insets are handled.
 */
public class BehaviorHolder {
    public final Object behavior;
    public final boolean handleGestureInsets;

    public BehaviorHolder(Object behavior, boolean handleGestureInsets) {
        this.behavior = behavior;
        this.handleGestureInsets = handleGestureInsets;
    }
}
