/*
 * Handles the two buttons of the camera permission dialog that CameraImagePickListener builds.
 * Both buttons reach the dialog through that listener's fragment, so permissionDialog must be
 * assigned before either button can be clicked.
 */
package app.mine;

import android.view.View;

import app.media.AccountNavigator;

public final class PermissionDialogClickListener implements View.OnClickListener {

    public final int action;

    public final CameraImagePickListener listener;

    public PermissionDialogClickListener(CameraImagePickListener cameraImagePickListener, int action) {
        this.action = action;
        this.listener = cameraImagePickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 opens the settings before closing the dialog, anything else only closes it
        switch (this.action) {
            case 0:
                CameraImagePickListener cameraImagePickListener = this.listener;
                // The settings screen is opened with the fragment's context before the dismiss
                // runs.
                AccountNavigator.openSettings(cameraImagePickListener.fragment.getContext());
                CameraImagePickListener cameraImagePickListener2 = this.listener;
                cameraImagePickListener2.fragment.permissionDialog.dismiss();
                break;
            default:
                // Any action other than 0, such as the 1 given to the cancel button, only closes
                // the dialog.
                this.listener.fragment.permissionDialog.dismiss();
                break;
        }
    }
}
