/*
 * Adds no fields. Serializing defers to the base class, and the deserialize-finished hook is left
 * empty.
 */
package com.quadanix.network.resp;

import com.network.networkmanager.network.model.resp.AIRespParam;

public class AIForgetSmsCodeRespParam extends AIRespParam {



    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }

    @Override
    public void onDeserializeFinished() {

    }


}
