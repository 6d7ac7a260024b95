/*
 * Request body that names one conversation by conversationId for deletion.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

/**
 * Conversation to delete (CONVERSATION_DEL).
 */
public class AIConversationDelParam extends AIBaseReqParam {

    /**
     * Id of the conversation to remove, sent under the JSON key conversationId.
     */
    @Option(true)
    @SerializedName("conversationId")
    private String conversationId;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(final String conversationId) {
        this.conversationId = conversationId;
    }
}
