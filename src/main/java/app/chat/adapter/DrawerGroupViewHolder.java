/*
 * A group-header holder whose only state is the name view, which the constructor leaves null until
 * assigned.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drawer group header. groupNameView is set in DrawerAdapter.onCreateViewHolder.
 */
public final class DrawerGroupViewHolder extends RecyclerView.ViewHolder {
    public TextView groupNameView;

    public DrawerGroupViewHolder(View view) {
        super(view);
    }
}
