/*
 * Request body for removing a collection. DeleteCollectListener fills collectId and wraps this
 * object in an AIRequest for CHAT_MESSAGE_COLLECT_CANCEL.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

/**
 * Collection to cancel (CHAT_MESSAGE_COLLECT_CANCEL).
 */
public class AIChatMessageCollectCancelParam extends AIBaseReqParam {

    /**
     * Sent under the JSON key collectId; the same id also goes into the request's AIID.
     */
    @Option(true)
    @SerializedName("collectId")
    private String collectId;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(final String collectId) {
        this.collectId = collectId;
    }
}
