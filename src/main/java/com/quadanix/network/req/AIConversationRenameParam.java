/*
 * Pairs a conversationId with a new name, both strings, marked @Option(true) and keyed for Gson by
 * @SerializedName.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class AIConversationRenameParam extends AIBaseReqParam {

    /**
     * Both fields start as null, so a field whose setter is never called is left out of default
     * Gson output rather than sent as an empty string.
     */
    @Option(true)
    @SerializedName("conversationId")
    private String conversationId;
    @Option(true)
    @SerializedName("name")
    private String name;

    public String getConversationId() {
        return conversationId;
    }

    public String getName() {
        return name;
    }

    public void setConversationId(final String conversationId) {
        this.conversationId = conversationId;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
