package o;

/**
 * Stand-in for R8's unboxed-enum ordinal helper: a value stored as ordinal + 1 gives its ordinal.
 */
public final class o_2 {
    private o_2() {
    }

    public static int c(int value) {
        return value - 1;
    }
}
