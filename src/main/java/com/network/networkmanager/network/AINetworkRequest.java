/*
 * Builds Volley requests for GET and POST calls, optionally encrypting the POST body and
 * decrypting the reply through VolleyManager's DES implementation, and routes every outcome to an
 * INetworkListener. Static factories normalize the URL, record it on the AIID, and set encryption,
 * parameters, response class and a single-attempt retry policy. Volley then calls getHeaders,
 * getBody and getUrl to send, parseNetworkResponse on a worker thread, and deliverResponse or
 * deliverError to report. The response class chosen at construction decides whether parsing yields
 * a raw String or an AIAnalysisResult, and deliverResponse dispatches on exactly those two types.
 * Each send, receive and failure also emits an analytics event with the user's mobile and the full
 * URL.
 */
package com.network.networkmanager.network;

import android.os.SystemClock;
import android.text.TextUtils;

import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.network.networkmanager.error.AnalysisError;
import com.network.networkmanager.error.AnalysisError.AnalysisErrorInfo;
import com.network.networkmanager.network.EncryptValue.Encrypt;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.resp.AIInitNetworkResponse;
import com.network.networkmanager.network.model.resp.AIRespParam;

import app.media.AnalyticsHelper;
import app.media.AppSettingsStore;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Typed as Request<Object> because parseNetworkResponse may produce either a String or an
 * AIAnalysisResult.
 */
public class AINetworkRequest extends Request<Object> {

    private static final String CHARSET = "utf-8";
    /**
     * Default timeout in milliseconds (30 s), used by the factories that take no timeout and by
     * both RequestType factories.
     */
    public static final int HTTP_TIME_OUT = 30 * 1000;
    /**
     * Query-string delimiters used by getGetMessage.
     */
    private static final String PARAMS_START = "?";
    private static final String PARAMS_LINKER = "&";

    /**
     * Shared with the caller: factories write the normalized URL into it, and deliverError may
     * mark it as a network error.
     */
    public AIID mRequestID;
    private String mMsg;
    private Map<String, String> mHeader;
    private INetworkListener mListener = null;
    /**
     * Defaults to NONE, so a request built without a type sends plain text and skips decryption of
     * the reply.
     */
    private EncryptValue.Encrypt mEcryptionType = EncryptValue.Encrypt.NONE;
    /**
     * Only read when the method is GET; for POST the query string stays empty.
     */
    private AIGetParams[] mParams;
    /**
     * When non-null the reply is parsed through AINetworkProxy.getResp into an AIAnalysisResult;
     * when null the decoded text is delivered as is.
     */
    private Class mRespClass;

    /**
     * Static, so it is shared by all requests; deliverError fills it lazily from
     * VolleyManager.getNetWorkIMP() the first time an error arrives.
     */
    private static INetWork mErrorListener;
    private RequestType mRequestType;
    private String mCookie;
    /**
     * Set from SystemClock.elapsedRealtime() in the private constructor, so it counts milliseconds
     * since boot and is unaffected by wall-clock changes.
     */
    private Long mRequestTime;
    //是否需要进行init
    private boolean needInit = true;

    /**
     * Builds a POST carrying msg with the default timeout and no retries.
     */
    public AINetworkRequest(String url, String msg) {
        super(Method.POST, url, null);
        mMsg = msg;
        // Arguments are timeout in milliseconds, zero retries and backoff multiplier 1.0, so the
        // request is attempted exactly once.
        setRetryPolicy(new DefaultRetryPolicy(HTTP_TIME_OUT, 0, 1.0f));
    }

    /**
     * Convenience overload that passes HTTP_TIME_OUT as the timeout.
     */
    public static AINetworkRequest newGetRequest(AIID mRequestID, String url, EncryptValue.Encrypt mEcryptionType,
                                                 AIGetParams[] mParams, Class mRespClass, INetworkListener mListener) {
        return newGetRequest(mRequestID, url, mEcryptionType, mParams, mRespClass, HTTP_TIME_OUT, mListener);
    }

    public static AINetworkRequest newPostRequest(AIID mRequestID, String url, EncryptValue.Encrypt mEcryptionType,
                                                  String msg, Class mRespClass, INetworkListener mListener) {
        return newPostRequest(mRequestID, url, mEcryptionType, msg, mRespClass, HTTP_TIME_OUT, mListener);
    }

