/*
 * Carries one collected chat item read from JSON. The title, conversation id, collect id, time and
 * content are kept as strings and the images as a list of strings, each bound by SerializedName to
 * the key of the same name. The getters and setters only read and write the fields. Unlike most
 * sibling types it overrides neither serialize hook, so the base class versions apply unchanged.
 */
package com.quadanix.network.resp;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

import java.util.List;

public class AIChatMessageCollectDetailRespParam extends AIRespParam {

    @Option(true)
    @SerializedName("title")
    private String title;
    @Option(true)
    @SerializedName("conversationId")
    private String conversationId;
    @Option(true)
    @SerializedName("collectId")
    private String collectId;
    /**
     * Image entries stay as raw strings. The getter returns this same list object, so edits made
     * through it change this response.
     */
    @Option(true)
    @SerializedName("images")
    private List<String> images;
    /**
     * Kept as text with no date parsing here, so callers must convert it themselves.
     */
    @Option(true)
    @SerializedName("time")
    private String time;
    @Option(true)
    @SerializedName("content")
    private String content;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
