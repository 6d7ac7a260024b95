/*
 * Holder for a time, title and subtitle text view plus a divider; none are assigned here, so
 * whoever creates the holder must set them.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextMessageViewHolder extends RecyclerView.ViewHolder {
    public TextView timeText;
    public TextView titleText;
    public TextView subtitleText;
    public View dividerView;

    public TextMessageViewHolder(View view) {
        super(view);
    }
}
