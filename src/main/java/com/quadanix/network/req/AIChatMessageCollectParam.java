/*
 * Request body for collecting a chat message; it names the message by messageId.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

/**
 * Message to collect (CHAT_MESSAGE_COLLECT).
 */
public class AIChatMessageCollectParam extends AIBaseReqParam {

    /**
     * Id of the message to save, sent under the JSON key messageId.
     */
    @Option(true)
    @SerializedName("messageId")
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(final String messageId) {
        this.messageId = messageId;
    }
}
