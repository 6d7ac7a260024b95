/*
 * Holds the JSON "appInfos" array as AppInfo objects, with a getter and setter. Serializing defers
 * to the base class, and the deserialize hook is empty.
 */
package com.quadanix.network.resp;

import com.quadanix.activity.bean.AppInfo;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

import java.util.List;

public class AIGetAPPRespParam extends AIRespParam {

    /**
     * Unlike most fields here it carries no Option mark.
     */
    @SerializedName("appInfos")
    private List<AppInfo> appInfos;

    public List<AppInfo> getAppInfos() {
        return appInfos;
    }

    public void setAppInfos(List<AppInfo> appInfos) {
        this.appInfos = appInfos;
    }

    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }

    @Override
    public void onDeserializeFinished() {

    }
}
