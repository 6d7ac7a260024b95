/*
 * Holds a single toyId string, tagged @Option(true) and written by Gson under the key toyId.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class QuadaNixCommitParam extends AIBaseReqParam {
    /**
     * The field has no default, so it stays null and is left out of default Gson output until
     * setToyId is called.
     */
    @Option(true)
    @SerializedName("toyId")
    private String toyId;

    public String getToyId() {
        return toyId;
    }

    public void setToyId(final String toyId) {
        this.toyId = toyId;
    }


}
