/*
 * Holds a conversationId and an index, both strings, mapped by @SerializedName to JSON keys and
 * each marked @Option(true). Values come only from the setters.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class AIChatIndexParam extends AIBaseReqParam {

    /**
     * There is no initializer, so both fields stay null until set, and Gson by default leaves null
     * fields out.
     */
    @Option(true)
    @SerializedName("conversationId")
    private String conversationId;
    @Option(true)
    @SerializedName("index")
    private String index;

    public String getConversationId() {
        return conversationId;
    }

    public String getIndex() {
        return index;
    }

    public void setConversationId(final String conversationId) {
        this.conversationId = conversationId;
    }

    public void setIndex(final String index) {
        this.index = index;
    }

}
