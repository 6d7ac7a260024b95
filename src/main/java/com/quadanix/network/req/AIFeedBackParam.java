/*
 * Holds a feedback string and a messageId, both tagged @Option(true) and mapped by @SerializedName
 * to the JSON keys feedback and messageId.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class AIFeedBackParam extends AIBaseReqParam {

    /**
     * The fields start null, so an unset value is absent from Gson output under default settings.
     */
    @Option(true)
    @SerializedName("feedback")
    private String feedback;
    @Option(true)
    @SerializedName("messageId")
    private String messageId;

    public String getFeedback() {
        return feedback;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setFeedback(final String feedback) {
        this.feedback = feedback;
    }

    public void setMessageId(final String messageId) {
        this.messageId = messageId;
    }
}
