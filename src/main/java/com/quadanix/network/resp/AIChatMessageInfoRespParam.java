/*
 * Response body for a message info query. It holds the reply text and a state string.
 */
package com.quadanix.network.resp;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

/**
 * Reply of a message: state "1" once it is complete, and its content.
 */
public class AIChatMessageInfoRespParam extends AIRespParam {

    @Option(true)
    @SerializedName("content")
    private String content;

    /**
     * Kept as a string, so callers compare it with the literal "1", not with a number; until then
     * content is not the finished reply.
     */
    @Option(true)
    @SerializedName("state")
    private String state;

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(final String state) {
        this.state = state;
    }
}
