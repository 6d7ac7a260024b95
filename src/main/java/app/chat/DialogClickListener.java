/*
 * Button handler for the permission dialog that ImageSelectCallback2 builds. Type 0 opens the
 * system permission settings for the fragment's context and then closes the dialog; any other type
 * only closes it.
 */
package app.chat;

import android.view.View;

import app.media.AccountNavigator;

public final class DialogClickListener implements View.OnClickListener {

    public final int type;                    // 0=去设置  其他=取消
    public final ImageSelectCallback2 callback;

    public DialogClickListener(ImageSelectCallback2 callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    // 权限设置弹窗的按钮
    @Override
    public void onClick(View view) {
        switch(this.type) {
            case 0:
                ImageSelectCallback2 owner = this.callback;
                AccountNavigator.openPermissionSettings(owner.fragment.getContext());
                // The dialog closed is whichever one fragment.dialog holds at click time.
                owner.fragment.dialog.dismiss();
                return;
            default:
                this.callback.fragment.dialog.dismiss();
        }

    }

}
