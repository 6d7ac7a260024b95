package tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a library's list of started tasks (library internal).
 */
public class TaskList {
    public final List tasks = new ArrayList();
}
