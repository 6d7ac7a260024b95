/*
 * Adapts a legacy Apache-based HttpStack to Volley's BaseHttpStack. The request runs on the
 * wrapped stack, and its status, headers and body stream are then copied into a Volley
 * HttpResponse. Connect timeouts are rethrown as SocketTimeoutException, so callers handle them
 * like other socket timeouts.
 */
package com.network.networkmanager.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

class AdaptedHttpStack extends BaseHttpStack {

    private final HttpStack mHttpStack;

    public AdaptedHttpStack(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    @Override
    public HttpResponse executeRequest(
            Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        org.apache.http.HttpResponse apacheResp = null;
        try {
            apacheResp = mHttpStack.performRequest(request, additionalHeaders);
        } catch (ConnectTimeoutException e) {
            // Rethrowing as SocketTimeoutException lets retryOrThrow in AISecretNetwork classify
            // it as a TimeoutError instead of a connection failure.
            throw new SocketTimeoutException(e.getMessage());
        }

        int statusCode = apacheResp.getStatusLine().getStatusCode();

        Header[] headers = apacheResp.getAllHeaders();
        List<com.android.volley.Header> headerList =
                new ArrayList<com.android.volley.Header>(headers.length);
        // Headers are converted one by one, keeping their order and any duplicates.
        for (Header h : headers) {
            headerList.add(new com.android.volley.Header(h.getName(), h.getValue()));
        }

        // With no entity there is no body, so the response carries no content stream.
        if (apacheResp.getEntity() == null) {
            return new com.android.volley.toolbox.HttpResponse(statusCode, headerList);
        }

        long contentLength = apacheResp.getEntity().getContentLength();
        // Rejects lengths that do not fit an int; for example, 3,000,000,000 casts to a negative
        // number and fails, while an unknown length of -1 passes unchanged.
        if ((int) contentLength != contentLength) {
            throw new IOException("Response too large: " + contentLength);
        }

        return new com.android.volley.toolbox.HttpResponse(statusCode, headerList,
                (int) apacheResp.getEntity().getContentLength(), apacheResp.getEntity().getContent());
    }
}
