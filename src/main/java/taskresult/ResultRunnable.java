/*
 * Carries one upload result so the model update can run wherever the object is posted. The
 * constructor only stores its arguments, and run reads them once. The code decides which listener
 * type run casts to, so callers must pair each code with a listener of the matching type.
 */
package taskresult;

import com.quadanix.activity.bean.ImageUploadModel;
import com.tencent.cos.xml.model.CosXmlResult;

import app.chat.ChatFragment;
import app.chat.UploadCallback;
import app.compat.MultiTaskHandler;
import app.media.UploadListener;

/**
 * Applies a finished COS image upload on the main thread: the model is marked uploaded ("2") with
 * its access URL, and its list item is refreshed. Codes 15 and 16 take an UploadCallback (the
 * content screen); any other code a MultiTaskHandler whose primary is the model and whose
 * secondary is a ChatFragment.
 */
public final class ResultRunnable implements Runnable {
    public final UploadListener listener;
    public final CosXmlResult result;
    public final int code;

    /**
     * The boolean argument is not stored. A listener of the wrong type for code makes run throw
     * ClassCastException.
     */
    public ResultRunnable(UploadListener listener, CosXmlResult result, int code, boolean unused) {
        this.listener = listener;
        this.result = result;
        this.code = code;
    }

    @Override
    public void run() {
        // Example: code 15 or 16 reads the model and screen from an UploadCallback, while code 3
        // falls through to default and expects a MultiTaskHandler.
        switch (code) {
            case 15:
            case 16: {
                UploadCallback callback = (UploadCallback) listener;
                // Status and URL are both set before updateImage, so the redrawn item shows the
                // uploaded state and its access URL together.
                callback.model.setStatus("2");
                callback.model.setUpdateUrl(result.accessUrl);
                callback.activity.imageAdapter.updateImage(callback.model);
                break;
            }
            default: {
                MultiTaskHandler handler = (MultiTaskHandler) listener;
                ImageUploadModel model = (ImageUploadModel) handler.primary;
                model.setStatus("2");
                model.setUpdateUrl(result.accessUrl);
                ((ChatFragment) handler.secondary).imageAdapter.updateImage(model);
            }
        }
    }
}
