/*
 * Shows a message's image URLs as a strip of Glide-loaded thumbnails and sends taps to a preview.
 * A single image is sized 180dp and fitted inside 300dp by 400dp limits; several images become
 * 80dp center-cropped squares with 8dp gaps between them. Each image view carries its holder as a
 * tag, so onClick can find the adapter position. It then passes the index and the whole list to
 * the preview call picked by clickDispatcher's kind. The owner sets clickDispatcher after
 * construction, and taps are ignored while it is null.
 */
package app.chat.adapter;

import insets.InsetsListener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.quadanix.R;
import com.quadanix.activity.collect.AICollectDetailActivity;

import java.util.Arrays;
import java.util.List;

public final class ImageListAdapter extends RecyclerView.Adapter<ImageViewHolder> implements View.OnClickListener {
    
    public final FragmentActivity activity;
    public final List<String> images;
    /**
     * Decided once from the list size at construction; it chooses both the sizing and the Glide
     * transformation on every bind.
     */
    public final boolean singleImage;
    public InsetsListener clickDispatcher;
    
    public ImageListAdapter(FragmentActivity activity, List<String> images) {
        this.activity = activity;
        this.images = images;
        this.singleImage = images != null && images.size() == 1;
        
        Arrays.asList(new Transformation[]{new CenterCrop(), new RoundedCorners(dpToPx(8))});
    }
    
    @Override
    public final ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.chat_item_user_message_images, parent, false);
        
        ImageViewHolder viewHolder = new ImageViewHolder(itemView);
        ImageView imageView = itemView.findViewById(R.id.iv_image);
        viewHolder.imageView = imageView;
        
        // The holder tag lets onClick look up the holder's current adapter position rather than
        // the one it had when it was bound.
        imageView.setTag(viewHolder);
        imageView.setOnClickListener(this);
        
        return viewHolder;
    }
    
    @Override
    public final void onBindViewHolder(ImageViewHolder holder, int position) {
        String imageUrl = images.get(position);
        
        // 设置ImageView的LayoutParams
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        if (singleImage) {
            // 单张图片居中显示，宽高180dp，最大宽度300dp，最大高度400dp
            
            layoutParams.width = dpToPx(180);
            layoutParams.height = dpToPx(180);
            holder.imageView.setLayoutParams(layoutParams);
            
            holder.imageView.setAdjustViewBounds(true);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            
            holder.imageView.setMaxWidth(dpToPx(300));
            holder.imageView.setMaxHeight(dpToPx(400));
        } else {
            // 多张图片，固定大小80dp
            int fixedHeight = dpToPx(80);
            layoutParams.height = fixedHeight;
            layoutParams.width = dpToPx(80);
            holder.imageView.setLayoutParams(layoutParams);
            
            holder.imageView.setAdjustViewBounds(false);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        
        // 加载图片
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                .load(imageUrl);
        
        // Several images are center-cropped before rounding, so the corners are cut on the visible
        // square; a single image is only rounded.
        if (singleImage) {
            // 单张图片加圆角
            requestBuilder = requestBuilder.transform(
                    new RoundedCorners(dpToPx(8))
            );
        } else {
            // 多张图片居中裁剪并加圆角
            Transformation<Bitmap>[] transforms = new Transformation[]{new CenterCrop(), new RoundedCorners(dpToPx(8))};
            requestBuilder = requestBuilder.transform(
                    new MultiTransformation<>(transforms)
            );
        }
        
        // The same rounded background is used as both placeholder and error image, so a failed
        // load looks the same as a load that is still in progress.
        requestBuilder.placeholder(R.drawable.bg_puple_round8)
                .error(R.drawable.bg_puple_round8).into(holder.imageView);
        
        // 设置item的margin
        ViewGroup.MarginLayoutParams itemLayoutParams =
                (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        
        // Both branches assign the margin because a recycled holder keeps the previous row's
        // value.
        if (position == images.size() - 1) {
            // 最后一个item不需要右边距
            itemLayoutParams.rightMargin = 0;
        } else {
            itemLayoutParams.rightMargin = dpToPx(8);
        }
    }
    
    @Override
    public final int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never indexes a null list.
        return images == null ? 0 : images.size();
    }
    
    /**
     * Adds 0.5 before truncating to round to the nearest pixel: at density 2.625, 180dp is 472.5
     * and becomes 473.
     */
    public final int dpToPx(float dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
    
    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ImageViewHolder && clickDispatcher != null) {
            ImageViewHolder viewHolder = (ImageViewHolder) tag;
            // getAdapterPosition returns -1 while the item is being removed, and the range check
            // rejects it.
            int position = viewHolder.getAdapterPosition();
            if (position >= 0 && position < images.size()) {
                String imageUrl = images.get(position);
                // 按派发类型打开对应页面的图片预览
                switch (clickDispatcher.kind) {
                    case 6:
                        com.bumptech.glide.d_2.L(((ChatMessageAdapter) clickDispatcher.target).activity, position, images);
                        break;
                    default:
                        com.bumptech.glide.d_2.L((AICollectDetailActivity) clickDispatcher.target, position, images);
                        break;
                }
            }
        }
    }
}
