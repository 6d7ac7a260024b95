/*
 * Request body that asks for the reply state of one message; the answer is read as
 * AIChatMessageInfoRespParam.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

/**
 * Message whose reply state is asked for (TOY_CHAT_MESSAGE_INFO).
 */
public class AIChatMessageInfoParam extends AIBaseReqParam {

    /**
     * Id of the message whose reply is queried, sent as messageId.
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
