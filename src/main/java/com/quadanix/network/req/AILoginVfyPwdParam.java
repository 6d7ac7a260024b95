/*
 * Holds a country code, phone number and password as strings, which Gson writes under the keys
 * named by @SerializedName.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class AILoginVfyPwdParam extends AIBaseReqParam {
    /**
     * All three fields begin as empty strings, so default Gson serialization emits every key even
     * before the setters run.
     */
    @SerializedName("cntryCode")
    private String cntryCode = "";

    @SerializedName("phone")
    private String phone = "";

    @SerializedName("password")
    private String password = "";

    public String getCntryCode() {
        return cntryCode;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public void setCntryCode(final String cntryCode) {
        this.cntryCode = cntryCode;
    }

    /**
     * The setters store the value unchecked, so passing null replaces the empty default and Gson
     * then omits that key.
     */
    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

}
