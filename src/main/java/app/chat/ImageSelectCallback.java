/*
 * Serves the activity's image-attachment strip and its pull-to-refresh. It can re-upload an image,
 * open a popup at a tapped view, delete a thumbnail, compress picked images with Luban into the
 * activity's compress directory, and defer refresh handling to the main handler. All state lives
 * in the activity's imageModels, imageAdapter and refreshLayout.
 */
package app.chat;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.quadanix.activity.bean.ImageUploadModel;
import com.quadanix.activity.content.AIContentActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import top.zibin.luban.Luban;

import app.chat.adapter.ItemActionListener;
import app.media.ActionHolder;
import app.task.DispatchRunnable;
import app.task.PopupHolder;
import app.ui.adapter.MultiTypeAdapter;

import java.util.ArrayList;

public final class ImageSelectCallback implements OnRefreshListener, CompressFileEngine, ItemActionListener {
    public final AIContentActivity activity;

    public ImageSelectCallback(AIContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetryImage(int position) {
        AIContentActivity activity = this.activity;
        // Positions outside imageModels do nothing.
        if (position >= 0 && position < activity.imageModels.size()) {
            ImageUploadModel img = (ImageUploadModel) activity.imageModels.get(position);
            // Only models of type 1 that still have a non-empty local path are uploaded again.
            if (img != null && img.getModelType() == 1) {
                String path = img.getLocalPath();
                if (!TextUtils.isEmpty(path)) {
                    // The file name is made unique from the time in milliseconds plus a random
                    // 0–9999, e.g. millis 1234 and random 56 give
                    // userChatImage123456selectImage.png.
                    String fileName = "userChatImage" + System.currentTimeMillis() + ((int) (Math.random() * 10000.0d)) + "selectImage.png";
                    // Status and progress are reset and the adapter refreshed before the upload
                    // starts, so the thumbnail shows the restart before any upload callback
                    // arrives.
                    img.setStatus("1");
                    img.setProgress(0);
                    activity.imageAdapter.updateImage(img);
                    activity.cosUploader.uploadFile(path, fileName, new UploadCallback(activity, img, 1));
                }
            }
        }
    }

    @Override
    public final void onPreviewClick(View view) {
        PopupHolder popup = new PopupHolder(this.activity.getBaseContext());
        popup.showAt(view);
        popup.callback = new ActionHolder(16, this);
    }

    @Override
    public final void onDeleteImage(int position) {
        AIContentActivity activity = this.activity;
        MultiTypeAdapter adapter = activity.imageAdapter;
        ArrayList items = (ArrayList) adapter.items;
        items.remove(position);
        // Going from two items down to one empties the list entirely, not just to a single item.
        if (items.size() <= 1) {
            items.clear();
        }
        adapter.notifyDataSetChanged();
        // Whether the strip is hidden depends on imageModels, not on the adapter's item list.
        if (activity.imageModels.isEmpty()) {
            activity.selectImagesView.setVisibility(View.GONE);
        }
        activity.updateInputState();
    }

    @Override
    public final void onStartCompress(Context context, ArrayList<Uri> paths, OnKeyValueResultCallbackListener callback) {
        // Luban's ignoreBy takes a size in KB, so files under 2048 KB are not compressed. Results
        // go to the picker's callback through FileResultCallback.
        Luban.with(context)
                .load(paths)
                .ignoreBy(2048)
                .setTargetDir(AIContentActivity.getCompressDir(this.activity))
                .setCompressListener(new FileResultCallback(callback, 1))
                .launch();
    }

    @Override
    public final void onRefresh(RefreshLayout layout) {
        Handler handler = this.activity.mainHandler;
        // Without a handler the refresh is finished at once so the indicator does not keep
        // spinning; otherwise the work is posted 100 ms later.
        if (handler == null) {
            SmartRefreshLayout refreshLayout = this.activity.refreshLayout;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {
            handler.postDelayed(new DispatchRunnable(16, this), 100L);
        }
    }
}
