/*
 * Holds ChatFragment callbacks for the selected-image strip, speech input and picker results.
 * Delete, retry and preview work on the fragment's imageAdapter items and selectedImagesList. A
 * retry uploads the local file again through cosUploader. Speech partial text goes into
 * loadingDialog2 only while it is showing, and errors become toasts. A permission denial opens a
 * settings dialog whose buttons are DialogClickListener types 0 and 1.
 */
package app.chat;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.quadanix.activity.bean.ImageUploadModel;

import java.util.ArrayList;

import app.chat.adapter.ItemActionListener;
import app.speech.SpeechCallback;
import app.compat.MultiTaskHandler;
import app.dialog.AlertDialogBuilder;
import app.media.ActionHolder;
import app.task.PopupHolder;
import app.ui.adapter.MultiTypeAdapter;

public final class ImageSelectCallback2 implements SpeechCallback, OnResultCallbackListener<LocalMedia>, ItemActionListener {

    public final ChatFragment fragment;

    // 删除一张图片；剩余不超过一项时清空列表
    @Override
    public void onDeleteImage(int position) {
        ChatFragment host = this.fragment;
        MultiTypeAdapter adapter = host.imageAdapter;
        ArrayList items = (ArrayList) adapter.items;
        // The item is removed by position from the adapter's own list.
        items.remove(position);
        // For example, with 2 items, deleting one leaves 1, which is then cleared too, so the list
        // ends empty.
        if (items.size() <= 1) {
            items.clear();
        }

        adapter.notifyDataSetChanged();

        // The strip is hidden based on selectedImagesList, not on the adapter items just changed.
        if (host.selectedImagesList.isEmpty()) {
            host.selectImagesView.setVisibility(View.GONE);
        }

        host.updateEmptyState();
    }

    // 点击图片预览
    @Override
    public void onPreviewClick(View view) {
        PopupHolder p = new PopupHolder(this.fragment.getContext());
        p.callback = new ActionHolder(18, this);
        p.showAt(view);
    }

    // 点击重试：重新上传本地图片
    @Override
    public void onRetryImage(int position) {
        // A position outside 0 to size minus 1 makes the retry do nothing.
        if (position >= 0 && position < this.fragment.selectedImagesList.size()) {


            ImageUploadModel model = (ImageUploadModel) this.fragment.selectedImagesList.get(position);
            // Only a non-null model of type 1 is retried; all others are ignored, as is an empty
            // local path below.
            if (model != null && model.getModelType() == 1) {


                String localPath = model.getLocalPath();
                if (!TextUtils.isEmpty(localPath)) {
                    // Each retry gets a new name built from the current millis and a random number
                    // from 0 to 9999. For example, millis 1000 and random 42 give
                    // userChatImage100042selectImage.png.
                    String fileName = "userChatImage" + System.currentTimeMillis() + (int) (Math.random() * 10000.0D) + "selectImage.png";
                    // Status "1" and progress 0 are the same values ProgressRunnable writes during
                    // an upload, and updateImage shows them before the upload starts.
                    model.setStatus("1");
                    model.setProgress(0);

                    ChatFragment host = this.fragment;
                    host.imageAdapter.updateImage(model);
                    host.cosUploader.uploadFile(localPath, fileName, new MultiTaskHandler(host, model, 4, false));
                }
            }
        }

    }

    @Override
    public void onCancel() {
    }

    // 更新弹窗文字
    @Override
    public void onPartialText(String text) {
        ChatFragment host = this.fragment;
        Dialog dialog = host.loadingDialog2;
        // Text that arrives while the dialog is missing or hidden is dropped.
        if (dialog != null && dialog.isShowing()) {
            this.fragment.loadingDialog2.setText(text);
        }

    }

    @Override
    public void onError(String message) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(message)) {
            this.fragment.showToast(message);
        }

    }

    @Override
    public void onResult(ArrayList<LocalMedia> list) {
        ChatFragment.uploadSelectedImages(this.fragment, list);
    }

    // 权限设置弹窗
    @Override
    public void onPermissionDenied() {
        AlertDialogBuilder b = new AlertDialogBuilder(this.fragment.getContext());
        b.message = "我们需要您授权语音、存储权限等以便您能在对话时识别您的语音等，请前往设置界面开启";
        b.title = "权限设置";
        b.negativeText = "取消";
        b.positiveText = "去设置";
        b.negativeListener = new DialogClickListener(this, 1);
        b.positiveListener = new DialogClickListener(this, 0);

        ChatFragment host = this.fragment;
        // Stored on the fragment so DialogClickListener can close it later.
        host.dialog = b.build();

        host.dialog.show();
    }


    public ImageSelectCallback2(ChatFragment fragment) {
        this.fragment = fragment;
    }
}
