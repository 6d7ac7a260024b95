/*
 * Subclass of AIBaseReqParam that declares no fields or methods of its own.
 */
package com.quadanix.network.req;

import com.network.networkmanager.network.model.req.AIBaseReqParam;

public class QuadaNixListParam extends AIBaseReqParam {
}
