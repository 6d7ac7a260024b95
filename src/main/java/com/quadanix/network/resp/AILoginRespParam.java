/*
 * Carries the JSON "userId" string with a getter and setter. Serializing defers to the base class,
 * and the deserialize hook is empty.
 */
package com.quadanix.network.resp;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

public class AILoginRespParam extends AIRespParam {

    /**
     * Kept as an opaque string and null until something assigns it.
     */
    @Option(true)
    @SerializedName("userId")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }

    @Override
    public void onDeserializeFinished() {

    }

}
