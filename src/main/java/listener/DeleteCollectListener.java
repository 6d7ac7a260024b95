/*
 * Confirm handler for removing a collection. It dismisses the dialog, shows loading, and posts a
 * CHAT_MESSAGE_COLLECT_CANCEL request through the activity. The collectId goes both into the
 * request body and into the AIID that tags the reply. The reply is handled later and
 * asynchronously by the activity under REQUEST_CHAT_MESSAGE_COLLECT_CANCEL.
 */
package listener;

import android.view.View;

import app.dialog.AlertDialog;

import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.quadanix.activity.BaseActivity;
import com.quadanix.network.AIReqID;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIChatMessageCollectCancelParam;
import com.quadanix.network.resp.AIChatMessageCollectCancelRespParam;

/**
 * The "确定" of the uncollect dialog (kind 2: the collect list's long press). Closes the dialog and
 * asks the server to drop the collection; the screen handles the reply as id 44 (the list removes
 * its pendingRemovePosition row, the detail returns 100).
 */
public final class DeleteCollectListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final AlertDialog[] dialog;
    public final String collectId;
    public final int kind;

    public DeleteCollectListener(BaseActivity activity, AlertDialog[] dialog, String collectId, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.collectId = collectId;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The slot is filled after create(), so it is null-checked; the request is sent whether or
        // not a dialog was there.
        if (dialog[0] != null) {
            dialog[0].dismiss();
        }
        activity.showLoading();
        AIChatMessageCollectCancelParam param = new AIChatMessageCollectCancelParam();
        param.setCollectId(collectId);
        // The AIRequest only wraps endpoint and body so that getMsgFromRequest can turn them into
        // the message string.
        AIRequest<AIChatMessageCollectCancelParam> request = new AIRequest<>(AIServiceInterface.CHAT_MESSAGE_COLLECT_CANCEL, param);
        // Sent with the VID encryption value; the reply is parsed as
        // AIChatMessageCollectCancelRespParam.
        activity.sendPostMessage(new AIID(AIReqID.REQUEST_CHAT_MESSAGE_COLLECT_CANCEL, collectId), AIServiceInterface.CHAT_MESSAGE_COLLECT_CANCEL,
                EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIChatMessageCollectCancelRespParam.class);
    }
}
