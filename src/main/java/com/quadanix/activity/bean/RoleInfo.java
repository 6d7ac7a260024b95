/*
 * Describes the digital role a toy plays as parsed by Gson: the agent behind it (botId plus its
 * memory and knowledge-base config), a name, description, image and welcome text. ToyInfo carries
 * one under the key "roleInfo".
 */
package com.quadanix.activity.bean;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;

/**
 * @Description : 玩具角色
 */
public class RoleInfo {

    /*智能体id*/
    @Option(true)
    @SerializedName("botId")
    private String botId;

    /*智能体配置 记忆 知识库*/
    @Option(true)
    @SerializedName("config")
    private String config;

    /*描述*/
    @Option(true)
    @SerializedName("desc")
    private String desc;

    /*图片*/
    @Option(true)
    @SerializedName("image")
    private String image;

    /*名称*/
    @Option(true)
    @SerializedName("name")
    private String name;

    /*角色标识*/
    @Option(true)
    @SerializedName("roleId")
    private String roleId;

    /*欢迎词*/
    @Option(true)
    @SerializedName("welcome")
    private String welcome;

    /**
     * Identifier of the agent behind the role, separate from roleId, which identifies the role
     * itself.
     */
    public String getBotId() {
        return botId;
    }

    /**
     * The configuration is kept as one opaque string, and this class does not parse it.
     */
    public String getConfig() {
        return config;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * Greeting text for the role, as delivered in the JSON.
     */
    public String getWelcome() {
        return welcome;
    }

    public void setBotId(String botId) {
        this.botId = botId;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }
}
