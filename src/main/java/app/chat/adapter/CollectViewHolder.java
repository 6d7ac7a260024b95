/*
 * Caches the three text views of a collect row; ChatAdapter assigns them once at creation and
 * shows or hides them on each bind.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 收藏项视图
 */
public final class CollectViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;

    public CollectViewHolder(View itemView) {
        super(itemView);
    }
}
