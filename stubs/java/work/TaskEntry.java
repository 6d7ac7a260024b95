package work;

import tasks.TaskItem;

/**
 * Stand-in for a library's started-task record (library internal): the task to start.
 */
public class TaskEntry {
    public final TaskItem.Task task;

    public TaskEntry(TaskItem.Task task) {
        this.task = task;
    }
}
