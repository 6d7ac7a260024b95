/*
 * Handles the two buttons of the album permission dialog that GalleryImagePickListener builds.
 * Both buttons reach the dialog through that listener's fragment, so permissionDialog must be
 * assigned before either button can be clicked.
 */
package app.mine;

import android.view.View;

import app.media.AccountNavigator;

public final class GalleryPermissionClickListener implements View.OnClickListener {

    public final int action;

    public final GalleryImagePickListener listener;

    public GalleryPermissionClickListener(GalleryImagePickListener galleryImagePickListener, int action) {
        this.action = action;
        this.listener = galleryImagePickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 opens the settings before closing the dialog, anything else only closes it
        switch (this.action) {
            case 0:
                GalleryImagePickListener galleryImagePickListener = this.listener;
                // The settings screen is opened with the fragment's context before the dismiss
                // runs.
                AccountNavigator.openSettings(galleryImagePickListener.fragment.getContext());
                GalleryImagePickListener galleryImagePickListener2 = this.listener;
                galleryImagePickListener2.fragment.permissionDialog.dismiss();
                break;
            default:
                // Any action other than 0, such as the 1 given to the cancel button, only closes
                // the dialog.
                this.listener.fragment.permissionDialog.dismiss();
                break;
        }
    }
}
