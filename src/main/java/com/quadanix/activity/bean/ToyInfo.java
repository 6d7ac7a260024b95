/*
 * Describes one toy as parsed by Gson: its identity, name, images, battery, online status, model
 * and volume, plus its attached role, digital voice and system voice. Values that look numeric,
 * such as battery, status and volume, are strings. isADD is mapped under its own field name, while
 * isSelect is UI selection state marked for exclusion by @Expose.
 */
package com.quadanix.activity.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;

/**
 * @Description : 玩具信息
 */
public class ToyInfo {


    /*电量*/
    @Option(true)
    @SerializedName("battery")
    private String battery;

    /*图片*/
    @Option(true)
    @SerializedName("image")
    private String image;

    /*玩具Logo*/
    @Option(true)
    @SerializedName("logo")
    private String logo;

    /*玩具名称*/
    @Option(true)
    @SerializedName("name")
    private String name;

    /*数字角色信息*/
    @Option(true)
    @SerializedName("roleInfo")
    private RoleInfo roleInfo;

    /*状态 1在线 0离线*/
    @Option(true)
    @SerializedName("status")
    private String status;

    /*玩具id*/
    @Option(true)
    @SerializedName("toyId")
    private String toyId;

    /*设备信息 X911 Plus,设备型号区分 如X911,X911Plus*/
    @Option(true)
    @SerializedName("type")
    private String type;

    /*音量 0-1*/
    @Option(true)
    @SerializedName("voice")
    private String voice;

    /*数字音色摘要*/
    @Option(true)
    @SerializedName("nvoiceInfo")
    private NVoiceInfo nVoiceInfo;

    /*系统音色摘要*/
    @Option(true)
    @SerializedName("voiceInfo")
    private VoiceInfo voiceInfo;

    /*是否去添加*/
    @Option(true)
    private boolean isADD;
    /*是否选中*/
    @Expose(serialize = false,deserialize = false)
    private boolean isSelect;

    public String getBattery() {
        return battery;
    }

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    /**
     * Nested RoleInfo parsed from the "roleInfo" object; it stays null when the JSON omits that
     * key.
     */
    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    /**
     * Online state as text, "1" online and "0" offline, so compare with equals("1").
     */
    public String getStatus() {
        return status;
    }

    public String getToyId() {
        return toyId;
    }

    /**
     * Model name as text, e.g. "X911" or "X911Plus", used to tell device variants apart.
     */
    public String getType() {
        return type;
    }

    /**
     * Volume as text in the range 0 to 1, e.g. "0.5" for half. Parse it before use.
     */
    public String getVoice() {
        return voice;
    }

    public VoiceInfo getVoiceInfo() {
        return voiceInfo;
    }

    public boolean isADD() {
        return isADD;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The getter is named getnVoiceInfo after the field nVoiceInfo, while the JSON key is
     * "nvoiceInfo" with a lower-case v.
     */
    public NVoiceInfo getnVoiceInfo() {
        return nVoiceInfo;
    }

    public void setADD(boolean ADD) {
        isADD = ADD;
    }

    public void setVoiceInfo(VoiceInfo voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    public void setnVoiceInfo(NVoiceInfo nVoiceInfo) {
        this.nVoiceInfo = nVoiceInfo;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToyId(String toyId) {
        this.toyId = toyId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
