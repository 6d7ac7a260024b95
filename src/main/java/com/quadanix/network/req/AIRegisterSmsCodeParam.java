/*
 * Holds a country code and a phone number as strings, which Gson writes under the keys cntryCode
 * and phone.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class AIRegisterSmsCodeParam extends AIBaseReqParam {
    /**
     * Both fields default to empty strings, so Gson's default output includes both keys whether or
     * not the setters ran.
     */
    @SerializedName("cntryCode")
    private String cntryCode = "";

    @SerializedName("phone")
    private String phone = "";

    public String getCntryCode() {
        return cntryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setCntryCode(final String cntryCode) {
        this.cntryCode = cntryCode;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }
}
