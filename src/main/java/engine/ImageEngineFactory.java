/*
 * Preview event listener whose callbacks do nothing, whatever kind it holds.
 */
package engine;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

/**
 * The external preview's event listener (kind 18, set by d_2.L): the preview shows no delete
 * button, and a long press leaves the download to the picture selector.
 */
public final class ImageEngineFactory implements OnExternalPreviewEventListener {
    public final int kind;

    public ImageEngineFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Empty, so the preview removes nothing at the given position.
     */
    @Override
    public void onPreviewDelete(int position) {
    }

    @Override
    public boolean onLongPressDownload(Context context, LocalMedia media) {
        // Returning false leaves the long press to the picture selector's own handling.
        return false;
    }
}
