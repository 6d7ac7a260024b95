/*
 * Holder for one thumbnail; ImageListAdapter.onCreateViewHolder sets imageView after construction.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
