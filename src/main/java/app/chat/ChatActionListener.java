/*
 * Dispatches the chat tab's buttons by type: clearing the conversation, dismissing its confirm
 * dialog, or opening one of two image actions. All work goes through the fragment's own fields and
 * static helpers. The clear request uses the fragment's send method and loading dialog.
 */
package app.chat;

import android.text.TextUtils;
import android.view.View;

import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIConversationDelParam;
import com.quadanix.network.resp.AIConversationDelRespParam;

/**
 * Click handler for the chat tab (ContentActionListener's twin). Type 0 clears the conversation
 * (request 33), 1 only closes the confirm dialog, 2 opens the camera and 3 the album once the
 * first-use permission explainer was confirmed.
 */
public final class ChatActionListener implements View.OnClickListener {
    /**
     * 0 clears, 1 dismisses, 2 picks images. Any other value takes the default branch.
     */
    public final int type;
    public final ChatFragment fragment;

    public ChatActionListener(ChatFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChatFragment host = this.fragment;
        switch (this.type) {
            case 0:
                // The dialog is closed before the check, so with no conversation id the tap only
                // dismisses it.
                host.confirmDialog.dismiss();
                if (!TextUtils.isEmpty(host.conversationId)) {
                    host.showLoadingDialog("清除中");
                    // The conversation id is copied into the request, so the conversation cleared
                    // is the one current at tap time.
                    AIConversationDelParam param = new AIConversationDelParam();
                    param.setConversationId(host.conversationId);
                    String url = AIServiceInterface.CONVERSATION_DEL;
                    AIRequest request = new AIRequest<>(url, param);
                    // Tagged AIID 33 with the conversation-delete response class, for the
                    // fragment's reply handling.
                    host.sendRequest(new AIID(33), url, EncryptValue.Encrypt.VID,
                            AINetworkProxy.getMsgFromRequest(request), AIConversationDelRespParam.class);
                }
                break;
            case 1:
                host.confirmDialog.dismiss();
                break;
            case 2:
                ChatFragment.pickImages(host);
                break;
            // Covers type 3 and any unexpected type alike.
            default:
                ChatFragment.previewImages(host);
        }
    }
}
