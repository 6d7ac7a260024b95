package app.ui.adapter;

import picker.ui.ClickDispatcher;

import viewholder.CameraViewHolder;
import viewholder.GridImageHolder;
import viewholder.GridMediaHolder;
import viewholder.GridViewHolder;

import pictureselector.CollectClickListener;
import pictureselector.PictureSelectorFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import app.delegate.MultiCallbackHandler;

import util.Logger2;

/**
 * With showCamera set, adapter position 0 is the camera tile and media shift down by one.
 */
public final class MediaGridAdapter extends RecyclerView.Adapter {
    public final PictureSelectorFragment selector;
    public ArrayList medias = new ArrayList();
    public boolean showCamera;
    public MultiCallbackHandler styleConfig;

    public MediaGridAdapter(Context context, PictureSelectorFragment selectorFragment) {
        this.selector = selectorFragment;
    }

    // When shown, the camera tile takes position 0 and shifts the media by one.
    @Override
    public int getItemCount() {
        return this.showCamera ? this.medias.size() + 1 : this.medias.size();
    }

    @Override
    public int getItemViewType(int i) {
        boolean z = this.showCamera;
        if (z && i == 0) {
            return 1;
        }
        // Adapter position maps to the media index minus one when the camera is shown, e.g.
        // position 3 reads index 2.
        LocalMedia media = (LocalMedia) this.medias.get(z ? i - 1 : i);
        String mimeType = media.p;
        boolean isVideoMimeType = com.bumptech.glide.c_2.J(mimeType);
        if (isVideoMimeType) {
            return 3;
        }
        return com.bumptech.glide.c_2.E(mimeType) ? 4 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int res;
        if (i == 1) {
            res = R.layout.ps_item_grid_camera;
        } else if (i != 3) {
            res = i != 4 ? R.layout.ps_item_grid_image : R.layout.ps_item_grid_audio;
        } else {
            res = R.layout.ps_item_grid_video;
        }
        int ignored = GridViewHolder.spanCount;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(res, viewGroup, false);
        RecyclerView.ViewHolder holder = null;
        if (i == 1) {
            GridViewHolder gridViewHolder = new CameraViewHolder(view);
            // The camera holder takes its selector from the CollectClickListener singleton, not
            // from this adapter's selector.
            TextView textView = (TextView) view.findViewById(R.id.tvCamera);
            (gridViewHolder.selector = CollectClickListener.getInstance().getSelector()).viewStyle.getClass();
            if (Logger2.hasText(null)) {
                textView.setText(null);
                holder = gridViewHolder;
            } else {
                // Only chooseMode 3 replaces the label. Otherwise the layout's own text stays.
                if (gridViewHolder.selector.chooseMode == 3) {
                    textView.setText(view.getContext().getString(R.string.ps_tape));
                }
                holder = gridViewHolder;
            }
        } else if (i == 3) {
            // Type 3 passes 1 and type 4 passes 0 to the shared media holder.
            holder = new GridMediaHolder(view, this.selector, 1);
        } else if (i == 4) {
            holder = new GridMediaHolder(view, this.selector, 0);
        } else {
            holder = new GridImageHolder(view, this.selector);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridViewHolder gridViewHolder = (GridViewHolder) holder;
        // The type is recomputed here to find the camera tile. Media rows get the shifted list
        // index, not the adapter position.
        if (this.getItemViewType(position) == 1) {
            holder.itemView.setOnClickListener(new ClickDispatcher(1, this));
        } else {
            if (this.showCamera) {
                position--;
            }

            LocalMedia media = (LocalMedia) this.medias.get(position);
            gridViewHolder.bind(media, position);
            // styleConfig is assigned only after bind returns.
            gridViewHolder.styleConfig = this.styleConfig;
        }
    }
}
