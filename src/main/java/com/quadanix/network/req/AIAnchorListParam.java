/*
 * Subclass of AIBaseReqParam that adds no fields or methods of its own.
 */
package com.quadanix.network.req;

import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class AIAnchorListParam extends AIBaseReqParam {
}
