/*
 * Holds the views of one album folder row; the constructor leaves all three null until the adapter
 * assigns them.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderViewHolder extends RecyclerView.ViewHolder {
    public ImageView firstImage;
    public TextView folderName;
    public TextView selectTag;

    public FolderViewHolder(View view) {
        super(view);
    }
}
