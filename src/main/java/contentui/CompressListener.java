/*
 * Connects Luban's compression callbacks to the picture selector's key-value callback, keyed by
 * the source path. A success hands back the compressed path and a failure hands back null. The
 * kind has no effect on what is sent.
 */
package contentui;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;

import top.zibin.luban.OnNewCompressListener;

/**
 * Hands each compressed image back to the picker: the source path with the compressed file's
 * path, or with null when compression failed (the picker then keeps the original). kind tells
 * which picker asked (0 content screen action, 3 content screen, 4 chat tab); all do the same.
 */
public final class CompressListener implements OnNewCompressListener {
    public final OnKeyValueResultCallbackListener callback;
    public final int kind;

    public CompressListener(OnKeyValueResultCallbackListener callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onStart() {
    }

    /**
     * Reports the compressed file's absolute path against its source path; with a null callback
     * the result is dropped.
     */
    @Override
    public void onSuccess(String source, File compressFile) {
        if (callback != null) {
            callback.onCallback(source, compressFile.getAbsolutePath());
        }
    }

    /**
     * A null value is the only sign of failure, since the Throwable is not passed on.
     */
    @Override
    public void onError(String source, Throwable e) {
        if (callback != null) {
            callback.onCallback(source, null);
        }
    }
}