    /**
     * Normalizes the URL, records it on the request ID before any query string is added, and
     * copies the arguments into the request; the cookie and needInit keep their defaults here.
     */
    public static AINetworkRequest newGetRequest(AIID mRequestID, String url, EncryptValue.Encrypt mEcryptionType,
                                                 AIGetParams[] mParams, Class mRespClass, int timeout, INetworkListener mListener) {
        url = checkUrl(url);
        AINetworkRequest mRequest = new AINetworkRequest(Method.GET, url);

        if (mRequestID != null) {
            mRequestID.setUrl(url);
        }
        mRequest.mRequestID = mRequestID;
        mRequest.mListener = mListener;
        mRequest.mEcryptionType = mEcryptionType;
        mRequest.mParams = mParams;
        mRequest.mRespClass = mRespClass;

        // Same single-attempt policy, with the caller's timeout.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(timeout, 0, 1.0f);
        mRequest.setRetryPolicy(policy);

        return mRequest;
    }

    /**
     * Same as above, but also stores a cookie that getHeaders sends when it is non-empty.
     */
    public static AINetworkRequest newGetRequest(AIID mRequestID, String url, EncryptValue.Encrypt mEcryptionType,
                                                 AIGetParams[] mParams, String mCookie, Class mRespClass, int timeout, INetworkListener mListener) {
        url = checkUrl(url);
        AINetworkRequest mRequest = new AINetworkRequest(Method.GET, url);
        if (mRequestID != null) {
            mRequestID.setUrl(url);
        }
        mRequest.mRequestID = mRequestID;
        mRequest.mListener = mListener;
        mRequest.mEcryptionType = mEcryptionType;
        mRequest.mParams = mParams;
        mRequest.mCookie = mCookie;
        mRequest.mRespClass = mRespClass;

        DefaultRetryPolicy policy = new DefaultRetryPolicy(timeout, 0, 1.0f);
        mRequest.setRetryPolicy(policy);

        return mRequest;
    }

    /**
     * Adds needInit; passing false only takes effect when no RequestType forces init, see
     * requestNeedInit.
     */
    public static AINetworkRequest newGetRequest(AIID mRequestID, String url, EncryptValue.Encrypt mEcryptionType,
                                                 boolean needInit, AIGetParams[] mParams, String mCookie, Class mRespClass, int timeout, INetworkListener mListener) {
        url = checkUrl(url);
        AINetworkRequest mRequest = new AINetworkRequest(Method.GET, url);
        if (mRequestID != null) {
            mRequestID.setUrl(url);
        }
        mRequest.mRequestID = mRequestID;
        mRequest.mListener = mListener;
        mRequest.mEcryptionType = mEcryptionType;
        mRequest.mParams = mParams;
        mRequest.mCookie = mCookie;
        mRequest.mRespClass = mRespClass;
        mRequest.needInit = needInit;

        DefaultRetryPolicy policy = new DefaultRetryPolicy(timeout, 0, 1.0f);
        mRequest.setRetryPolicy(policy);

        return mRequest;
    }

    /**
     * POST counterpart: the body comes from msg and mParams stays null, so getUrl adds no query
     * string.
     */
    public static AINetworkRequest newPostRequest(AIID mRequestID, String url, EncryptValue.Encrypt mEcryptionType,
                                                  String msg, Class mRespClass, int timeout, INetworkListener mListener) {
        url = checkUrl(url);
        AINetworkRequest mRequest = new AINetworkRequest(Method.POST, url);

        if (mRequestID != null) {
            mRequestID.setUrl(url);
        }
        mRequest.mRequestID = mRequestID;
        mRequest.mListener = mListener;
        mRequest.mEcryptionType = mEcryptionType;
        mRequest.mMsg = msg;
        mRequest.mRespClass = mRespClass;

        DefaultRetryPolicy policy = new DefaultRetryPolicy(timeout, 0, 1.0f);
        mRequest.setRetryPolicy(policy);

        return mRequest;
    }

