/*
 * Bundles country code, phone, SMS code and password strings for Gson, which uses the
 * @SerializedName keys in place of the field names. The keys are the same four as in
 * AIChangePhoneNumParam and AIForgetPwdParam.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class AIChangePwdParam extends AIBaseReqParam {
    /**
     * With empty-string defaults, a Gson instance on default settings emits all four keys even if
     * only some setters ran. A null passed to a setter drops that key again.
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
