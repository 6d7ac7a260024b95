/*
 * Button handler for the gallery permission explanation shown by GalleryCropPicker, using its
 * dialog and requestGalleryPermission.
 */
package app.media;

import android.view.View;

import com.tencent.mmkv.MMKV;

/**
 * The buttons of the gallery permission explanation dialog: action 1 (grant) dismisses, stores
 * "1" under the gallery first-request key and asks for the permission; any other action only
 * dismisses.
 */
public final class PermissionDialogClickListener implements View.OnClickListener {

    public final int actionType;
    public final GalleryCropPicker picker;

    public PermissionDialogClickListener(final GalleryCropPicker picker, final int actionType) {
        this.actionType = actionType;
        this.picker = picker;
    }

    @Override
    public final void onClick(final View view) {
        // Dismissal comes first for every action, so the dialog is closed before the permission
        // request is made.
        this.picker.dialog.dismiss();
        if (this.actionType == 1) {
            AppSettingsStore.getInstance();
            // This is the same key that AccountNavigator.requestPermissions checks for the album,
            // so the explanation is not shown again.
            MMKV.defaultMMKV().encode("KEY_DATA_PERRMISSION_ALUM_ISFIRST_REQ", "1");
            this.picker.requestGalleryPermission();
        }
    }
}
