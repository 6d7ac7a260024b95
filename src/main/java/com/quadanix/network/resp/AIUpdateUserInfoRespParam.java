/*
 * Response model that adds no fields of its own; its deserialize hook does nothing and its
 * serialize hook defers to the base class.
 */
package com.quadanix.network.resp;

import com.network.networkmanager.network.model.resp.AIRespParam;

public class AIUpdateUserInfoRespParam extends AIRespParam {
    @Override
    public void onDeserializeFinished() {

    }

    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }
}
