/*
 * Adds no members; everything comes from the inherited response type.
 */
package com.quadanix.network.resp;

import com.network.networkmanager.network.model.resp.AIRespParam;

public class AIChatMessageCollectRespParam extends AIRespParam {

}
