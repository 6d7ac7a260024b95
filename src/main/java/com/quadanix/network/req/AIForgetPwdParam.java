/*
 * Holds country code, phone, SMS code and password strings under the same four JSON keys as
 * AIChangePwdParam, read and written through plain accessors.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class AIForgetPwdParam extends AIBaseReqParam {
    /**
     * Each field defaults to an empty string, so with Gson's default settings every key is present
     * in the output. A setter given null removes that key from the output instead.
     */
    @SerializedName("cntryCode")
    private String cntryCode = "";
    @SerializedName("phone")
    private String phone      = "";
    @SerializedName("smsCode")
    private String smsCode    = "";
    @SerializedName("password")
    private String password   = "";

    public String getCntryCode() {
        return cntryCode;
    }

    public String getPassword() {
        return password;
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

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setSmsCode(final String smsCode) {
        this.smsCode = smsCode;
    }
}