    /**
     * POST variant that also sets needInit.
     */
    public static AINetworkRequest newPostRequest(AIID mRequestID, String url, EncryptValue.Encrypt mEcryptionType,
                                                  boolean needInit, String msg, Class mRespClass, int timeout, INetworkListener mListener) {
        url = checkUrl(url);
        AINetworkRequest mRequest = new AINetworkRequest(Method.POST, url);

        if (mRequestID != null) {
            mRequestID.setUrl(url);
        }
        mRequest.mRequestID = mRequestID;
        mRequest.mListener = mListener;
        mRequest.mEcryptionType = mEcryptionType;
        mRequest.mMsg = msg;
        mRequest.mRespClass = mRespClass;
        mRequest.needInit = needInit;

        DefaultRetryPolicy policy = new DefaultRetryPolicy(timeout, 0, 1.0f);
        mRequest.setRetryPolicy(policy);

        return mRequest;
    }

    /**
     ****************************************以下为通过枚举类型区分接口************************************************
     **/

    public static AINetworkRequest newRequest(AIID mRequestID, String url, RequestType mRequestType,
                                              AIGetParams[] mParams, Class mRespClass, INetworkListener mListener) {
        // Method and encryption come from the RequestType rather than from arguments, and the
        // timeout is always HTTP_TIME_OUT.
        url = checkUrl(url);
        AINetworkRequest mRequest = new AINetworkRequest(mRequestType.requestMode(), url);

        if (mRequestID != null) {
            mRequestID.setUrl(url);
        }
        mRequest.mRequestID = mRequestID;
        mRequest.mListener = mListener;
        // Kept so requestNeedInit can consult the type's own needInit flag.
        mRequest.mRequestType = mRequestType;
        mRequest.mEcryptionType = mRequestType.encrypt();
        mRequest.mParams = mParams;
        mRequest.mRespClass = mRespClass;

        DefaultRetryPolicy policy = new DefaultRetryPolicy(HTTP_TIME_OUT, 0, 1.0f);
        mRequest.setRetryPolicy(policy);

        return mRequest;
    }

    public static AINetworkRequest newRequest(AIID mRequestID, String url, RequestType mRequestType,
                                              String msg, Class mRespClass, INetworkListener mListener) {
        // String-body variant of the RequestType factory.
        url = checkUrl(url);
        AINetworkRequest mRequest = new AINetworkRequest(mRequestType.requestMode(), url);

        if (mRequestID != null) {
            mRequestID.setUrl(url);
        }
        mRequest.mRequestID = mRequestID;
        mRequest.mListener = mListener;
        mRequest.mRequestType = mRequestType;
        mRequest.mEcryptionType = mRequestType.encrypt();
        mRequest.mMsg = msg;
        mRequest.mRespClass = mRespClass;

        DefaultRetryPolicy policy = new DefaultRetryPolicy(HTTP_TIME_OUT, 0, 1.0f);
        mRequest.setRetryPolicy(policy);

        return mRequest;
    }

    // 将协议头之后重复出现的 "//" 合并为 "/"
    private static String checkUrl(String url) {
        // Null or empty URLs are returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Only URLs starting with "http" are rewritten; split also drops trailing empty pieces, so
        // a trailing "//" disappears.
        if (url.startsWith("http")) {
            String[] split = url.split("//");
            if (null != split && split.length > 1) {
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(split[0]).append("//");
                for (int i = 1; i < split.length; ++i) {
                    urlBuilder.append(split[i]);
                    if (i != split.length - 1) {
                        urlBuilder.append("/");
                    }
                }
                url = urlBuilder.toString();
            }
        }
        return url;
    }

    /**
     * Every factory uses this constructor, which turns off Volley's cache and stamps the creation
     * time.
     */
    private AINetworkRequest(int pMethod, String url) {
        super(pMethod, url, null);
        setShouldCache(false);
        mRequestTime = SystemClock.elapsedRealtime();
    }

    /**
     * GET needs encryption if the request-level type or any single parameter is not NONE; POST
     * only looks at the request-level type.
     */
    public boolean needEncrypt() {
        if (getMethod() == Method.GET) {

            if (Encrypt.NONE != mEcryptionType) {
                return true;
            }
            if (null != mParams) {
                for (AIGetParams getParm : mParams) {
                    if (Encrypt.NONE != getParm.getEncryptType()) {
                        return true;
                    }
                }
            }
        } else {
            return Encrypt.NONE != mEcryptionType;
        }
        return false;
    }

