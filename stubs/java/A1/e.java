package A1;

/**
 * Stand-in for ViewPager2's page-aware accessibility provider (not public API): e is the
 * ViewPager2 it serves.
 */
public class e {
    public Object e;
}
