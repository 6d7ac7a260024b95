/*
 * Request body for a keyword search over chat messages, paged by an opaque cursor string.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

/**
 * Search of the messages by keyword; index is the paging cursor, empty for the first page (CHAT_SEARCH).
 */
public class AIChatSearchParam extends AIBaseReqParam {

    /**
     * The search text, sent as keyword on every page request.
     */
    @Option(true)
    @SerializedName("keyword")
    private String keyword;

    /**
     * Cursor for the next page, taken from the previous result; empty asks for the first page, so
     * keyword and index are sent together.
     */
    @Option(true)
    @SerializedName("index")
    private String index;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(final String index) {
        this.index = index;
    }
}
