/*
 * Button handler for the camera permission explanation shown by CameraCapturer. It uses the
 * picker's dialog and requestCameraPermission, so the picker must have shown its dialog before any
 * tap.
 */
package app.media;

import android.view.View;

import com.tencent.mmkv.MMKV;

public final class CameraPermissionDialogClickListener implements View.OnClickListener {

    public final int actionType;
    public final CameraCapturer picker;

    public CameraPermissionDialogClickListener(final CameraCapturer picker, final int actionType) {
        this.actionType = actionType;
        this.picker = picker;
    }

    @Override
    public final void onClick(final View view) {
        // Action 0 confirms: dismiss, store "1" under the camera first-request key, then request
        // the permission. Any other value only dismisses.
        switch (this.actionType) {
            case 0: {
                this.picker.dialog.dismiss();
                AppSettingsStore.getInstance();
                // Once this flag is stored, later camera requests skip the explanation in
                // AccountNavigator.requestPermissions.
                MMKV.defaultMMKV().encode("KEY_DATA_PERRMISSION_CAMERA_ISFIRST_REQ", "1");
                this.picker.requestCameraPermission();
                return;
            }
            default: {
                this.picker.dialog.dismiss();
            }
        }
    }
}
