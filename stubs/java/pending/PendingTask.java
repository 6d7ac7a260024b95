package pending;

/**
 * Stand-in for a library's coalesced pending task (library internal): the work runs once per
 * schedule, and scheduled tells whether a run is still due.
 */
public class PendingTask {
    public final Runnable work;
    public boolean scheduled;

    public PendingTask(Runnable work) {
        this.work = work;
    }

    public static void execute(PendingTask task) {
        task.work.run();
    }
}
