/*
 * Dialog that only holds references to title, subtitle, message, input, tip and count views plus a
 * limit; it assigns none of them itself.
 */
package app.dalvitra;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.views.AIClearableEditText;

public final class InputDialog extends Dialog {
    public TextView titleView;
    public TextView subtitleView;
    public TextView messageView;
    public AIClearableEditText inputView;
    public TextView tipView;
    public TextView countView;
    public int limit;

    public InputDialog(Context context) {
        super(context);
    }
}
