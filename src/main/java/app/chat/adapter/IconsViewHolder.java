/*
 * Holder with three icon slots that its constructor leaves null; whoever creates it must look them
 * up in the item view.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconsViewHolder extends RecyclerView.ViewHolder {
    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;

    public IconsViewHolder(View view) {
        super(view);
    }
}
