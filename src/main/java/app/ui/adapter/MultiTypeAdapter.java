/*
 * One RecyclerView adapter serving four kinds of lists, with the kind fixed per instance and every
 * callback switching on it. The fields change meaning with the mode: host is a SelectorConfig, a
 * preview listener, an ItemActionListener or a HomeFragment, and holders is a map of preview
 * holders, a shared image transformation built lazily, or a Context. In the preview mode, bound
 * holders are recorded by position so that releaseAll and getHolder can reach them and attach and
 * detach events are passed on to them. In the upload mode, addImage and updateImage edit the
 * caller's list in place while keeping an add tile at the end.
 */
package app.ui.adapter;

import picker.ui.DrawerItemClickListener;

import app.chat.adapter.EmptyViewHolder;
import app.chat.adapter.IconsViewHolder;
import app.chat.adapter.ItemActionListener;
import app.chat.adapter.TypedClickListener;
import app.chat.adapter.UploadImageViewHolder;

import app.home.HomeFragment;

import app.media.AppUtils;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadanix.activity.bean.ImageUploadModel;
import com.quadanix.activity.bean.ToyInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.R;
import com.luck.picture.lib.adapter.holder.BasePreviewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
    // 0: album folders, 1: media preview, 2: upload images, 3: toy pager
    public final int viewType;
    /**
     * Read by casting to the type the mode expects, so a wrongly typed host fails with
     * ClassCastException at bind or create time.
     */
    public Object host;
    // Preview holders by position, the shared image transformation, or a context, depending on the mode
    public Object holders;
    /**
     * Only the preview mode tolerates null here; getItemCount in the other modes dereferences it
     * directly.
     */
    public List items;

    /**
     * Mode 1 gets the holder map and leaves host null, so host must be set to an OnPreviewEventListener
     * before rows bind. Other modes keep the fragment as host.
     */
    public MultiTypeAdapter(SelectorConfig host, int viewType) {
        this.viewType = viewType;
        switch (viewType) {
            case 1:
                this.holders = new LinkedHashMap();
                break;
            default:
                this.host = host;
                break;
        }
    }

    public MultiTypeAdapter(ArrayList items, ItemActionListener host) {
        // The caller's list itself is kept, so addImage and updateImage change that same list.
        this.viewType = 2;
        this.host = host;
        this.items = items;
    }

    public MultiTypeAdapter() {
        // Leaves items, host and holders null; before rows bind, items must hold ToyInfo entries,
        // host a HomeFragment and holders a Context.
        this.viewType = 3;
    }


    @Override
    public int getItemViewType(int position) {
        switch (this.viewType) {
            case 1:
                // Video wins over audio; the preview row types are 2 for video, 3 for audio and 1
                // for everything else.
                if (PictureMimeType.isHasVideo(((LocalMedia) this.items.get(position)).getMimeType())) {
                    return 2;
                }
                return PictureMimeType.isHasAudio(((LocalMedia) this.items.get(position)).getMimeType()) ? 3
                        : 1;
            case 2:
                // A modelType of 2 marks the add tile (row type 2); any other value is a thumbnail
                // (row type 1).
                return ((ImageUploadModel) ((ArrayList) this.items).get(position)).getModelType() != 2 ? 1
                        : 2;
            default:
                // Folder and toy lists use a single row type.
                return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        switch (this.viewType) {
            case 0:
                return ((ArrayList) this.items).size();
            case 1:
                List list = this.items;
                // An unset list counts as empty, so the preview pager shows nothing instead of
                // throwing.
                return list != null ? list.size() : 0;
            case 2:
                return ((ArrayList) this.items).size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (this.viewType) {
            case 0: {
                parent.getContext();
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ps_album_folder_item, parent, false);
                FolderViewHolder folderViewHolder = new FolderViewHolder(view);
                folderViewHolder.firstImage = view.findViewById(R.id.first_image);
                folderViewHolder.folderName = view.findViewById(R.id.tv_folder_name);
                folderViewHolder.selectTag = view.findViewById(R.id.tv_select_tag);
                ((SelectorConfig) this.host).selectorStyle.getClass();
                return folderViewHolder;
            }
            case 1:
                // This parameter is the row type from getItemViewType, not the adapter's mode
                // field.
                if (viewType == 2) {
                    parent.getContext();
                    viewHolder = BasePreviewHolder.generate(parent, viewType, R.layout.ps_preview_video);
                } else if (viewType == 3) {
                    parent.getContext();
                    viewHolder = BasePreviewHolder.generate(parent, viewType, R.layout.ps_preview_audio);
                } else {
                    parent.getContext();
                    viewHolder = BasePreviewHolder.generate(parent, viewType, R.layout.ps_preview_image);
                }
                return viewHolder;
            case 2: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Row type 1 gets a thumbnail holder that is handed this adapter; every other row
                // type gets the add tile.
                if (viewType == 1) {
                    viewHolder = new UploadImageViewHolder(this,
                            inflater.inflate(com.quadanix.R.layout.item_chat_bottom_images, parent, false));
                } else {
                    viewHolder = new EmptyViewHolder(
                            inflater.inflate(com.quadanix.R.layout.item_chat_bottom_image_add, parent, false));
                }
                return viewHolder;
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Each pager page has a background, a toy image and a status icon, filled in by
                // onBindViewHolder.
                View view = inflater.inflate(com.quadanix.R.layout.item_home_viewpager_n, parent, false);
                IconsViewHolder holder = new IconsViewHolder(view);
                holder.firstIcon = view.findViewById(com.quadanix.R.id.ivHomeViewPagerItemBg);
                holder.secondIcon = view.findViewById(com.quadanix.R.id.ivHomeViewPagerToy);
                holder.thirdIcon = view.findViewById(com.quadanix.R.id.ivHomeViewPageStatus);
                return holder;
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (this.viewType) {
            case 0:
                FolderViewHolder viewHolder = (FolderViewHolder) holder;
                LocalMediaFolder folder = (LocalMediaFolder) ((ArrayList) this.items).get(position);
                String name = folder.getFolderName();
                int imageNum = folder.getFolderTotalNum();
                String path = folder.getFirstImagePath();
                // INVISIBLE keeps the tag's space in the layout, so names line up whether or not
                // it shows.
                viewHolder.selectTag.setVisibility(folder.isSelectTag() ? View.VISIBLE : View.INVISIBLE);
                SelectorConfig fragment = (SelectorConfig) this.host;
                LocalMediaFolder localMediaFolder = fragment.currentLocalMediaFolder;
                // A row is selected only when its bucket id equals that of the current folder.
                // With no current folder, no row is selected.
                viewHolder.itemView.setSelected(localMediaFolder != null && folder.getBucketId() == localMediaFolder.getBucketId());
                // When the folder's first item is audio, a fixed placeholder is shown and no image request
                // is made.
                if (PictureMimeType.isHasAudio(folder.getFirstMimeType())) {
                    viewHolder.firstImage.setImageResource(R.drawable.ps_audio_placeholder);
                } else if (fragment.imageEngine != null) {
                    Context context = viewHolder.itemView.getContext();
                    if (ActivityCompatHelper.assertValidRequest(context)) {
                        // Glide scales the 180 x 180 target by 0.5, so the cover is decoded at
                        // about 90 x 90 pixels.
                        RequestBuilder options = (RequestBuilder) ((RequestBuilder) Glide
                                .with(context).asBitmap().load(path).override(180, 180)).sizeMultiplier(0.5f);
                        // Center-crops first, then rounds corners with a radius of 8 pixels;
                        // unlike the upload thumbnails, this radius is not converted from dp.
                        MultiTransformation transformation = new MultiTransformation(
                                new Transformation[]{
                                        new CenterCrop(),
                                        new RoundedCorners(8)});
                        options.getClass();
                        RequestBuilder glideOptions = (RequestBuilder) ((RequestBuilder) options
                                .transform(transformation));
                        ((RequestBuilder) glideOptions.placeholder(com.quadanix.R.mipmap.head_default))
                                .into(viewHolder.firstImage);
                    }
                }
                // The folder name and its item count are passed as the two format arguments of
                // ps_camera_roll_num.
                String folderName = viewHolder.itemView.getContext()
                        .getString(R.string.ps_camera_roll_num, name, imageNum);
                viewHolder.folderName.setText(folderName);
                viewHolder.itemView.setOnClickListener(
                        new DrawerItemClickListener(this, position, folder, 1));
                break;
            case 1:
                BasePreviewHolder previewHolder = (BasePreviewHolder) holder;
                // In this mode host must implement OnPreviewEventListener, or the cast throws.
                previewHolder.setOnPreviewEventListener((BasePreviewHolder.OnPreviewEventListener) this.host);
                // Beyond the end of items this is null, and bindData receives the null.
                LocalMedia media = this.getMedia(position);
                ((LinkedHashMap) this.holders).put(position, previewHolder);
                previewHolder.bindData(media, position);
                break;
            case 2:
                if (holder instanceof UploadImageViewHolder) {
                    ImageUploadModel imgData = (ImageUploadModel) ((ArrayList) this.items).get(position);
                    UploadImageViewHolder imgHolder = (UploadImageViewHolder) holder;
                    MultiTypeAdapter adapter = imgHolder.callbacks;
                    // The transformation is built on the first thumbnail bind and reused for every
                    // later one; the 8 dp radius is converted to pixels for the row's display.
                    if ((MultiTransformation) adapter.holders == null) {
                        adapter.holders = new MultiTransformation(
                                new CenterCrop(),
                                new RoundedCorners(AppUtils.dpToPx(imgHolder.itemView.getContext(), 8)));
                    }
                    RequestBuilder request = (RequestBuilder) Glide
                            .with(imgHolder.itemView.getContext())
                            .load(imgData.getLocalPath())
                            .transform((MultiTransformation) adapter.holders);
                    request.into(imgHolder.previewView);

                    // The delete listener gets action 0 and the retry listener action 1, each
                    // holding the position captured at this bind.
                    TypedClickListener deleteListener = new TypedClickListener(position, 0, imgHolder);
                    imgHolder.deleteView.setOnClickListener(deleteListener);
                    TypedClickListener retryListener = new TypedClickListener(position, 1, imgHolder);
                    imgHolder.retryView.setOnClickListener(retryListener);

                    String status = imgData.getStatus();
                    // Status "0" or "2" shows the preview with no mask or retry; "1" shows the
                    // mask and progress bar with the current progress; "3" shows the mask and
                    // retry and hides the progress bar. Any other status changes no visibility, so
                    // a recycled row keeps its earlier state.
                    if ("0".equals(status) || "2".equals(status)) {
                        imgHolder.previewView.setVisibility(View.VISIBLE);
                        imgHolder.maskLayout.setVisibility(View.GONE);
                        imgHolder.retryView.setVisibility(View.GONE);
                    } else if ("1".equals(status)) {
                        imgHolder.maskLayout.setVisibility(View.VISIBLE);
                        imgHolder.progressBar.setVisibility(View.VISIBLE);
                        imgHolder.retryView.setVisibility(View.GONE);
                        imgHolder.progressBar.setProgress(imgData.getProgress());
                    } else if ("3".equals(status)) {
                        imgHolder.maskLayout.setVisibility(View.VISIBLE);
                        imgHolder.progressBar.setVisibility(View.GONE);
                        imgHolder.retryView.setVisibility(View.VISIBLE);
                    }
                } else if (holder instanceof EmptyViewHolder) {
                    holder.itemView.setOnClickListener(new com.tencent.qcloud.tuikit.deskchat.classicui.widget.message.viewholder.b_2(1, this, holder));
                }
                break;
            default:
                IconsViewHolder toyHolder = (IconsViewHolder) holder;
                ToyInfo item = (ToyInfo) ((ArrayList) this.items).get(position);
                // The same HomeFragment listener is set on every row's status icon, and this tag
                // holds the row position that tells the icons apart.
                toyHolder.thirdIcon.setTag(Integer.valueOf(position));
                // An empty status leaves the icon's visibility as it was; "1", in any case, hides
                // it, and any other value shows it.
                if (!TextUtils.isEmpty(item.getStatus())) {
                    if ("1".equalsIgnoreCase(item.getStatus())) {
                        toyHolder.thirdIcon.setVisibility(View.GONE);
                    } else {
                        toyHolder.thirdIcon.setVisibility(View.VISIBLE);
                    }
                }
                toyHolder.thirdIcon.setOnClickListener((HomeFragment) this.host);
                int resId = item.isSelect() ? com.quadanix.R.mipmap.toy_select_bg : com.quadanix.R.mipmap.toy_unselect_bg;
                toyHolder.firstIcon.setImageResource(resId);
                // The small placeholder shows until the toy image arrives, and dontAnimate drops
                // the fade-in.
                RequestOptions options = (RequestOptions) new RequestOptions().placeholder(com.quadanix.R.mipmap.ip_small);
                item.getImage();
                ((RequestBuilder) Glide
                        .with((Context) this.holders).load(item.getImage()).apply(options).dontAnimate())
                        .into(toyHolder.secondIcon);
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        switch (this.viewType) {
            // Only preview holders receive the attach event, after the base adapter has handled
            // it.
            case 1:
                BasePreviewHolder previewHolder = (BasePreviewHolder) holder;
                super.onViewAttachedToWindow(previewHolder);
                previewHolder.onViewAttachedToWindow();
                break;
            default:
                super.onViewAttachedToWindow(holder);
                break;
        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        switch (this.viewType) {
            // Detach is passed on the same way, so preview holders get both sides of the window
            // lifecycle.
            case 1:
                BasePreviewHolder previewHolder = (BasePreviewHolder) holder;
                super.onViewDetachedFromWindow(previewHolder);
                previewHolder.onViewDetachedFromWindow();
                break;
            default:
                super.onViewDetachedFromWindow(holder);
                break;
        }
    }

    /**
     * Scans the whole list and replaces every item whose non-empty local path equals that of data,
     * notifying each changed row. With [a.jpg, b.jpg, a.jpg] and data for a.jpg, rows 0 and 2 are
     * replaced; null data changes nothing.
     */
    public void updateImage(ImageUploadModel data) {
        int i = 0;
        do {
            ArrayList list = (ArrayList) this.items;
            if (i >= list.size())
                return;
            if (!TextUtils.isEmpty(((ImageUploadModel) list.get(i)).getLocalPath())
                    && data != null
                    && ((ImageUploadModel) list.get(i)).getLocalPath().equals(data.getLocalPath())) {
                list.set(i, data);
                notifyItemChanged(i);
            }
            i++;
        } while (true);
    }


    /**
     * Keeps the add tile last: an empty list first receives a tile with modelType 2, then data is
     * inserted just before the last element, so [x, tile] plus y becomes [x, y, tile]. No notify
     * call is made here, so the caller must refresh the view.
     */
    public void addImage(ImageUploadModel data) {
        ArrayList list = (ArrayList) this.items;
        if (list.isEmpty()) {
            ImageUploadModel addItem = new ImageUploadModel();
            addItem.setModelType(2);
            list.add(addItem);
        }
        list.add(list.size() - 1, data);
    }

    /**
     * Only the preview mode stores a map in holders; in other modes the cast or the iteration
     * throws.
     */
    public void releaseAll() {
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.holders;
        Iterator<Integer> iterator = (linkedHashMap.keySet()).iterator();
        do {
            Integer next;
            if (!iterator.hasNext()) {
                break;
            }
            next = iterator.next();
            BasePreviewHolder holder = (BasePreviewHolder) linkedHashMap.get(next);
            // Every recorded holder is released in insertion order, skipping null entries, and the
            // map is left unchanged.
            if (holder != null) {
                holder.release();
            }
        } while (true);
    }

    /**
     * Returns null for an index at or past the end; a negative index throws from List.get.
     */
    public LocalMedia getMedia(int i) {
        if (i >= this.items.size())
            return null;
        return (LocalMedia) this.items.get(i);
    }

    public ArrayList getItems() {
        List list = this.items;
        // The empty list returned for null items is a new list that is not stored, so adding to it
        // does not reach the adapter.
        return list != null ? (ArrayList) list : new ArrayList();
    }

    public BasePreviewHolder getHolder(int i) {
        // Returns null for a position never bound; the int is boxed to match the Integer keys
        // stored during binding.
        return (BasePreviewHolder) ((LinkedHashMap) this.holders).get(i);
    }
}
