package Y5;

/**
 * Stand-in for an unboxed library enum constant (not served; its source library is not named in
 * the code): the sync mode that app.media.ActionHolder kind 9 reads and does not use further.
 */
public final class d_2 {
    public static final int l = 0;

    private d_2() {
    }
}
