package tasks;

/**
 * Stand-in for a library's started-task record (library internal): the task to start.
 */
public class TaskItem {
    public final Task task;

    public TaskItem(Task task) {
        this.task = task;
    }

    public interface Task {
        void start();
    }
}
