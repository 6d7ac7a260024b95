/*
 * Confirm handler for the rename dialog. It closes MainActivity's input dialog, checks the entered
 * name and posts a rename request for the conversation bound in the constructor.
 */
package com.quadanix.activity;

import android.text.TextUtils;
import android.view.View;

import com.quadanix.activity.bean.ConversationInfo;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIConversationRenameParam;
import com.quadanix.network.resp.AIConversationRenameRespParam;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;

public final class RenameConversationListener implements View.OnClickListener{
    public final MainActivity activity;
    public final ConversationInfo conversation;

    public RenameConversationListener(MainActivity activity, ConversationInfo conversation) {
        this.activity = activity;
        this.conversation = conversation;
    }

    @Override
    public final void onClick(View view) {
        this.activity.pendingRequest.dismiss();
        // A missing input view counts as an empty name.
        String name = this.activity.pendingRequest.inputView == null ? "" : this.activity.pendingRequest.inputView.getText();
        // An empty name only shows a toast. The dialog is already closed, so the user has to
        // reopen it to try again.
        if (TextUtils.isEmpty(name)) {
            this.activity.showToast("会话名称不能为空!!!");
            return;
        }
        name = this.activity.pendingRequest.inputView == null ? "" : this.activity.pendingRequest.inputView.getText();
        ConversationInfo conversationInfo = this.conversation;
        // With no conversation bound, nothing is sent and no loading indicator appears.
        if (conversationInfo == null) {
            return;
        }
        this.activity.showLoading("重命名中");
        AIConversationRenameParam conversationRenameParam = new AIConversationRenameParam();
        conversationRenameParam.setConversationId(conversationInfo.getConversationId());
        conversationRenameParam.setName(name);
        // A new ConversationInfo is built with the same id and type and the new name. It travels
        // in the AIID with id 32, so the reply is paired with the renamed state and not with the
        // old item.
        ConversationInfo conversationInfo2 = new ConversationInfo();
        conversationInfo2.setConversationId(conversationInfo.getConversationId());
        conversationInfo2.setName(name);
        conversationInfo2.setType(conversationInfo.getType());
        String msgFromRequest = AINetworkProxy.getMsgFromRequest(new AIRequest<>(AIServiceInterface.CONVERSATION_RENAME,
                conversationRenameParam));
        this.activity.sendPostMessage(new AIID(32, conversationInfo2),
                AIServiceInterface.CONVERSATION_RENAME, EncryptValue.Encrypt.VID,
                msgFromRequest, AIConversationRenameRespParam.class);
    }
}
