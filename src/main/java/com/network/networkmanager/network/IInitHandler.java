/*
 * Lets AISecretNetwork run an init step before each attempt, return a ready response that skips
 * the HTTP call, and clear the session id.
 */
package com.network.networkmanager.network;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public interface IInitHandler {

    public NetworkResponse getInitResult(Request<?> request, Network network, boolean bRetry) throws VolleyError;

    public void clearSid();
}
