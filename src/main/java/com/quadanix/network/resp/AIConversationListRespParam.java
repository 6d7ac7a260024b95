/*
 * Holds the JSON "conversationInfos" array as a list of ConversationInfo objects, reached through
 * a getter and setter. Serializing defers to the base class.
 */
package com.quadanix.network.resp;

import com.quadanix.activity.bean.ConversationInfo;
import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

import java.util.List;

public class AIConversationListRespParam extends AIRespParam {

    @Option(true)
    @SerializedName("conversationInfos")
    private List<ConversationInfo> conversationInfos;

    /**
     * Returns the stored list itself rather than a copy, and returns null if nothing has assigned
     * it.
     */
    public List<ConversationInfo> getConversationInfos() {
        return conversationInfos;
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

    public void setConversationInfos(List<ConversationInfo> conversationInfos) {
        this.conversationInfos = conversationInfos;
    }
}
