/*
 * Forwards COS upload progress to an UploadListener. Kind 0 reads the listener from a CosUploader
 * at each callback, dropping progress while it is null; any other kind treats the target itself as
 * the listener.
 */
package app.media;

import com.tencent.cos.xml.listener.CosXmlProgressListener;

public final class ProgressForwarder implements CosXmlProgressListener {
    public final Object target;
    public final int kind;

    public ProgressForwarder(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onProgress(long progress, long max) {
        switch (this.kind) {
            case 0:
                // Reading the field on each call picks up a listener set after the upload started.
                CosUploader cosUploader = (CosUploader) this.target;
                if (cosUploader.listener != null) {
                    cosUploader.listener.onProgress(progress, max);
                    return;
                }
                return;
            default:
                ((UploadListener) this.target).onProgress(progress, max);
                return;
        }
    }
}