    /**
     * Builds "?k=v&..." from the parameters whose value is non-null, using each parameter's
     * getCombinedUrl form; only GET gets one, so POST and parameterless requests yield "".
     */
    private String getGetMessage() {
        String message = "";
        if (null != mParams && getMethod() == Method.GET) {
            StringBuilder builder = new StringBuilder(PARAMS_START);
            for (AIGetParams param : mParams) {
                if (param.getValue() != null) {
                    builder.append(param.getCombinedUrl()).append(PARAMS_LINKER);
                }
            }
            // Drops the trailing "&"; if every value was null it drops the lone "?" instead,
            // leaving "". Example: a=1 and b=null give "?a=1&", then "?a=1".
            builder.deleteCharAt(builder.length() - 1);
            message = builder.toString();
        }
        return message;
    }

    private String getOffLineData(AIID requestID) {
        return null;
    }

    /**
     * Returns null unless the type is VID; for GET it is the query string as built, for POST the
     * 3DES-encrypted body, and null for other methods.
     */
    public String getEncrtypMessage() {
        if (!Encrypt.VID.equals(mEcryptionType)) {
            return null;
        }
        if (getMethod() == Method.GET) {
            return getGetMessage();
        } else if (Method.POST == getMethod()) {
            return VolleyManager.getDesIMP().encryptMsg3Des(getMessage());
        }
        return null;
    }

    /**
     * Called by Volley when sending; an empty message produces no body at all.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            if (TextUtils.isEmpty(mMsg)) {
                return null;
            }
            // Removes line breaks and all control characters and stores the result back into mMsg,
            // so getMessage and getEncrtypMessage see the stripped text afterwards.
            mMsg = mMsg.replaceAll("\\R", "").replaceAll("\\p{Cntrl}", "");

            String postMsg;
            if (Encrypt.NONE == mEcryptionType) {
                // 提交明文的情况
                postMsg = mMsg;
            } else {
                // 提交给服务器端的提交加密
                try {
                    // Analytics for the outgoing encrypted body; any failure here is swallowed so
                    // it cannot stop the send.
                    AIGetUserInfoRespParam param = AppSettingsStore.getInstance().getUserInfo();
                    JSONObject object = new JSONObject();
                    if (param != null) {
                        object.put("$utm_source", param.getMobile());
                    }
                    object.put("$utm_campaign", getUrl());
                    object.put("$utm_content", "req--before encrypt length:" + mMsg.length());
                    AnalyticsHelper.track2("sendmessage_req", object);
                } catch (Exception e) {
                }
                // The 3DES output from VolleyManager's DES implementation replaces the plain
                // message as the body.
                postMsg = VolleyManager.getDesIMP().encryptMsg3Des(mMsg);
            }

            // Encodes with getParamsEncoding (utf-8); the catch only runs if that charset were
            // unsupported, and then no body is sent.
            return postMsg.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getParamsEncoding() {
        return CHARSET;
    }

    @Override
    public String getBodyContentType() {
        return "application/json;" + " charset=" + getParamsEncoding();
    }

    /**
     * Runs on a Volley worker thread: decodes, strips outer quotes, decrypts when needed, then
     * either parses into the response class or passes the text through.
     */
    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        String parseString;
        try {
            parseString = new String(response.data, CHARSET);
            if (!TextUtils.isEmpty(parseString)) {
                // Removes one leading and one trailing double quote only; a body of "abc" in
                // quotes becomes abc, and inner quotes are kept.
                parseString = parseString.replaceAll("^\"|\"$", "");
            }
        } catch (UnsupportedEncodingException e) {
            // Fallback decodes with the platform default charset.
            parseString = new String(response.data);
        }

        // Logs the reply length before decryption; exceptions are ignored.
        try {
            AIGetUserInfoRespParam param = AppSettingsStore.getInstance().getUserInfo();
            JSONObject object = new JSONObject();
            if (param != null) {
                object.put("$utm_source", param.getMobile());
            }
            object.put("$utm_campaign", getUrl());
            object.put("$utm_content", "original length:" + (parseString == null ? 0 : parseString.length()));
            AnalyticsHelper.track2("sendmessage_result", object);
        } catch (Exception e) {
        }

        AIAnalysisResult analysisResult = null;
        Map<String, String> headers = response.headers;
        String digest2Use = null;
        if (null != headers && headers.get("digest") != null) {
            digest2Use = headers.get("digest");
        }

