/*
 * Connects an AIContentActivity's image-source popup to PictureSelector results. The left choice
 * opens the album picker and the right choice opens the camera picker; cancel does nothing. Picked
 * media are passed unchanged to the activity's addSelectedImages.
 */
package app.chat;

import com.quadanix.activity.content.AIContentActivity;

import java.util.ArrayList;

import app.dalvitra.PopupCallback;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public final class ImagePickCallback implements OnResultCallbackListener<LocalMedia>, PopupCallback {
    /**
     * The activity whose static picker and add helpers each callback calls.
     */
    public final AIContentActivity activity;

    @Override
    public void onLeft() {
        AIContentActivity.startAlbumPicker(this.activity);
    }

    @Override
    public void onCancel() {
    }

    // 选完图片的回调
    @Override
    public void onResult(ArrayList list) {
        AIContentActivity host = this.activity;
        AIContentActivity.addSelectedImages(host, list);
    }

    @Override
    public void onRight() {
        AIContentActivity.startCameraPicker(this.activity);
    }

    public ImagePickCallback(AIContentActivity activity) {
        this.activity = activity;
    }
}
