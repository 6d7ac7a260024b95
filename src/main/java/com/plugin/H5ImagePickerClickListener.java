/*
 * Routes a view click to AIH5ImagePicker: action 0 calls handleCameraClick, and every other value
 * calls handleGalleryClick.
 */
package com.plugin;

import android.view.View;

public final class H5ImagePickerClickListener implements View.OnClickListener {
    public final int action;
    public final AIH5ImagePicker picker;

    public H5ImagePickerClickListener(AIH5ImagePicker picker, int action) {
        this.action = action;
        this.picker = picker;
    }


    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                picker.handleCameraClick(v);
                break;
            default:
                picker.handleGalleryClick(v);
                break;
        }
    }
}
