/*
 * Holds a country code, phone number, SMS code and password as strings. Gson writes each one under
 * the JSON key named in its @SerializedName. Callers fill the fields through the setters and read
 * them back through the getters.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class AIChangePhoneNumParam extends AIBaseReqParam {

    /**
     * Every field starts as an empty string rather than null, so Gson with its default settings
     * still writes all four keys when no setter was called.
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

    /**
     * Setters store the argument without checks, so passing null replaces the empty-string
     * default.
     */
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