        // Decrypts unless the request was plain or the response is an AIInitNetworkResponse, whose
        // data is used as received.
        if (Encrypt.NONE != mEcryptionType && !(response instanceof AIInitNetworkResponse)) {
            parseString = VolleyManager.getDesIMP().decryptMsg3Des(parseString);
        }

        // Second event logs the length after decryption.
        try {
            AIGetUserInfoRespParam param = AppSettingsStore.getInstance().getUserInfo();
            JSONObject object = new JSONObject();
            if (param != null) {
                object.put("$utm_source", param.getMobile());
            }
            object.put("$utm_campaign", getUrl());
            object.put("$utm_content", "after encrypt length:" + (parseString == null ? 0 : parseString.length()));
            AnalyticsHelper.track2("sendmessage_result", object);
        } catch (Exception e) {
        }

        // A status of 777 is reported as a ParseError regardless of content; the check comes after
        // decryption and logging, so both events are still sent.
        if (response.statusCode == 777) {
            return Response.error(new ParseError(response));
        }

        // An empty reply, including one that decrypted to empty, is also a ParseError.
        if (TextUtils.isEmpty(parseString)) {
            return Response.error(new ParseError(response));
        }
        if (mRespClass != null) {
            AnalysisError error = new AnalysisError();
            // getResp reports failures by filling error; a null result means that error is
            // delivered, and deliverError then reads its AnalysisErrorInfo.
            AIRespParam userInfo = AINetworkProxy.getResp(mRequestID, parseString, mRespClass, error);
            if (userInfo == null) {
                return Response.error(error);
            } else {
                // Keeps both the parsed object and the text; deliverResponse sends this to
                // onAnalysisResult.
                analysisResult = new AIAnalysisResult(userInfo, parseString);
                return Response.success(analysisResult, HttpHeaderParser.parseCacheHeaders(response));
            }
        } else {
            // Raw text path, delivered to onResult.
            return Response.success(parseString, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /**
     * Reports every failure through mListener.onError with a code and message; nothing is
     * delivered when no listener was set.
     */
    @Override
    public void deliverError(VolleyError error) {

        // Analytics for the failure; any exception is ignored so reporting continues.
        try {
            AIGetUserInfoRespParam param = AppSettingsStore.getInstance().getUserInfo();
            JSONObject object = new JSONObject();
            if (param != null) {
                object.put("$utm_source", param.getMobile());
            }
            object.put("$utm_campaign", getUrl());
            object.put("$utm_content", "status code:" + error.networkResponse.statusCode
                    + "|msg:" + error.getMessage());
            AnalyticsHelper.track2("sendmessage_error", object);
        } catch (Exception e) {
        }

        // Lazily fills the shared static listener used below to map codes and messages.
        if (null == mErrorListener) {
            mErrorListener = VolleyManager.getNetWorkIMP();
        }

        if (mListener != null) {

            // HTTP 423 is checked first and always maps to code "423" with AIErrors.STR_SM3_ERROR,
            // even for an AnalysisError.
            if (error.networkResponse != null && error.networkResponse.statusCode == 423) {
                mListener.onError(mRequestID, "423", AIErrors.STR_SM3_ERROR);
                return;
            }

            // Fallback code and message, used when nothing more specific is known.
            String code = "10001";
            String message = AIErrors.getLocalErrorMsgId(code);
            // AnalysisError comes from parseNetworkResponse when getResp failed; its info carries
            // the code and message to report.
            if (error instanceof AnalysisError) {
                AnalysisErrorInfo errorInfo = ((AnalysisError) error).getAnalysisErrorInfo();
                if (errorInfo != null) {

                    // 10003：使用本地错误信息返回
                    if ("10003".equalsIgnoreCase(errorInfo.mErrorCode)) {
                        mListener.onError(mRequestID, errorInfo.mErrorCode, AIErrors.getLocalErrorMsg(errorInfo.mErrorCode));
                    } else {
                        // Keeps the server's message when present, otherwise the local text for
                        // 10001.
                        message = !TextUtils.isEmpty(errorInfo.mErrorMsg) ? errorInfo.mErrorMsg : message;
                        mListener.onError(mRequestID, errorInfo.mErrorCode, message);
                    }

                } else {
                    mListener.onError(mRequestID, code, message);
                }
            } else {
                AnalysisError error1 = null;
                if (mRespClass != null) {
                    error1 = new AnalysisError();
                    String requestID = getOffLineData(mRequestID);
                    if (!TextUtils.isEmpty(requestID)) {
                        AIRespParam needResp = AINetworkProxy.getResp(mRequestID, requestID, mRespClass, error1);
                        if (needResp != null) {
                            AIAnalysisResult analysisResult = new AIAnalysisResult(needResp, requestID);
                            deliverResponse(analysisResult);
                            return;
                        }
                    }
                }

                // Marks the request ID as a network failure before reporting.
                if (mRequestID != null) {
                    mRequestID.setIsNetworkError(true);
                }
                String errorMsg = "";
                // Appends a tag naming the failure: the HTTP status if a response exists, else the
                // Volley error type, e.g. a 500 reply yields "[500]" after the message.
                // NoConnectionError is tested before NetworkError, which it extends.
                if (error.networkResponse != null) {
                    errorMsg = "[" + error.networkResponse.statusCode + "]";
                } else if (error instanceof TimeoutError) {
                    errorMsg = "[timeOut]";
                } else if (error instanceof NoConnectionError) {
                    errorMsg = "[noConnect]";
                } else if (error instanceof NetworkError) {
                    errorMsg = "[networkError]";
                } else if (error instanceof AuthFailureError) {
                    errorMsg = "[401/403]";
                } else if (error instanceof ParseError) {
                    errorMsg = "[数据格式异常]";
                }

                String message2 = AIErrors.getLocalErrorMsgId(code) + errorMsg;
                // When the shared listener exists it supplies both code and message from the
                // network response, and the tag is still appended.
                if (null != mErrorListener) {
                    code = mErrorListener.getError(mRequestID, error.networkResponse);
                    message2 = mErrorListener.getErrorMsg(code, error.networkResponse) + errorMsg;
                }
                mListener.onError(mRequestID, code, message2);
            }
        }
    }

    /**
     * Dispatches on the object parseNetworkResponse produced; any other type is reported as error
     * 10001.
     */
    @Override
    public void deliverResponse(Object response) {
        if (mListener != null) {
            if (response instanceof String) {
                mListener.onResult(mRequestID, (String) response);
            } else if (response instanceof AIAnalysisResult) {
                mListener.onAnalysisResult(mRequestID, (AIAnalysisResult) response);
            } else {
                mListener.onError(mRequestID, "10001", AIErrors.getLocalErrorMsgId("10001"));
            }
        }
    }

    /**
     * Appends the query string for GET, so Volley sends the parameters in the URL; analytics
     * events log this full URL too.
     */
    @Override
    public String getUrl() {
        return super.getUrl() + getGetMessage();
    }

    public String getMessage() {
        return mMsg;
    }

    public AIID getRequestID() {
        return mRequestID;
    }

    public Class getRespClass() {
        return mRespClass;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public long getRequestTime() {
        return mRequestTime;
    }

    /**
     * True if the RequestType demands init or the needInit flag is set; since needInit defaults to
     * true, only requests built with needInit false and a type that does not require init return
     * false.
     */
    public boolean requestNeedInit() {
        return (mRequestType != null && mRequestType.needInit()) || needInit;
    }

    /**
     * The map built by the most recent getHeaders call, or null before the first send.
     */
    public Map<String, String> getLasterHeader() {
        return mHeader;
    }

    /**
     * Builds a fresh map on every call: fixed headers, the optional cookie and sid, then whatever
     * configHttpHead adds or changes, and finally the request ID's extra heads, which overwrite
     * any earlier key of the same name.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "*/*");
        headers.put("locale", "zh-CN");
        headers.put("User-Agent", "Android CHSP");

        if (!TextUtils.isEmpty(mCookie)) {
            headers.put("Cookie", mCookie);
        }

        String sid = VolleyManager.getNetWorkIMP().getSid();
        headers.put("sid", sid);

        VolleyManager.getNetWorkIMP().configHttpHead(headers, this);

        if (mRequestID != null && mRequestID.getExtraHeads() != null) {
            Map<String, String> extraHeads = mRequestID.getExtraHeads();
            Set<String> keys = extraHeads.keySet();
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && extraHeads.containsKey(key)) {
                    headers.put(key, extraHeads.get(key));
                }
            }
        }
        // Kept for getLasterHeader.
        mHeader = headers;
        return headers;
    }
}
