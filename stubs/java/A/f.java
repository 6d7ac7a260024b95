package A;

/**
 * Stand-in for the unboxed list mode's methods (see N5.a_2): whether the first (e) or the second
 * (f) list takes part, and so is shuffled, in the given mode.
 */
public final class f {
    private f() {
    }

    public static boolean e(int mode) {
        return mode != 2;
    }

    public static boolean f(int mode) {
        return mode != 1;
    }
}
