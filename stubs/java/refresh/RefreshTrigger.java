package refresh;

/**
 * Stand-in for SmartRefreshLayout's load-more listener slot (a protected field, not public API),
 * as the loading-state runnable copy in app/task/DispatchRunnable kind 12 calls it.
 */
public interface RefreshTrigger {
    void trigger();
}
