/*
 * Gathers an invite code, SMS code, password, country code and phone number as strings, which Gson
 * writes under the @SerializedName keys. Values are set and read through plain accessors.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class AIRegisterParam extends AIBaseReqParam {
    /**
     * Unlike the other four fields, inviteCode has no initializer and stays null until set. Gson's
     * default settings therefore omit the inviteCode key when no invite code is given.
     */
    @SerializedName("inviteCode")
    private String inviteCode ;

    /**
     * These four fields default to empty strings, so their keys appear in default Gson output even
     * when unset.
     */
    @SerializedName("smsCode")
    private String smsCode    = "";

    @SerializedName("password")
    private String password   = "";

    @SerializedName("cntryCode")
    private String cntryCode  = "";

    @SerializedName("phone")
    private String phone      = "";

    public String getCntryCode() {
        return cntryCode;
    }

    public String getInviteCode() {
        return inviteCode;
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

    public void setInviteCode(final String inviteCode) {
        this.inviteCode = inviteCode;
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
