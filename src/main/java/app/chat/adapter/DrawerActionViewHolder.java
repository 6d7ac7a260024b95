/*
 * Holder for a conversation row in the drawer list; DrawerAdapter.onCreateViewHolder fills its
 * three views after inflating item_drawer_action.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DrawerActionViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public ImageView moreView;
    public TextView titleView;

    public DrawerActionViewHolder(View view) {
        super(view);
    }
}
