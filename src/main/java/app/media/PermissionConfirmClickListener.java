/*
 * Handles the confirm click in a permission prompt. It stores "1" in the default MMKV store under
 * one of two keys, chosen by isCameraPermission, then runs the wrapped listener, then dismisses
 * the dialog held in AccountNavigator's static field.
 */
package app.media;

import android.view.View;

import com.tencent.mmkv.MMKV;

public final class PermissionConfirmClickListener implements
        View.OnClickListener {
    public final boolean isCameraPermission;
    public final View.OnClickListener next;

    public PermissionConfirmClickListener(final boolean isCameraPermission, final View.OnClickListener next) {
        this.isCameraPermission = isCameraPermission;
        this.next = next;
    }

    @Override
    public final void onClick(final View v) {
        if (isCameraPermission) {
            AppSettingsStore.getInstance();
            MMKV.defaultMMKV().encode("KEY_DATA_PERRMISSION_CAMERA_ISFIRST_REQ", "1");
        } else {
            AppSettingsStore.getInstance();
            MMKV.defaultMMKV().encode("KEY_DATA_PERRMISSION_ALUM_ISFIRST_REQ", "1");
        }
        // next runs before the dismiss, so it still sees the dialog as showing.
        next.onClick(v);
        AccountNavigator.dialog.dismiss();
    }
}
