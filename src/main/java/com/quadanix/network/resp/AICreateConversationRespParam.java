/*
 * Carries a "conversationId" string and a nested "toyInfo" object, each bound by SerializedName
 * and exposed through a getter and setter. Serializing defers to the base class.
 */
package com.quadanix.network.resp;

import com.quadanix.activity.bean.ToyInfo;
import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

public class AICreateConversationRespParam extends AIRespParam {

    @Option(true)
    @SerializedName("conversationId")
    private String conversationId;
    /**
     * Holds a single ToyInfo object rather than a list, and it is null until something assigns it.
     */
    @Option(true)
    @SerializedName("toyInfo")
    private ToyInfo toyInfo;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public ToyInfo getToyInfo() {
        return toyInfo;
    }

    public void setToyInfo(ToyInfo toyInfo) {
        this.toyInfo = toyInfo;
    }

    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }

    /**
     * The body is empty and does not call super, so the base class's version of this hook is
     * skipped.
     */
    @Override
    public void onDeserializeFinished() {

    }

}
