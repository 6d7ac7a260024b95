package drawer;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Stand-in for DrawerLayout's layout params with their peeking flag (not public API).
 */
public class DrawerParams extends DrawerLayout.LayoutParams {
    public boolean peeking;

    public DrawerParams(int width, int height) {
        super(width, height);
    }
}
