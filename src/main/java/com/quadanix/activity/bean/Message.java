/*
 * Models one chat message both as a Gson JSON body and as the state of a character-by-character
 * display. content holds the full text and can grow through appendContent while chunks stream in,
 * and displayedContent and currentIndex record how much has been shown. Passing the result of
 * getNextChar or getRemainingText to appendToDisplay advances the display until isFinished returns
 * true. Fields marked @Expose with both flags false hold UI state such as typing, playing,
 * selection and retry.
 */
package com.quadanix.activity.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 聊天对话消息处理
 */
public class Message implements Serializable {

    /*消息id*/
    @Option(true)
    @SerializedName("messageId")
    private String messageId;

    /*会话标识id*/
    @Option(true)
    @SerializedName("conversationId")
    private String conversationId;

    /*角色，user-用户，assistant-AI*/
    @Option(true)
    @SerializedName("role")
    private String role;

    /*角色名称*/
    @Option(true)
    @SerializedName("name")
    private String name;

    /*内容*/
    @Option(true)
    @SerializedName("content")
    private String content;

    /*图片列表*/
    @Option(true)
    @SerializedName("images")
    private List<String> images;

    /*时间戳，带时区*/
    @Option(true)
    @SerializedName("time")
    private String time;

    /*AI对话缩小列表序号，用于确保列表排序唯一*/
    @Option(true)
    @SerializedName("index")
    private String index;

    /*所有消息是否结束*/
    @Expose(serialize = false,deserialize = false)
    @Option(true)
    @SerializedName("msgIsEnd")
    private boolean msgIsEnd = false;

    /*是否是新消息*/
    @Expose(serialize = false,deserialize = false)
    @Option(true)
    @SerializedName("isNewMsg")
    private boolean isNewMsg = false;


    /*是否正在播放*/
    @Expose(serialize = false,deserialize = false)
    @Option(true)
    @SerializedName("isPlaying")
    private boolean isPlaying = false;


    @Expose(serialize = false,deserialize = false)
    private String displayedContent = "";    // 正在显示的内容

    /**
     * Number of content characters shown so far, which is also the position of the next one to
     * show. It matches displayedContent's length only while appendToDisplay is what writes both.
     */
    @Expose(serialize = false,deserialize = false)
    private int currentIndex;    // 当前显示到第几个字符

    @Expose(serialize = false,deserialize = false)
    private long timestamp;

    // 用于控制是否显示“正在输入”
    @Expose(serialize = false,deserialize = false)
    private boolean isTyping;

    @Expose(serialize = false,deserialize = false)
    private int failType;

    /*是否收藏*/
    @Expose(serialize = false,deserialize = false)
    private  boolean isCollected =false;

    @Expose(serialize = false,deserialize = false)
    private  boolean isSelect  =false;

    @Expose(serialize = false,deserialize = false)
    private  boolean needRetry;

    @Expose(serialize = false,deserialize = false)
    private  boolean isComplete;


    /**
     * Appends one character and advances by one. For example, with content "Hi" and nothing shown,
     * passing getNextChar() ('H') leaves "H" shown and currentIndex at 1.
     */
    public void appendToDisplay(char c) {
        displayedContent += c;
        currentIndex++;
    }

    /**
     * Advances by the chunk's length, so passing getRemainingText() jumps straight to the end and
     * makes isFinished true.
     */
    public void appendToDisplay(String chunk) {
        displayedContent += chunk;
        currentIndex += chunk.length();
    }

    /**
     * Grows the full text, not the shown text. A longer content turns isFinished false again, so
     * the display resumes from currentIndex.
     */
    public void appendContent(String chunk) {
        content += chunk;
    }

    /**
     * Null content counts as length 0, so a message without content is finished at once. For
     * example, with "Hello" the result is false at currentIndex 3 and true at 5.
     */
    public boolean isFinished() {
        return currentIndex >= (content != null ? content.length() : 0);
    }


    public boolean canShowNextChar() {
        return currentIndex < (content != null ? content.length() : 0);
    }

    /**
     * Peeks without advancing, so repeated calls return the same character until appendToDisplay
     * moves currentIndex. '\0' means nothing is left or content is null.
     */
    public char getNextChar() {
        if (content != null && currentIndex < content.length()) {
            return content.charAt(currentIndex);
        }
        return '\0'; // 表示无更多字符
    }


    /**
     * Peeks at the unshown rest, e.g. "Hello" at currentIndex 3 gives "lo". Returns an empty
     * string when the display is done or content is null.
     */
    public String getRemainingText() {
        if (content != null && currentIndex < content.length()) {
            return content.substring(currentIndex);
        }
        return "";
    }

    public String getContent() {
        return content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getDisplayedContent() {
        return displayedContent;
    }

    public Message() {

    }

    public int getFailType() {
        return failType;
    }

    public boolean isTyping() {
        return isTyping;
    }



    public List<String> getImages() {
        return images;
    }

    public String getIndex() {
        return index;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public boolean isMsgIsEnd() {
        return msgIsEnd;
    }

    public boolean isNeedRetry() {
        return needRetry;
    }

    public boolean isNewMsg() {
        return isNewMsg;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Only the role "assistant", ignoring case, counts as AI, so "user", any other role and a null
     * role all give true.
     */
    public boolean isUser() {
        return !"assistant".equalsIgnoreCase(getRole());
    }
    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Moves the position only; displayedContent is left as it is, so the two drift apart unless
     * both are set.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setDisplayedContent(String displayedContent) {
        this.displayedContent = displayedContent;
    }

    public void setFailType(int failType) {
        this.failType = failType;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMsgIsEnd(boolean msgIsEnd) {
        this.msgIsEnd = msgIsEnd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedRetry(boolean needRetry) {
        this.needRetry = needRetry;
    }

    public void setNewMsg(boolean newMsg) {
        isNewMsg = newMsg;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public void setTyping(boolean typing) {
        isTyping = typing;
    }
}
