/*
 * Holds the JSON "anchorInfos" array as a list of AnchorInfo objects, reached through a getter and
 * setter. Serializing defers to the base class.
 */
package com.quadanix.network.resp;

import com.quadanix.activity.bean.AnchorInfo;
import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

import java.util.List;

public class AIAnchorListRespParam extends AIRespParam {

    @Option(true)
    @SerializedName("anchorInfos")
    private List<AnchorInfo> anchorInfos;

    public List<AnchorInfo> getAnchorInfos() {
        return anchorInfos;
    }

    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }

    /**
     * The body is empty and does not call super, so the base class's version of this hook never
     * runs for this type.
     */
    @Override
    public void onDeserializeFinished() {

    }

    public void setAnchorInfos(List<AnchorInfo> anchorInfos) {
        this.anchorInfos = anchorInfos;
    }
}
