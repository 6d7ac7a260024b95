/*
 * Response model that carries three string fields, update, url and detail, each bound by
 * @SerializedName to a JSON key of the same name and exposed through plain getters and setters.
 * The serialize hook defers to the base class, and the deserialize hook does nothing.
 */
package com.quadanix.network.resp;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

public class AIVersionUpdateRespParam extends AIRespParam {
    @SerializedName(value = "update")
    @Option(value = true)
    private String update;
    @SerializedName(value = "url")
    @Option(value = true)
    private String url;

    @SerializedName(value = "detail")
    @Option(value = true)
    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }

    /**
     * Left empty, so nothing checks or adjusts the three fields after parsing; callers read them
     * as parsed.
     */
    @Override
    public void onDeserializeFinished() {

    }
}
