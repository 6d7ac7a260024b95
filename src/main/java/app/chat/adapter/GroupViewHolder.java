/*
 * Holds a group row's title and nested RecyclerView, both null until assigned after inflation.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public RecyclerView itemList;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
