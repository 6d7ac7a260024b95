/*
 * Request body for editing the user's profile image and name in one call.
 */
package com.quadanix.network.req;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.req.AIBaseReqParam;

/**
 * User info fields to change; one left null is not sent and stays (UPDATE_USERINFO).
 */
public class AIUPDateUserInfoParam extends AIBaseReqParam {

    /**
     * Set only when the image changes; a field left null is not sent.
     */
    @Option(true)
    @SerializedName("image")
    private String image;

    /**
     * New display name; leave it null to keep the current one.
     */
    @Option(true)
    @SerializedName("name")
    private String name;

    public String getImage() {
        return image;
    }

    public void setImage(final String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
