/*
 * Feeds a mixed list of ConversationInfo items to a RecyclerView. Items with a group name render
 * as section headers, and the rest render as conversation rows. A row whose id matches selectedId
 * gets a highlight shape and a bold title. Tapping a title goes to DrawerItemClickListener, and
 * the more icon opens a popup through ItemMenuClickListener; both receive this adapter and the
 * row's position.
 */
package app.chat.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.R;
import com.quadanix.activity.MainActivity;
import com.quadanix.activity.bean.ConversationInfo;

import picker.ui.DrawerItemClickListener;

import java.util.ArrayList;

public final class DrawerAdapter extends RecyclerView.Adapter {
    public final MainActivity activity;
    /**
     * This list is shared with the caller. Elements are cast to ConversationInfo, and adapter
     * positions index it directly.
     */
    public final ArrayList items;
    public final com.quadanix.activity.ActivityHolder listener;
    /**
     * Holds the highlighted conversation's id, compared case-insensitively; null highlights no
     * row.
     */
    public String selectedId;

    public DrawerAdapter(MainActivity mainActivity, ArrayList arrayList, com.quadanix.activity.ActivityHolder activityHolder) {
        this.activity = mainActivity;
        this.items = arrayList;
        this.listener = activityHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConversationInfo conversationInfo = (ConversationInfo) this.items.get(position);
        if (holder instanceof DrawerGroupViewHolder) {
            DrawerGroupViewHolder drawerGroupViewHolder = (DrawerGroupViewHolder) holder;
            // An empty group name leaves whatever text the recycled holder showed last.
            if (conversationInfo != null && !TextUtils.isEmpty(conversationInfo.getGroupName())) {
                drawerGroupViewHolder.groupNameView.setText(conversationInfo.getGroupName());
                return;
            }
            return;
        }
        if (holder instanceof DrawerActionViewHolder) {
            DrawerActionViewHolder drawerActionViewHolder = (DrawerActionViewHolder) holder;
            // Both branches set the background and typeface explicitly, so a recycled holder never
            // keeps another row's highlight.
            if (!TextUtils.isEmpty(conversationInfo.getConversationId()) && conversationInfo.getConversationId().equalsIgnoreCase(this.selectedId)) {
                drawerActionViewHolder.container.setBackground(this.activity.getDrawable(R.drawable.shape_drawer_item));
                TextView titleView = drawerActionViewHolder.titleView;
                // Style 1 is Typeface.BOLD and style 0 is Typeface.NORMAL.
                titleView.setTypeface(Typeface.create(titleView.getTypeface(), 1));
            } else {
                drawerActionViewHolder.container.setBackgroundColor(this.activity.getColor(R.color.white_F7F5FA));
                TextView titleView = drawerActionViewHolder.titleView;
                titleView.setTypeface(Typeface.create(titleView.getTypeface(), 0));
            }
            drawerActionViewHolder.titleView.setText(conversationInfo.getName());
            // Listeners are created on each bind, so each one captures this row's item and
            // position.
            DrawerItemClickListener drawerItemClickListener = new DrawerItemClickListener(this, position, conversationInfo, 3);
            drawerActionViewHolder.titleView.setOnClickListener(drawerItemClickListener);
            ItemMenuClickListener itemMenuClickListener = new ItemMenuClickListener(this, conversationInfo, position, drawerActionViewHolder);
            drawerActionViewHolder.moreView.setOnClickListener(itemMenuClickListener);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // 0: group header, 1: conversation entry
    @Override
    public final int getItemViewType(int position) {
        // The type is derived per item, so headers and rows may interleave in any order.
        if (TextUtils.isEmpty(((ConversationInfo) this.items.get(position)).getGroupName())) {
            return 1;
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 inflates the header layout; any other type gets a conversation row, which matches
        // the two values getItemViewType returns.
        if (viewType == 0) {
            DrawerGroupViewHolder drawerGroupViewHolder = new DrawerGroupViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_drawer_action_group, viewGroup, false));
            drawerGroupViewHolder.groupNameView = drawerGroupViewHolder.itemView.findViewById(R.id.tv_GroupName);
            return drawerGroupViewHolder;
        }
        DrawerActionViewHolder drawerActionViewHolder = new DrawerActionViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_drawer_action, viewGroup, false));
        drawerActionViewHolder.titleView = drawerActionViewHolder.itemView.findViewById(R.id.tv_title);
        drawerActionViewHolder.moreView = drawerActionViewHolder.itemView.findViewById(R.id.iv_more);
        drawerActionViewHolder.container = drawerActionViewHolder.itemView.findViewById(R.id.ll_drawer_action);
        return drawerActionViewHolder;
    }
}
