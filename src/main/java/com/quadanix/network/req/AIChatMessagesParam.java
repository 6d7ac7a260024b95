/*
 * Collects four string values, conversationId, index, limit and type, each tagged @Option(true)
 * and mapped by @SerializedName to a JSON key of the same name.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class AIChatMessagesParam extends AIBaseReqParam {

    /**
     * None of the fields has a default, so any field left unset is null and, under Gson's default
     * settings, missing from the JSON.
     */
    @Option(true)
    @SerializedName("conversationId")
    private String conversationId;
    @Option(true)
    @SerializedName("index")
    private String index;
    /**
     * Because limit is a String, a count such as 20 must be set as "20" and is serialized as a
     * JSON string, not a number.
     */
    @Option(true)
    @SerializedName("limit")
    private String limit;
    @Option(true)
    @SerializedName("type")
    private String type;

    public String getConversationId() {
        return conversationId;
    }

    public String getIndex() {
        return index;
    }

    public String getLimit() {
        return limit;
    }

    public String getType() {
        return type;
    }

    public void setConversationId(final String conversationId) {
        this.conversationId = conversationId;
    }

    public void setIndex(final String index) {
        this.index = index;
    }

    public void setLimit(final String limit) {
        this.limit = limit;
    }

    public void setType(final String type) {
        this.type = type;
    }
}
