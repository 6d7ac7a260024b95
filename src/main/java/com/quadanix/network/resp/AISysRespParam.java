/*
 * Maps the JSON "params" object to a string-to-string map. Serializing defers to the base class,
 * and the deserialize hook is empty.
 */
package com.quadanix.network.resp;

import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

import java.util.Map;

public class AISysRespParam extends AIRespParam {

    /**
     * Both keys and values are typed as String. The getter returns this same map object, so
     * changes made through it affect this response.
     */
    @SerializedName("params")
    private Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }

    @Override
    public void onDeserializeFinished() {

    }
}
