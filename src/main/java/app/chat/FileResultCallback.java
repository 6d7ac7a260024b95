/*
 * Adapts Luban's compression listener to PictureSelector's key/value result callback, always keyed
 * by the source path. ChatEventCallback creates it with type 5. onStart does nothing for any type.
 */
package app.chat;

import java.io.File;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import top.zibin.luban.OnNewCompressListener;

/**
 * Passes compression results to PictureSelector's result listener as (source path, result path).
 */
public final class FileResultCallback implements OnNewCompressListener {

    public final int type;
    // 成功时回传文件路径；出错时类型 0-5 回传 null，其余回传原路径
    public final OnKeyValueResultCallbackListener holder;

    public FileResultCallback(OnKeyValueResultCallbackListener holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onError(String path, Throwable error) {
        switch(this.type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // With type 5, as ChatEventCallback uses it, an image that fails to compress is
                // reported with a null result.
                this.holder.onCallback(path, null);
                break;
            case 6:
                // Type 6 and higher report the uncompressed source path as the result, so the
                // picker gets the original file back.
                this.holder.onCallback(path, path);
                break;
            default:
                this.holder.onCallback(path, path);
        }

    }

    @Override
    public final void onStart() {
        switch(this.type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            default:
        }
    }

    @Override
    public final void onSuccess(String path, File file) {
        switch(this.type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // For example, a source "a.jpg" compressed to a file in the target dir is reported
                // as ("a.jpg", that file's absolute path), whatever the type.
                this.holder.onCallback(path, file.getAbsolutePath());
                break;
            default:
                this.holder.onCallback(path, file.getAbsolutePath());
        }

    }

    private void noop() {
    }

    private void skip() {
    }

    private void ignore() {
    }

    private void pass() {
    }

    private void idle() {
    }

    private void rest() {
    }

    private void hold() {
    }

    private void stay() {
    }
}
