package widgets;

/**
 * Stand-in for a library's receiver of an int array result (library internal): keeps the last
 * array received.
 */
public class ArrayTarget {
    public int[] values;

    public static void receive(ArrayTarget target, int[] values) {
        target.values = values;
    }
}
