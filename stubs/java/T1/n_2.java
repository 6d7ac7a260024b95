package T1;

/**
 * Stand-in for Glide's Util hex table (not public API): the lower-case hex digits.
 */
public final class n_2 {
    public static final char[] a = "0123456789abcdef".toCharArray();

    private n_2() {
    }
}
