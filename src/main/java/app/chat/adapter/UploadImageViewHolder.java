/*
 * Holds the views of one upload-image tile plus the MultiTypeAdapter that created it. The
 * constructor looks each view up once. TypedClickListener reaches the adapter's host through
 * callbacks when the delete or retry icon is tapped.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.R;

import app.ui.adapter.MultiTypeAdapter;

public final class UploadImageViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeAdapter callbacks;
    public final ImageView previewView;
    public final ImageView deleteView;
    public final ImageView retryView;
    public final FrameLayout maskLayout;
    public final ProgressBar progressBar;

    public UploadImageViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.callbacks = multiTypeAdapter;
        this.previewView = view.findViewById(R.id.ivPreview);
        this.deleteView = view.findViewById(R.id.ivDelete);
        this.retryView = view.findViewById(R.id.ivRetryUpload);
        this.maskLayout = view.findViewById(R.id.flUploadMask);
        this.progressBar = view.findViewById(R.id.pbUploadProgress);
    }
}
