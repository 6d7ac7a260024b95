/*
 * Backs a media picker grid from the medias list, with an optional camera tile in front.
 * getItemViewType maps each position to a type (1 camera, 3 video, 4 audio, 2 image);
 * onCreateViewHolder picks both the layout and the holder class from that type, and
 * onBindViewHolder reads the media at the shifted index. The showCamera flag, the medias list and
 * styleConfig are set by the caller; styleConfig is read at each bind, so changes apply to rows
 * bound afterwards.
 */
package app.ui.adapter;

import picker.ui.ClickDispatcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.adapter.holder.AudioViewHolder;
import com.luck.picture.lib.adapter.holder.BaseRecyclerMediaHolder;
import com.luck.picture.lib.adapter.holder.CameraViewHolder;
import com.luck.picture.lib.adapter.holder.ImageViewHolder;
import com.luck.picture.lib.adapter.holder.VideoViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.StyleUtils;

import java.util.ArrayList;

import app.delegate.MultiCallbackHandler;

public final class MediaGridAdapter extends RecyclerView.Adapter {
    public final SelectorConfig selector;
    /**
     * Raw list whose elements are cast to LocalMedia when read.
     */
    public ArrayList medias = new ArrayList();
    public boolean showCamera;
    public MultiCallbackHandler styleConfig;

    /**
     * Only the selector is kept; it is handed to every video, audio and image holder.
     */
    public MediaGridAdapter(Context context, SelectorConfig selectorFragment) {
        this.selector = selectorFragment;
    }

    // When shown, the camera tile takes position 0 and shifts the media by one.
    @Override
    public int getItemCount() {
        return this.showCamera ? this.medias.size() + 1 : this.medias.size();
    }

    @Override
    public int getItemViewType(int i) {
        // With showCamera true, position 3 reads medias[2]; with it false, medias[3].
        boolean z = this.showCamera;
        if (z && i == 0) {
            return 1;
        }
        LocalMedia media = (LocalMedia) this.medias.get(z ? i - 1 : i);
        String mimeType = media.getMimeType();
        // Video is tested before audio, so a mime type matching both yields 3; anything matching
        // neither is an image (2).
        boolean isVideoMimeType = PictureMimeType.isHasVideo(mimeType);
        if (isVideoMimeType) {
            return 3;
        }
        return PictureMimeType.isHasAudio(mimeType) ? 4 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int res;
        // Unknown types fall through to the image layout, matching the image holder chosen below.
        if (i == 1) {
            res = R.layout.ps_item_grid_camera;
        } else if (i != 3) {
            res = i != 4 ? R.layout.ps_item_grid_image : R.layout.ps_item_grid_audio;
        } else {
            res = R.layout.ps_item_grid_video;
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(res, viewGroup, false);
        RecyclerView.ViewHolder holder = null;
        if (i == 1) {
            BaseRecyclerMediaHolder gridViewHolder = new CameraViewHolder(view);
            // The camera holder takes its selector from the SelectorProviders singleton, not from
            // this adapter's selector.
            TextView textView = view.findViewById(R.id.tvCamera);
            (gridViewHolder.selectorConfig = SelectorProviders.getInstance().getSelectorConfig()).selectorStyle.getClass();
            // When the text check passes the label is cleared; otherwise a chooseMode of 3 shows
            // the ps_tape string and any other mode keeps the layout's text.
            if (StyleUtils.checkTextValidity(null)) {
                textView.setText(null);
                holder = gridViewHolder;
            } else {
                if (gridViewHolder.selectorConfig.chooseMode == 3) {
                    textView.setText(view.getContext().getString(R.string.ps_tape));
                }
                holder = gridViewHolder;
            }
        } else if (i == 3) {
            // Type 3 gets the video holder and type 4 the audio holder.
            holder = new VideoViewHolder(view, this.selector);
        } else if (i == 4) {
            holder = new AudioViewHolder(view, this.selector);
        } else {
            holder = new ImageViewHolder(view, this.selector);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRecyclerMediaHolder gridViewHolder = (BaseRecyclerMediaHolder) holder;
        // The type is computed from the unshifted adapter position, so position 0 with the camera
        // shown is the tile.
        if (this.getItemViewType(position) == 1) {
            holder.itemView.setOnClickListener(new ClickDispatcher(1, this));
        } else {
            if (this.showCamera) {
                // After this step position is a medias index: adapter position 4 becomes 3, and
                // bindData receives that index, not the adapter position.
                position--;
            }

            LocalMedia media = (LocalMedia) this.medias.get(position);
            gridViewHolder.bindData(media, position);
            // The click listener is set only after bindData returns.
            gridViewHolder.setOnItemClickListener(this.styleConfig);
        }
    }
}
