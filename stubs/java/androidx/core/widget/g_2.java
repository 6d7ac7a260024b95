package androidx.core.widget;

import android.view.View;
import android.widget.ListView;

/**
 * Stand-in for ListViewAutoScrollHelper's private animation state (not public API), as the scroll
 * animation runnable copy in app/task/DispatchRunnable kind 9 reads it: animating (p), needs reset
 * (n), needs cancel (o), the scroller (b), the target view (d) and list (r), and shouldAnimate (e).
 */
public class g_2 {
    public boolean p;
    public boolean n;
    public boolean o;
    public final a_2 b = new a_2();
    public final View d;
    public final ListView r;

    public g_2(ListView list) {
        d = list;
        r = list;
    }

    /** True while the scroller has a vertical direction the list can still scroll in. */
    public boolean e() {
        int direction = (int) Math.signum(b.d);
        return direction != 0 && r.canScrollList(direction);
    }
}
