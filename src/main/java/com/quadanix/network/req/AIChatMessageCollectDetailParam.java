/*
 * Request body that names one collection by collectId so the server can return that collection's
 * detail.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

/**
 * Collection to show (CHAT_MESSAGE_COLLECT_DETAIL).
 */
public class AIChatMessageCollectDetailParam extends AIBaseReqParam {

    /**
     * Id of the collection to fetch, sent under the JSON key collectId.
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
