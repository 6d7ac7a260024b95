/*
 * Carries one row of the chat list as parsed by Gson: the conversation id, its title and a type
 * code in which "1" marks a conversation.
 */
package com.quadanix.activity.bean;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;

/**
 * @Description : 聊天列表消息体
 */
public class ConversationInfo {

    /*会话标识id*/
    @Option(true)
    @SerializedName("conversationId")
    private String conversationId;

    /*未命名分组也展示分组名字*/
    @Option(true)
    private String groupName;

    /*会话标题*/
    @Option(true)
    @SerializedName("name")
    private String name;

    /*类型 1 会话 */
    @Option(true)
    @SerializedName("type")
    private String type;


    public String getConversationId() {
        return conversationId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getName() {
        return name;
    }

    /**
     * The type code is text and is compared as a string.
     */
    public String getType() {
        return type;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
