package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drawer group header. groupNameView is set in DrawerAdapter.onCreateViewHolder.
 */
public final class GroupViewHolder2 extends RecyclerView.ViewHolder {
    public TextView groupNameView;

    public GroupViewHolder2(View view) {
        super(view);
    }
}
