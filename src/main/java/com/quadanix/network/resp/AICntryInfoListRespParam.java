/*
 * Wraps the JSON "cntryIndexInfos" array as CntryIndexInfo objects. Serializing defers to the base
 * class, and the deserialize hook is empty.
 */
package com.quadanix.network.resp;

import com.quadanix.activity.bean.CntryIndexInfo;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

import java.util.List;

public class AICntryInfoListRespParam extends AIRespParam {

    /**
     * The field is public, so callers can read or replace it directly as well as through the
     * accessors. Unlike most fields here it carries no Option mark.
     */
    @SerializedName("cntryIndexInfos")
    public List<CntryIndexInfo> cntryIndexInfos;

    public List<CntryIndexInfo> getCntryIndexInfos() {
        return cntryIndexInfos;
    }

    public void setCntryIndexInfos(List<CntryIndexInfo> cntryIndexInfos) {
        this.cntryIndexInfos = cntryIndexInfos;
    }

    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }

    @Override
    public void onDeserializeFinished() {

    }
}
