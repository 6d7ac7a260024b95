/*
 * Caches the views of one chat row, namely action icons, panels and dividers, a nested
 * RecyclerView with its own item list, an avatar and a name, as public fields that stay null until
 * the code inflating the row assigns them.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ChatViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout actionRow;
    public ImageView copyIcon;
    public View actionDivider;
    public ImageView likeIcon;
    public ImageView voiceIcon;
    public TextView titleView;
    public View leftPanel;
    public View rightPanel;
    public ImageView shareIcon;
    public View bodyView;
    public View footerDivider;
    public View bottomPanel;
    public RecyclerView listView;
    public ArrayList items;
    public ImageView avatarIcon;
    public TextView nameView;

    public ChatViewHolder(View itemView) {
        super(itemView);
    }
}
