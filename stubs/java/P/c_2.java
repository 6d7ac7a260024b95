package P;

import android.content.Context;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

/**
 * Stand-in for CoordinatorLayout's insets state (private there): the last insets (o) and whether
 * the status bar background is drawn (p).
 */
public class c_2 extends CoordinatorLayout {
    public WindowInsetsCompat o;
    public boolean p;

    public c_2(Context context) {
        super(context);
    }
}
