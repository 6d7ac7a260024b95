/*
 * Handles both buttons of the account deregistration dialog on AIAccountSetHomeActivity, reading
 * its countingDown flag, confirmDialog, handler and countdownTask directly. Confirm posts the
 * user-cancel request with an empty parameter; cancel stops the countdown and closes the dialog.
 */
package app.listener;

import android.view.View;

import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.quadanix.activity.pwd.AIAccountSetHomeActivity;
import com.quadanix.network.AIReqID;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIUserCancelParam;
import com.quadanix.network.resp.AIUserCancelRespParam;

/**
 * Buttons of the deregistration dialog: 0 confirms (only once the countdown has run out), any
 * other type cancels.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final AIAccountSetHomeActivity activity;
    public final int type;

    public DialogClickListener(AIAccountSetHomeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 0) {
            // While the countdown is still running, a confirm tap is ignored and the dialog stays
            // open.
            if (activity.countingDown) {
                return;
            }
            activity.confirmDialog.dismiss();
            activity.showLoading();
            AIRequest request = new AIRequest<>(AIServiceInterface.USER_CANCEL, new AIUserCancelParam());
            activity.sendPostMessage(new AIID(AIReqID.REQUEST_USER_CANCEL), AIServiceInterface.USER_CANCEL, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIUserCancelRespParam.class);
        } else {
            // The pending countdown runnable is removed first, so it does not run again after the
            // dialog is gone.
            activity.handler.removeCallbacks(activity.countdownTask);
            activity.confirmDialog.dismiss();
        }
    }
}
