package app.chat;

import android.content.Context;

import java.util.ArrayList;

import app.dalvitra.DalviTraListener;
import app.task.DispatchRunnable;
import chatevent.InputListener;
import compress.CompressBuilder;
import compress.Compressor;
import compresstask.CancelHolder;
import imagecompress.CompressListener;
import imagepick.CompressCallback;

/**
 * Input, compression and recording callbacks for ChatFragment.
 */
public final class ChatEventCallback implements InputListener, CompressListener, DalviTraListener {

    public final ChatFragment activity;

    // 检查文字与图片上传状态，全部就绪后连同图片一起发送
    @Override
    public void onStart() {
        // Ignored while a send is running. Nothing happens when the text has no content.
        if (!this.activity.isSending) {

            String text = this.activity.loadingDialog2.getText();
            if (this.activity.hasContent(text)) {
                // A failed upload is reported before one in progress. If neither applies, a
                // general toast is shown. Nothing is sent until every image is ready.
                if (!this.activity.isAllImagesReady()) {
                    if (this.activity.hasUploadFailed()) {

                        this.activity.showToast("有图片上传失败，请重试或删除");
                        return;
                    }

                    if (this.activity.hasUploading()) {
                        this.activity.showToast("图片上传中，请稍候");
                        return;
                    }

                    this.activity.showToast("有图片未完成上传，请稍候");
                } else {
                    // Images are cleared only after sendWithImages has been called with them.
                    this.activity.sendWithImages(text, this.activity.selectedImages, false);

                    this.activity.clearImages();
                }
            }
        }
    }

    @Override
    public void onStop() {
        // A stop sets audio state 1.
        this.activity.setAudioState(1);
    }

    // 与 onStart 相同的发送检查
    @Override
    public void onSend() {
        // This repeats the onStart checks, so both must be changed together.
        if (!this.activity.isSending) {
            String text = this.activity.loadingDialog2.getText();
            if (this.activity.hasContent(text)) {
                if (!this.activity.isAllImagesReady()) {
                    if (this.activity.hasUploadFailed()) {

                        this.activity.showToast("有图片上传失败，请重试或删除");
                        return;
                    }

                    if (this.activity.hasUploading()) {
                        this.activity.showToast("图片上传中，请稍候");
                        return;
                    }

                    this.activity.showToast("有图片未完成上传，请稍候");
                } else {
                    ChatFragment host;
                    host = this.activity;
                    this.activity.sendWithImages(text, host.selectedImages, false);
                    this.activity.clearImages();
                }
            }
        }
    }

    // 开始压缩图片
    @Override
    public void onStartCompress(Context context, ArrayList list, CompressCallback callback) {
        CompressBuilder builder = Compressor.create(context);
        builder.setSourceList(list);

        // Images are compressed with maxSize 2048 into the fragment's cache dir.
        builder.maxSize = 2048;
        builder.cacheDir = ChatFragment.getCompressCacheDir(this.activity);
        // callback must be a CancelHolder, or the cast fails. Type 5 reports a null result when
        // compression fails.
        builder.callback = new FileResultCallback((CancelHolder)callback, 5);
        builder.start();
    }

    public ChatEventCallback(ChatFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutReady() {
        if (this.activity.mainHandler != null) {
            // Task 21 runs 100 ms after layout, and only if mainHandler exists.
            this.activity.mainHandler.postDelayed(new DispatchRunnable(21, this), 100L);
        }
    }
}
