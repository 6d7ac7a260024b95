/*
 * Handles a ChatFragment's input events: the DalviTra start, stop and send callbacks,
 * pull-to-refresh, and PictureSelector's compress hook. onStart and onSend run the same send
 * check. It skips while a send is in progress, needs content in loadingDialog2's text, and sends
 * only when every selected image is ready; otherwise a toast gives the reason. Compressed images
 * go back to the picker through FileResultCallback. Refresh work is posted to the fragment's main
 * handler as DispatchRunnable kind 21.
 */
package app.chat;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import app.dalvitra.DalviTraListener;
import app.task.DispatchRunnable;
import top.zibin.luban.Luban;

public final class ChatEventCallback implements OnRefreshListener, CompressFileEngine, DalviTraListener {

    /**
     * The fragment whose state every callback reads and changes; it is set once in the
     * constructor.
     */
    public final ChatFragment activity;

    // 检查文字与图片上传状态，全部就绪后连同图片一起发送
    @Override
    public void onStart() {
        // The release ends this recording, so the next hold starts a new one.
        this.activity.setAudioState(1);
        // While a send is in progress, a release only resets the audio state, so the same text
        // cannot be sent twice.
        if (!this.activity.isSending) {

            String text = this.activity.loadingDialog2.getText();
            if (this.activity.hasContent(text)) {
                if (!this.activity.isAllImagesReady()) {
                    // Failure is checked before uploading, so when one image failed and another is
                    // still uploading, the failure toast is the one shown.
                    if (this.activity.hasFailedImage()) {

                        this.activity.showToast("有图片上传失败，请重试或删除");
                        return;
                    }

                    if (this.activity.hasUploadingImage()) {
                        this.activity.showToast("图片上传中，请稍候");
                        return;
                    }

                    // Reached when images are neither all ready, failed nor uploading; the toast
                    // shows and nothing is sent, because there is no return but the send sits in
                    // the else branch.
                    this.activity.showToast("有图片未完成上传，请稍候");
                } else {
                    // Images are cleared only after sendMessage has been called with them.
                    this.activity.sendMessage(text, this.activity.selectedImagesList, false);

                    this.activity.clearSelectedImages();
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Only resets the audio state; stopping never sends.
        this.activity.setAudioState(1);
    }

    // 与 onStart 相同的发送检查
    @Override
    public void onSend() {
        // Same check as onStart, but without resetting the audio state first.
        if (!this.activity.isSending) {
            String text = this.activity.loadingDialog2.getText();
            if (this.activity.hasContent(text)) {
                if (!this.activity.isAllImagesReady()) {
                    if (this.activity.hasFailedImage()) {

                        this.activity.showToast("有图片上传失败，请重试或删除");
                        return;
                    }

                    if (this.activity.hasUploadingImage()) {
                        this.activity.showToast("图片上传中，请稍候");
                        return;
                    }

                    this.activity.showToast("有图片未完成上传，请稍候");
                } else {
                    ChatFragment host;
                    host = this.activity;
                    this.activity.sendMessage(text, host.selectedImagesList, false);
                    this.activity.clearSelectedImages();
                }
            }
        }
    }

    // 开始压缩图片
    @Override
    public void onStartCompress(Context context, ArrayList<Uri> list, OnKeyValueResultCallbackListener callback) {
        // Images are compressed (files under 2048 KB are left as they are) into the fragment's
        // cache dir. Type 5 reports a null result when compression fails.
        Luban.with(context).load(list).ignoreBy(2048)
                .setTargetDir(ChatFragment.getCompressCacheDir(this.activity))
                .setCompressListener(new FileResultCallback(callback, 5))
                .launch();
    }

    public ChatEventCallback(ChatFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Without a main handler nothing is posted for this refresh; with one, the runnable runs
        // after a 100 ms delay.
        if (this.activity.mainHandler != null) {
            this.activity.mainHandler.postDelayed(new DispatchRunnable(21, this), 100L);
        }
    }
}
