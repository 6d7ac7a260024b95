/*
 * Confirm-button handler that deletes one conversation from MainActivity's list. At click time it
 * reads the item at the position captured in the constructor, shows a loading indicator and posts
 * a delete request through the activity. The confirm dialog is dismissed whether or not an item
 * was found.
 */
package com.quadanix.activity;

import android.view.View;

import com.quadanix.activity.bean.ConversationInfo;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIConversationDelParam;
import com.quadanix.network.resp.AIConversationDelRespParam;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;

public final class DeleteConversationListener implements View.OnClickListener {
    public final int position;
    public final ActivityHolder holder;

    public DeleteConversationListener(ActivityHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ConversationInfo conversationInfo =
                (ConversationInfo) ((MainActivity) this.holder.activity).conversations.get(this.position);
        MainActivity activity = (MainActivity) this.holder.activity;
        // A null entry at that position skips the request, but the dialog is still closed.
        if (conversationInfo != null) {
            activity.showLoading("删除中");
            AIConversationDelParam conversationDelParam = new AIConversationDelParam();
            conversationDelParam.setConversationId(conversationInfo.getConversationId());
            String msgFromRequest = AINetworkProxy.getMsgFromRequest(new AIRequest<>(AIServiceInterface.CONVERSATION_DEL,
                    conversationDelParam));
            // The AIID carries id 33 together with the ConversationInfo itself, which pairs the
            // reply with the item being deleted.
            AIID delId = new AIID(33, conversationInfo);
            activity.sendPostMessage(delId,
                    AIServiceInterface.CONVERSATION_DEL, EncryptValue.Encrypt.VID,
                    msgFromRequest, AIConversationDelRespParam.class);
        }
        activity.confirmDialog.dismiss();
    }
}
