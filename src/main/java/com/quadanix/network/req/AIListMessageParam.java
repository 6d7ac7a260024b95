/*
 * Stores beforeId, conversationId and limit as strings, each flagged @Option(true) and keyed for
 * Gson by @SerializedName.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class AIListMessageParam extends AIBaseReqParam {

    /**
     * All three fields start null, so Gson's default settings write only the fields whose setters
     * were given non-null values.
     */
    @Option(true)
    @SerializedName("beforeId")
    private String beforeId;
    @Option(true)
    @SerializedName("conversationId")
    private String conversationId;
    /**
     * Because limit is a String, a value such as 50 is set as "50" and serialized as a JSON
     * string.
     */
    @Option(true)
    @SerializedName("limit")
    private String limit;

    public String getBeforeId() {
        return beforeId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getLimit() {
        return limit;
    }

    public void setBeforeId(final String beforeId) {
        this.beforeId = beforeId;
    }

    public void setConversationId(final String conversationId) {
        this.conversationId = conversationId;
    }

    public void setLimit(final String limit) {
        this.limit = limit;
    }
}
