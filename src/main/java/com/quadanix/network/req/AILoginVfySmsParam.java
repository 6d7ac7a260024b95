/*
 * Holds a country code, phone number and SMS code as strings for Gson, keyed by each
 * @SerializedName.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class AILoginVfySmsParam extends AIBaseReqParam {
    /**
     * Empty-string defaults keep all three keys in Gson's default output, while a null passed to a
     * setter drops that key.
     */
    @SerializedName("cntryCode")
    private String cntryCode = "";

    @SerializedName("phone")
    private String phone = "";

    @SerializedName("smsCode")
    private String smsCode = "";

    public String getCntryCode() {
        return cntryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setCntryCode(final String cntryCode) {
        this.cntryCode = cntryCode;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setSmsCode(final String smsCode) {
        this.smsCode = smsCode;
    }

}
