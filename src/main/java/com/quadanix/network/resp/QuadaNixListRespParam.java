/*
 * Response model that carries a list of ToyInfo entries read from the "toyInfos" key, with a plain
 * getter and setter. The serialize hook defers to the base class, and the deserialize hook does
 * nothing.
 */
package com.quadanix.network.resp;

import com.quadanix.activity.bean.ToyInfo;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

import java.util.List;

public class QuadaNixListRespParam extends AIRespParam {

    /**
     * Nothing initialises this field, and the deserialize hook does not fill it in, so callers get
     * whatever the parser set, or null.
     */
    @SerializedName("toyInfos")
    private List<ToyInfo> toyInfos;

    public List<ToyInfo> getToyInfos() {
        return toyInfos;
    }

    public void setToyInfos(List<ToyInfo> toyInfos) {
        this.toyInfos = toyInfos;
    }

    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }

    @Override
    public void onDeserializeFinished() {

    }
}
