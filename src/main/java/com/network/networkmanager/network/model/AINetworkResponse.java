/*
 * Extends Volley's NetworkResponse with a string error code and message, so the network layer can
 * pass service-level error details along with the HTTP status, body and headers.
 */
package com.network.networkmanager.network.model;

import com.android.volley.NetworkResponse;

import java.util.Map;

public class AINetworkResponse extends NetworkResponse {

    public final String mErrorCode;
    public final String mErrorMsg;

    public AINetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified, String errorCode, String errorMsg) {
        super(statusCode, data, headers, notModified);
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    /**
     * Fills the error code with "10001" and the message with an empty string.
     */
    public AINetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this(statusCode, data, headers, notModified, "10001", "");
    }
}
