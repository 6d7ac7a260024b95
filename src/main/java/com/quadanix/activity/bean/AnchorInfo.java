/*
 * Gson data holder for one anchor entry. It maps the JSON keys code and name to plain getters and
 * setters.
 */
package com.quadanix.activity.bean;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;

/**
 * One recommended anchor of ANCHOR_LIST: its name shown in the share picker and the invite code
 * that the shared link carries.
 */
public class AnchorInfo {

    /**
     * The invite code for the shared link; Gson leaves it null when the JSON has no code key.
     */
    @Option(true)
    @SerializedName("code")
    private String code;

    @Option(true)
    @SerializedName("name")
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
