/*
 * Declares a flag for whether a new key is needed, plus a callback, given the request and network,
 * for when a key times out.
 */
package com.network.networkmanager.network;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public interface IKeyTimeoutHandler {

    public boolean needGetKey();

    public void setNeedGetKey(boolean newKey);

    public NetworkResponse onKeyTimeout(Request<?> request, Network network, boolean bRetry) throws VolleyError;

}
