package values;

/**
 * Stand-in for the library view that takes a measured int array (PictureSelector's preview size).
 */
public class IntArrayReceiver {
    public int[] values;

    public static void applyValues(IntArrayReceiver receiver, int[] values) {
        receiver.values = values;
    }
}
