/*
 * Handles clicks on the two buttons of the permission dialog that PermissionCallback builds. Mode
 * 0 opens the app settings screen and then dismisses the activity's pending dialog. Every other
 * mode only dismisses it. Both read pendingDialog through the owner, so the dialog must be stored
 * before it is shown.
 */
package app.chat;

import android.view.View;

import app.media.AccountNavigator;

public final class DialogDismissListener implements View.OnClickListener {
    public final int mode;
    public final PermissionCallback owner;

    public DialogDismissListener(PermissionCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                PermissionCallback callback = this.owner;
                AccountNavigator.openAppSettings(callback.activity);
                callback.activity.pendingDialog.dismiss();
                return;
            }
            default: {
                PermissionCallback callback = this.owner;
                callback.activity.pendingDialog.dismiss();
                return;
            }
        }
    }
}
