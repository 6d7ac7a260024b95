package N5;

/**
 * Stand-in for an unboxed library enum constant (not served): the list mode app.media.ActionHolder
 * kind 9 merges by, as an ordinal + 1 (see o.o_2): 1 first list only, 2 second only, 3 both.
 */
public final class a_2 {
    public static final int i = 3;

    private a_2() {
    }
}
