// Stand-in for the Tencent TUIKit desk chat SDK's chat info (the SDK is not served): the other party's id and name.
package com.tencent.qcloud.tuikit.deskchat.bean;

public class ChatInfo {
    private String id;
    private String chatName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", chatName=" + chatName + "}";
    }
}
