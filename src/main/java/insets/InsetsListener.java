/*
 * Window insets listener that pads its view by the union of the system bar and keyboard insets. It
 * runs again each time the insets change, so the padding follows the keyboard.
 */
package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Kind 10: the search screen's content insets listener (edge to edge): pads the content by the
 * system bars and the keyboard. Kinds 6 (chat message images) and 8 (collect detail images) are
 * ImageListAdapter's click dispatch, which reads kind and target.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object target;

    public InsetsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // A combined type mask takes the larger inset on each side, so with the keyboard open the
        // bottom padding is the keyboard height rather than the navigation bar's.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returned unconsumed, so child views still receive the same insets.
        return insets;
    }
}
