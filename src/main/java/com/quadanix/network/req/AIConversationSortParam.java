/*
 * Pairs a conversationId with a type string, both marked @Option(true) and written by Gson under
 * the @SerializedName keys.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class AIConversationSortParam extends AIBaseReqParam {

    /**
     * Neither field has a default value, so each stays null until its setter runs, and Gson by
     * default omits null fields.
     */
    @Option(true)
    @SerializedName("conversationId")
    private String conversationId;
    @Option(true)
    @SerializedName("type")
    private String type;

    public String getConversationId() {
        return conversationId;
    }

    public String getType() {
        return type;
    }

    public void setConversationId(final String conversationId) {
        this.conversationId = conversationId;
    }

    public void setType(final String type) {
        this.type = type;
    }
}
