/*
 * Receives upload events for one image of an AIContentActivity and posts each one to the
 * activity's mainHandler. Progress goes to ProgressRunnable, success to ResultRunnable kind 15 or
 * 16, and failure to DispatchRunnable kind 19 or 20. This callback's type picks the variant: type
 * 0 picks the first of each pair, and any other type picks the second.
 */
package app.chat;

import com.quadanix.activity.bean.ImageUploadModel;
import com.quadanix.activity.content.AIContentActivity;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import app.media.UploadListener;
import app.task.DispatchRunnable;
import taskresult.ResultRunnable;

// 上传回调，结果统一切回主线程处理
public final class UploadCallback implements UploadListener {

    public final int type;
    /**
     * mainHandler must be non-null whenever an upload event arrives, because every callback posts
     * to it directly.
     */
    public final AIContentActivity activity;
    /**
     * The image that the posted progress runnables update.
     */
    public final ImageUploadModel model;

    public UploadCallback(AIContentActivity activity, ImageUploadModel model, int type) {
        this.type = type;
        this.activity = activity;
        this.model = model;
    }

    // 上传进度回调（可能被多次调用）
    @Override
    public void onProgress(long current, long total) {
        switch(this.type) {
            case 0:

                // May be called many times; each report is a separate post, so the updates run in
                // order on the main thread.
                this.activity.mainHandler.post(new ProgressRunnable(this, current, total, 0));
                break;

            default:
                this.activity.mainHandler.post(new ProgressRunnable(this, current, total, 1));
        }

    }

    // 上传成功回调
    @Override
    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
        switch(this.type) {
            case 0:
                // The upload result object is passed on unchanged, with false as the last
                // argument.
                this.activity.mainHandler.post(new ResultRunnable(this, result, 15, false));
                break;

            default:
                this.activity.mainHandler.post(new ResultRunnable(this, result, 16, false));
        }

    }

    // 上传失败回调
    @Override
    public void onFail(CosXmlClientException clientException, CosXmlServiceException serviceException) {
        switch(this.type) {
            case 0:
                this.activity.mainHandler.post(new DispatchRunnable(19, this));
                break;
            default:
                this.activity.mainHandler.post(new DispatchRunnable(20, this));
        }

    }
}
