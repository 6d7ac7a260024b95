/*
 * Carries the JSON "conversationId" string with a getter and setter. Serializing defers to the
 * base class, and the deserialize hook is empty.
 */
package com.quadanix.network.resp;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

public class AICreateConversationNewRespParam extends AIRespParam {

    /**
     * The id is kept as an opaque string. It stays null until something assigns it.
     */
    @Option(true)
    @SerializedName("conversationId")
    private String conversationId;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }

    @Override
    public void onDeserializeFinished() {

    }

}
