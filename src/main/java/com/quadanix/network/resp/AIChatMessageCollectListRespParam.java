/*
 * Holds the JSON "collectInfo" array as AIChatCollectInfo objects. It overrides no hooks, so the
 * base class behaviour is kept.
 */
package com.quadanix.network.resp;

import com.quadanix.activity.bean.AIChatCollectInfo;
import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

import java.util.List;

public class AIChatMessageCollectListRespParam extends AIRespParam {
    /**
     * The key name is singular but the value is a list. The field stays null until something
     * assigns it.
     */
    @Option(true)
    @SerializedName("collectInfo")
    private List<AIChatCollectInfo> collectInfo;

    public List<AIChatCollectInfo> getCollectInfo() {
        return collectInfo;
    }

    public void setCollectInfo(List<AIChatCollectInfo> collectInfo) {
        this.collectInfo = collectInfo;
    }
}
