/*
 * Handles the buttons of two MineFragment dialogs: the nickname edit dialog and the logout
 * confirmation. Confirming the edit passes the typed text to MineFragment.updateUserInfo.
 * Confirming logout shows a loading dialog and sends an encrypted logout request through the
 * fragment's sendRequest, which parses the response as AILogOutRespParam. Each instance is bound
 * to one button by its action code.
 */
package app.mine;

import android.view.View;

import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AILogOutParam;
import com.quadanix.network.resp.AILogOutRespParam;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.views.AIClearableEditText;

public final class ProfileActionClickListener implements View.OnClickListener {

    public final int action;

    public final MineFragment fragment;

    public ProfileActionClickListener(MineFragment mineFragment, int action) {
        this.action = action;
        this.fragment = mineFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0/1: confirm/cancel the edit dialog, 2/other: confirm/cancel the logout dialog
        switch (this.action) {
            case 0:
                MineFragment mineFragment = this.fragment;
                // The dialog is dismissed before its text is read; the field stays reachable
                // through nicknameDialog.
                mineFragment.nicknameDialog.dismiss();
                AIClearableEditText editText = mineFragment.nicknameDialog.inputView;
                // When the dialog has no input view, an empty string is sent instead of the text,
                // and the third argument is always null.
                MineFragment.updateUserInfo(mineFragment, editText != null ? editText.getText() : "", null);
                break;
            case 1:
                this.fragment.nicknameDialog.dismiss();
                break;
            case 2:
                MineFragment mineFragment2 = this.fragment;
                mineFragment2.logoutDialog.dismiss();
                // The loading dialog is shown before the request is sent, so it is already visible
                // while the request runs.
                mineFragment2.showLoadingDialog("退出登录");
                AILogOutParam aILogOutParam = new AILogOutParam();
                AIRequest aIRequest = new AIRequest(AIServiceInterface.LOGOUT, aILogOutParam);
                // The request is tagged with AIID 17 and encrypted in VID mode, and its body is
                // the message built from aIRequest for the LOGOUT interface.
                mineFragment2.sendRequest(new AIID(17), AIServiceInterface.LOGOUT, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(aIRequest), AILogOutRespParam.class);
                break;
            default:
                // Any action from 3 upward falls here and only closes the logout dialog.
                this.fragment.logoutDialog.dismiss();
                break;
        }
    }
}
