/*
 * A tag for one request. id and data are fixed at construction, while url, the network-error flag
 * and the extra headers are set later as the request proceeds and read back with its reply.
 */
package com.network.networkmanager.network.model;

import java.util.Map;

/**
 * Tags one request: the caller's id (an AIReqID value), optional data handed back with the
 * reply, the request's url, whether it failed on the network, and extra request headers.
 */
public class AIID {
    private final int mID;
    private final Object mData;
    private String mUrl;
    private boolean mIsNetworkError;
    /**
     * Null until setExtraHeads is called. The map is stored as given, not copied.
     */
    private Map<String, String> mExtraHeads;

    public AIID(int id) {
        // With no data, shouldShowError returns true.
        this(id, null);
    }

    public AIID(int id, Object data) {
        mID = id;
        mData = data;
    }

    public int getID() {
        return mID;
    }

    public Object getData() {
        return mData;
    }

    /**
     * A request sent as new AIID(id, false) runs quietly: its errors are not shown.
     */
    public boolean shouldShowError() {
        // Only data equal to Boolean.FALSE silences errors; null, true or any other object leaves
        // them shown. For example, new AIID(5) shows errors and new AIID(5, false) does not.
        return !Boolean.FALSE.equals(mData);
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public boolean isNetworkError() {
        return mIsNetworkError;
    }

    /**
     * Starts false and changes only through this setter.
     */
    public void setIsNetworkError(boolean isNetworkError) {
        mIsNetworkError = isNetworkError;
    }

    public Map<String, String> getExtraHeads() {
        return mExtraHeads;
    }

    public void setExtraHeads(Map<String, String> extraHeads) {
        mExtraHeads = extraHeads;
    }
}
