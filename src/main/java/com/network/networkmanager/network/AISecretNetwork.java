/*
 * Implements Volley's Network so that each request first passes an init hook and then goes out
 * through a BaseHttpStack; a legacy HttpStack is wrapped in AdaptedHttpStack. performRequest adds
 * conditional cache headers and asks the IInitHandler set through setInitHandler for a ready
 * response. If none comes back, it executes the call, answers 304 from the cache entry, and treats
 * 420 as a cue to clear the session id and run init again. Other non-2xx codes and I/O failures go
 * to retryOrThrow, which either lets the retry policy use up an attempt so the loop runs again, or
 * throws a VolleyError. setInitHandler has to be called before the first performRequest, since the
 * hook is called without a null check.
 */
package com.network.networkmanager.network;

import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HttpStack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class AISecretNetwork implements Network{

    /** Default size of the pool for each serialized message on the wire. (4 kB) */
    private static final int DEFAULT_POOL_SIZE = 4096;

    /**
     * Holds the stack as passed in; with a BaseHttpStack constructor it is the same object as
     * mBaseHttpStack.
     */
    @Deprecated
    protected final HttpStack mHttpStack;

    /**
     * The stack that performRequest actually executes; for an HttpStack argument it is an
     * AdaptedHttpStack wrapping that stack.
     */
    private final BaseHttpStack mBaseHttpStack;

    /**
     * Supplies the read buffer in inputStreamToBytes, which takes it before reading each body and
     * gives it back afterwards.
     */
    protected final ByteArrayPool mPool;

    private static final String SC_UNAUTHORIZED_MESSAGE1 = "No authentication challenges found";

    private static final String SC_UNAUTHORIZED_MESSAGE2 = "Received authentication challenge is null";

    /**
     * Init hook consulted at the start of every attempt; a non-null result from it is returned
     * instead of making the HTTP call.
     */
    private IInitHandler mUpInitHandlerImp;

    private IKeyTimeoutHandler mKeyHandler = null;

    public AISecretNetwork(HttpStack httpStack) {
        // Delegates with a fresh 4096-byte pool, the same default the BaseHttpStack overload uses.
        this(httpStack, new ByteArrayPool(DEFAULT_POOL_SIZE));
    }

    /**
     * @param httpStack HTTP stack to be used
     * @param pool a buffer pool that improves GC performance in copy operations
     */
    public AISecretNetwork(HttpStack httpStack, ByteArrayPool pool) {
        mHttpStack = httpStack;
        // Wrapping the legacy stack lets performRequest work through the single BaseHttpStack
        // interface.
        mBaseHttpStack = new AdaptedHttpStack(httpStack);
        mPool = pool;
    }

    /**
     * @param httpStack HTTP stack to be used
     */
    public AISecretNetwork(BaseHttpStack httpStack) {
        this(httpStack, new ByteArrayPool(DEFAULT_POOL_SIZE));
    }

    /**
     * @param httpStack HTTP stack to be used
     * @param pool a buffer pool that improves GC performance in copy operations
     */
    public AISecretNetwork(BaseHttpStack httpStack, ByteArrayPool pool) {
        mBaseHttpStack = httpStack;
        // BaseHttpStack also implements HttpStack, so the same object fills the deprecated field.
        mHttpStack = httpStack;
        mPool = pool;
    }

    /**
     * Converts Headers[] to Map<String, String>.
     */
    public static Map<String, String> convertHeaders(Header[] headers) {
        // Case-insensitive ordering lets a lookup of "content-type" find "Content-Type"; when two
        // headers share a name ignoring case, the later one wins.
        Map<String, String> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < headers.length; i++) {
            result.put(headers[i].getName(), headers[i].getValue());
        }
        return result;
    }

    /**
     * Only an AINetworkRequest can ask for encryption; null and every other Request type give
     * false.
     */
    public boolean isEncryptRequest(Request<?> request) {
        if (request == null) {
            return false;
        }

        if (!(request instanceof  AINetworkRequest)) {
            return false;
        }

        AINetworkRequest networkRequest = (AINetworkRequest) request;

        return networkRequest.needEncrypt();
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Taken once on the monotonic elapsed clock, so the time reported in each response spans
        // all attempts, not just the last one.
        long requestStart = SystemClock.elapsedRealtime();
        // The loop repeats only when retryOrThrow returns; once retries run out it
        // throws and ends the loop.
        while (true) {
            HttpResponse httpResponse = null;
            byte[] responseContents = null;
            try {
                // Gather headers.
                Map<String, String> headers = getCacheHeaders(request.getCacheEntry());

                // 进行init
                NetworkResponse initResult = mUpInitHandlerImp.getInitResult(request,AISecretNetwork.this,false);
                // Returning the init result here skips the HTTP call entirely for this attempt.
                if (null != initResult) {
                    return initResult;
                }
                // Runs after init so any session state that init sets up is in place; an
                // IOException thrown here leaves httpResponse null, which retryOrThrow reads as a
                // connection failure.
                httpResponse = mBaseHttpStack.executeRequest(request, headers);
                int statusCode = httpResponse.getStatusCode();

                List<Header> responseHeaders = httpResponse.getHeaders();
                // Handle cache validation.
                if (statusCode == 304) {
                    // A 304 means the cached copy is still valid, so its bytes are returned with
                    // notModified set; with no cache entry the data is null.
                    Cache.Entry entry = request.getCacheEntry();
                    return new NetworkResponse(304, entry == null ? null : entry.data, true,
                            SystemClock.elapsedRealtime() - requestStart, responseHeaders);
                }
                // A 420 with a DefaultRetryPolicy below four retries charges one retry to the
                // policy, ignores any exception it throws, and then hands the request back to init
                // with bRetry true. For example, at retry count 3 the count becomes 4, so a later
                // 420 skips this branch, falls through to the non-2xx path and ends as a
                // ClientError.
                if (statusCode == 420) {
                    RetryPolicy retryPolicy = request.getRetryPolicy();
                    if (retryPolicy != null && retryPolicy instanceof DefaultRetryPolicy
                            && 4 > retryPolicy.getCurrentRetryCount()) {
                        try {
                            retryPolicy.retry(new VolleyError());
                        } catch (Exception e) {
                        }
                        // Status 420: drop the session id and run init again.
                        AIInitHandlerImp.getInstance().clearSid();
                        return AIInitHandlerImp.getInstance().getInitResult(request, AISecretNetwork.this, true);
                    }
                }

                // Some responses such as 204s do not have content.  We must check.
                InputStream inputStream = httpResponse.getContent();
                if (inputStream != null) {
                    // The whole body is read before the status check, so error responses also
                    // carry their bytes into retryOrThrow.
                    responseContents = inputStreamToBytes(inputStream);
                } else {
                    // Add 0 byte response as a way of honestly representing a
                    // no-content request.
                    responseContents = new byte[0];
                }

                // if the request is slow, log it.
                long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
                // Logs only when VolleyLog.DEBUG is on and more than three seconds have passed
                // since the first attempt began.
                if (VolleyLog.DEBUG && requestLifetime > 3000) {
                    VolleyLog.d("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d]", request,
                            requestLifetime, responseContents.length, statusCode);
                }

                // Any status outside 200–299 that reaches this point joins the shared IOException
                // path; because responseContents is set, retryOrThrow maps it by status code.
                if (statusCode < 200 || statusCode > 299) {
                    throw new IOException();
                }
                // Successful responses are never marked notModified, and the elapsed time covers
                // every attempt in the loop.
                return new NetworkResponse(statusCode, responseContents, false,
                        SystemClock.elapsedRealtime() - requestStart, responseHeaders);
            } catch (IOException e) {
                // If this returns, the retry policy allowed another attempt, and the loop starts
                // over with fresh headers and a fresh init check.
                retryOrThrow(request, e, requestStart, httpResponse, responseContents);
            }
        }
    }

    /** Conditional-request headers of a cached entry (Volley's own helper is package-private). */
    private static Map<String, String> getCacheHeaders(Cache.Entry entry) {
        // A null entry yields an empty mutable map, so the caller can always pass the result on to
        // the stack.
        Map<String, String> headers = new HashMap<>();
        if (entry == null) {
            return headers;
        }
        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }
        if (entry.lastModified > 0) {
            // Builds an HTTP date in GMT with US day and month names, whatever the device locale;
            // a new formatter on each call means no SimpleDateFormat is shared between threads.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            headers.put("If-Modified-Since", format.format(new Date(entry.lastModified)));
        }
        return headers;
    }

    private byte[] inputStreamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ByteArrayPool may return a buffer longer than 1024 bytes; read(buffer) fills up to its
        // full length.
        byte[] buffer = mPool.getBuf(1024);
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            // Closes the stream and returns the buffer to the pool whether or not reading failed.
            in.close();
            mPool.returnBuf(buffer);
        }
    }

    /**
     * Lets the request's retry policy decide on a failed attempt, as Volley's BasicNetwork does:
     * timeouts, 401/403 and (where the request allows it) server errors are retried while the
     * policy has attempts left; other failures are thrown at once.
     */
    private static void retryOrThrow(Request<?> request, IOException e, long requestStart,
                                     HttpResponse httpResponse, byte[] responseContents) throws VolleyError {
        VolleyError error;
        // Socket timeouts are always offered to the retry policy.
        if (e instanceof SocketTimeoutException) {
            error = new TimeoutError();
        } else if (e instanceof MalformedURLException) {
            // A bad URL cannot succeed on a retry, so it escapes as an unchecked exception rather
            // than a VolleyError.
            throw new RuntimeException("Bad URL " + request.getUrl(), e);
        } else if (httpResponse == null) {
            // With no response object the connection itself failed; whether to retry is up to the
            // request's shouldRetryConnectionErrors.
            if (!request.shouldRetryConnectionErrors()) {
                throw new NoConnectionError(e);
            }
            error = new NoConnectionError(e);
        } else if (responseContents == null) {
            // A response arrived, but reading its body failed; this case is not retried.
            throw new NetworkError(e);
        } else {
            int statusCode = httpResponse.getStatusCode();
            NetworkResponse networkResponse = new NetworkResponse(statusCode, responseContents, false,
                    SystemClock.elapsedRealtime() - requestStart, httpResponse.getHeaders());
            // 401 and 403 get a retry as AuthFailureError; other 4xx codes, such as 404 or a 420
            // past the retry limit, throw ClientError at once.
            if (statusCode == 401 || statusCode == 403) {
                error = new AuthFailureError(networkResponse);
            } else if (statusCode >= 400 && statusCode <= 499) {
                throw new ClientError(networkResponse);
            } else if (statusCode >= 500 && statusCode <= 599 && request.shouldRetryServerErrors()) {
                error = new ServerError(networkResponse);
            } else {
                throw new ServerError(networkResponse);
            }
        }
        // The policy throws the given error once its attempts run out; a normal return lets
        // performRequest loop again.
        request.getRetryPolicy().retry(error);
    }

    /**
     * Replaces any earlier handler; performRequest uses whichever one is set when an attempt
     * starts.
     */
    public void setInitHandler(IInitHandler handler) {
        mUpInitHandlerImp = handler;
    }

    public void setKeyTimeoutHandler(IKeyTimeoutHandler handler) {
        mKeyHandler = handler;
    }
}
