/*
 * Holds a user profile read from JSON as mostly string fields plus a list of role strings, each
 * bound by SerializedName. Three fields use Java names that differ from their keys: "vipTimes" is
 * stored in times and "vipFlag" in vip, so the accessors follow the field names rather than the
 * keys. Two derived helpers sit on top of the raw values: getTimesInt turns times into an int with
 * a fallback of 0, and isVip tests the flag text. Serializing defers to the base class, and the
 * deserialize hook is empty.
 */
package com.quadanix.network.resp;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

import java.util.List;

public class AIGetUserInfoRespParam extends AIRespParam {

    @Option(true)
    @SerializedName("anchorFlag")
    private String anchorFlag;

    /**
     * Numeric-looking values such as chat times, diamond, energy and point are kept as strings.
     * Nothing here parses them.
     */
    @Option(true)
    @SerializedName("chatTimes")
    private String chatTimes;

    @Option(true)
    @SerializedName("diamond")
    private String diamond;

    @Option(true)
    @SerializedName("energy")
    private String energy;

    @Option(true)
    @SerializedName("image")
    private String image;

    @Option(true)
    @SerializedName("inviteCode")
    private String inviteCode;


    @Option(true)
    @SerializedName("mobile")
    private String mobile;

    @Option(true)
    @SerializedName("name")
    private String name;

    @Option(true)
    @SerializedName("point")
    private String point;

    /**
     * Roles come as a list of strings, and the getter returns this same list object.
     */
    @Option(true)
    @SerializedName("role")
    private List<String> role;

    /**
     * The JSON key is "vipTimes", but the field and its accessors are named times, so a search for
     * the key will not find the getter.
     */
    @Option(true)
    @SerializedName("vipTimes")
    private String times;

    @Option(true)
    @SerializedName("userId")
    private String userId;

    @Option(true)
    @SerializedName("userSig")
    private String userSig;

    /**
     * The JSON key is "vipFlag". Only isVip interprets the value; getVip returns the raw text.
     */
    @Option(true)
    @SerializedName("vipFlag")
    private String vip;

    @Option(true)
    @SerializedName("vipExpireDate")
    private String vipExpireDate;


    public String getAnchorFlag() {
        return anchorFlag;
    }

    public void setAnchorFlag(String anchorFlag) {
        this.anchorFlag = anchorFlag;
    }

    public String getChatTimes() {
        return chatTimes;
    }

    public void setChatTimes(String chatTimes) {
        this.chatTimes = chatTimes;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public List<String> getRole() {
        return role;
    }

    public void setRole(List<String> role) {
        this.role = role;
    }

    public String getTimes() {
        return times;
    }

    /**
     * Parses times as a decimal int. A null, blank, padded, non-numeric or out-of-range value
     * throws, and the catch prints the stack trace and falls through to 0. For example "12" gives
     * 12, while null, " 5", "abc" and "3000000000" all give 0. Because of this, callers cannot
     * tell a real zero from a parse failure.
     */
    public int getTimesInt() {
        try {
            return Integer.parseInt(times);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }

    public void setVipExpireDate(String vipExpireDate) {
        this.vipExpireDate = vipExpireDate;
    }

    /**
     * True only when the raw flag is exactly "1". Calling equals on the literal keeps a null flag
     * from throwing, so null, "0", "01" and "true" all yield false.
     */
    public boolean isVip() {
        return "1".equals(vip);

    }

    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }

    /**
     * The body is empty and does not call super, so the base class's version of this hook is
     * skipped.
     */
    @Override
    public void onDeserializeFinished() {

    }

}
