/*
 * Applies one upload-progress report on the main thread. It marks the image as uploading (status
 * "1"), stores a whole-number percentage and asks the owner's imageAdapter to redraw that image.
 * UploadCallback posts types 0 and 1 for AIContentActivity uploads. Type 2 and higher read the
 * model and ChatFragment from a MultiTaskHandler.
 */
package app.chat;

import com.quadanix.activity.bean.ImageUploadModel;

import app.compat.MultiTaskHandler;
import app.media.UploadListener;

// 在主线程把上传进度写入图片并刷新对应条目
public final class ProgressRunnable implements Runnable {

    /**
     * Type decides how listener is cast. Types 0 and 1 need an UploadCallback. Anything else needs a MultiTaskHandler whose primary is the model and whose
     * secondary is a ChatFragment. A mismatch throws ClassCastException.
     */
    public final int type;
    public final UploadListener listener;
    /**
     * Bytes sent so far, divided by total to give the percentage.
     */
    public final long current;
    /**
     * Must not be zero; the integer division throws ArithmeticException when total is 0.
     */
    public final long total;

    public ProgressRunnable(UploadListener listener, long current, long total, int type) {
        this.type = type;
        this.listener = listener;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        switch(this.type) {
            case 0: {
                UploadCallback callback = (UploadCallback) this.listener;
                callback.model.setStatus("1");
                // Multiplying before dividing keeps the result. For example, 512 of 2048 gives
                // 51200 / 2048 = 25, while dividing first would give 0.
                callback.model.setProgress((int) (this.current * 100L / this.total));

                // The adapter belongs to the activity stored in the callback, so the redraw
                // happens on that screen.
                callback.activity.imageAdapter.updateImage(callback.model);

                break;
            }
            case 1: {
                UploadCallback callback = (UploadCallback) this.listener;
                callback.model.setStatus("1");
                callback.model.setProgress((int) (this.current * 100L / this.total));

                callback.activity.imageAdapter.updateImage(callback.model);

                break;
            }
            case 2: {
                MultiTaskHandler data = (MultiTaskHandler) this.listener;
                ((ImageUploadModel) data.primary).setStatus("1");
                ((ImageUploadModel) data.primary).setProgress((int) (this.current * 100L / this.total));
                ((ChatFragment) data.secondary).imageAdapter.updateImage((ImageUploadModel) data.primary);
                break;
            }
            default: {
                MultiTaskHandler handler = (MultiTaskHandler) this.listener;
                ((ImageUploadModel) handler.primary).setStatus("1");
                ((ImageUploadModel) handler.primary).setProgress((int) (this.current * 100L / this.total));
                ((ChatFragment) handler.secondary).imageAdapter.updateImage((ImageUploadModel) handler.primary);
            }
        }

    }
}
