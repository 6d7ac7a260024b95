/*
 * Maps the JSON "messageInfos" array to a list of Message objects with a plain getter and setter.
 * Serializing defers to the base class.
 */
package com.quadanix.network.resp;

import com.quadanix.activity.bean.Message;
import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

import java.util.List;

public class AIChatMessagesRespParam extends AIRespParam {

    @Option(true)
    @SerializedName("messageInfos")
    private List<Message> messageInfos;

    public List<Message> getMessageInfos() {
        return messageInfos;
    }

    public void setMessageInfos(List<Message> messageInfos) {
        this.messageInfos = messageInfos;
    }

    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }

    /**
     * The body is empty and does not call super, so the base class's version of this hook is
     * skipped for this type.
     */
    @Override
    public void onDeserializeFinished() {

    }

}
