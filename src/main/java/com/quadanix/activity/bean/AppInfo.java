/*
 * Describes one app entry in a listing as parsed by Gson: its title, icon, link and type, and what
 * it costs to open. Every value is kept as a String, including flags and counts, so callers
 * compare or parse text rather than numbers.
 */
package com.quadanix.activity.bean;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;

public class AppInfo {

    /*资费*/
    @Option(true)
    @SerializedName("diamond")
    private String diamond;

    /*app图标*/
    @Option(true)
    @SerializedName("image")
    private String image;

    /*是否需要会员 0不需要 1需要*/
    @Option(true)
    @SerializedName("needVip")
    private String needVip;

    /*消耗点数*/
    @Option(true)
    @SerializedName("point")
    private String point;

    /*剩余可用次数*/
    @Option(true)
    @SerializedName("times")
    private String times;

    /*app名字*/
    @Option(true)
    @SerializedName("title")
    private String title;

    /*app类型*/
    @Option(true)
    @SerializedName("type")
    private String type;

    /*跳转链接*/
    @Option(true)
    @SerializedName("url")
    private String url;

    public String getDiamond() {
        return diamond;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the raw flag text; per the field note, "0" means no membership is needed and "1"
     * means it is, so compare with equals("1") instead of parsing.
     */
    public String getNeedVip() {
        return needVip;
    }

    public String getPoint() {
        return point;
    }

    /**
     * Remaining uses as text, which must be parsed before any arithmetic or comparison, e.g.
     * Integer.parseInt("3") gives 3.
     */
    public String getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNeedVip(String needVip) {
        this.needVip = needVip;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
