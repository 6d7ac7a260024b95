package androidx.viewpager2.adapter;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for FragmentStateAdapter's package-private grace-period state (not public API), as the
 * grace-period-end runnable copy in app/task/DispatchRunnable kind 11 reads it: the grace flag (h)
 * and gcFragments (f), which hands the flag to the adapter and removes the stale fragments.
 */
public abstract class e extends FragmentStateAdapter {
    public boolean h;

    public e(FragmentActivity activity) {
        super(activity);
    }

    public void f() {
        // FragmentStateAdapter's own grace-period runnable always clears this flag.
        mIsInGracePeriod = h;
        gcFragments();
    }
}
