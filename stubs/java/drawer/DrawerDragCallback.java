package drawer;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Stand-in for DrawerLayout's drag callback (not public API): the drawer layout, the edge it
 * drags from and its drag helper.
 */
public class DrawerDragCallback {
    public final DrawerLayout drawer;
    public final int gravity;
    public ViewDragHelper dragHelper;

    public DrawerDragCallback(DrawerLayout drawer, int gravity) {
        this.drawer = drawer;
        this.gravity = gravity;
    }
}
