/*
 * Carries four strings from JSON: "entryUrl", "flag", "chatTimesMax" and "chatTimesMin". Each is
 * bound by SerializedName to the same-named field and read or written through plain accessors.
 * Serializing defers to the base class, and the deserialize hook is empty, so nothing checks or
 * converts the values after parsing.
 */
package com.quadanix.network.resp;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

public class AIGetEntryUrlRespParam extends AIRespParam {


    @Option(true)
    @SerializedName("entryUrl")
    private String entryUrl;
    /**
     * The flag stays as raw text. No accepted values are checked or enforced here.
     */
    @Option(true)
    @SerializedName("flag")
    private String flag;

    /**
     * Both chat-times limits arrive as strings and nothing here parses them or checks that the
     * minimum is at most the maximum. Callers must convert them and handle null or non-numeric
     * text themselves.
     */
    @Option(true)
    @SerializedName("chatTimesMax")
    private String chatTimesMax;
    @Option(true)
    @SerializedName("chatTimesMin")
    private String chatTimesMin;

    public String getEntryUrl() {
        return entryUrl;
    }

    public void setEntryUrl(String entryUrl) {
        this.entryUrl = entryUrl;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }


    public String getChatTimesMax() {
        return chatTimesMax;
    }

    public void setChatTimesMax(String chatTimesMax) {
        this.chatTimesMax = chatTimesMax;
    }

    public String getChatTimesMin() {
        return chatTimesMin;
    }

    public void setChatTimesMin(String chatTimesMin) {
        this.chatTimesMin = chatTimesMin;
    }

    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }

    @Override
    public void onDeserializeFinished() {

    }

}
