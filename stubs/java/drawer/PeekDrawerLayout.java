package drawer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Stand-in for DrawerLayout's package-private peek state (not public API), as the peek runnable
 * copy in app/task/DispatchRunnable kind 28 reads it: findDrawerWithGravity (e) and
 * mChildrenCanceledTouch (s).
 */
public class PeekDrawerLayout extends DrawerLayout {
    /**
     * Nothing in this stub ever sets this flag, while DrawerLayout sets its own flag when it
     * cancels its children's touches.
     */
    public boolean s;

    public PeekDrawerLayout(Context context) {
        super(context);
    }

    /** The drawer child whose absolute horizontal gravity matches gravity, or null. */
    public View e(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            if ((Gravity.getAbsoluteGravity(childGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == wanted) {
                return child;
            }
        }
        return null;
    }
}
