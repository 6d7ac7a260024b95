/*
 * Holds one saved AI chat entry as Gson reads or writes it, with each field bound by
 * @SerializedName to a key of the same name. conversationId uses the same key as Message and
 * ConversationInfo, which ties a saved entry to the chat it came from.
 */
package com.quadanix.activity.bean;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;

/**
 * @Description : AI对话收藏记录
 */
public class AIChatCollectInfo {

    /**
     * Identifier of the saved entry itself, separate from the conversation it belongs to.
     */
    @Option(true)
    @SerializedName("collectId")
    private String collectId;

    @Option(true)
    @SerializedName("content")
    private String content;

    @Option(true)
    @SerializedName("conversationId")
    private String conversationId;

    @Option(true)
    @SerializedName("time")
    private String time;

    @Option(true)
    @SerializedName("title")
    private String title;

    public String getCollectId() {
        return collectId;
    }

    public String getContent() {
        return content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
