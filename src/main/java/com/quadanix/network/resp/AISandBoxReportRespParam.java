/*
 * Carries the JSON "id" string with a getter and setter. The deserialize hook is empty, and
 * serializing defers to the base class.
 */
package com.quadanix.network.resp;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

public class AISandBoxReportRespParam extends AIRespParam {

    /**
     * Kept as an opaque string. It is null until something assigns it.
     */
    @Option(true)
    @SerializedName("id")
    private String id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void onDeserializeFinished() {

    }

    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }
}
