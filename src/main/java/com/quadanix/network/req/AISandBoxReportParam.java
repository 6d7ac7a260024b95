/*
 * Request body for the sandbox report request; the drill's id is its only content.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

/**
 * Drill (sandbox) to report (SANDBOX_REPORT).
 */
public class AISandBoxReportParam extends AIBaseReqParam {

    /**
     * Id of the drill, sent under the JSON key id.
     */
    @Option(true)
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }
}
