package sheet;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Stand-in for BottomSheetBehavior's private window-insets state (not public API), as Material's
 * insets listener copy in app/compat/MultiTaskHandler reads it: insetTop (w), insetBottom (v),
 * gestureInsetBottom (m), the padding / margin system-window-insets flags (o, p, q; s, t, u) and
 * updatePeekHeight (R); and its drag helper (M), as app/task/DispatchRunnable kind 6 (the settle
 * runnable) reads it.
 */
public class InsetsBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public ViewDragHelper M;
    public int w;
    public int v;
    public int m;
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean s;
    public boolean t;
    public boolean u;

    /** Re-applies the peek height through the public API. */
    public void R() {
        // This passes the same peek height back, which BottomSheetBehavior ignores, so nothing is
        // recomputed, unlike its private updatePeekHeight.
        setPeekHeight(getPeekHeight(), false);
    }
}
