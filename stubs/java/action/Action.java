package action;

/**
 * Stand-in for a library's queued action (library internal): work that DispatchConsumer runs.
 */
public interface Action {
    void perform();
}
