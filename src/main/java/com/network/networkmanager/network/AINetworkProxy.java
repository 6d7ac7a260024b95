/*
 * Builds Volley GET and POST requests through AINetworkRequest, adds them to the shared
 * RequestQueue, and passes their results back to one listener. Every request gets this proxy as
 * its callback and mListener as its tag, so cancelAllRequest can find the requests and each
 * onError, onResult and onAnalysisResult callback is forwarded to the listener. Static helpers
 * turn an AIRequest into a URL suffix, a JSON body or GET parameters, and turn a JSON reply into a
 * typed payload. When parsing fails, they report the error through the listener or an
 * AnalysisError.
 */
package com.network.networkmanager.network;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonParseException;
import com.alsanix.AIGsonGetter;
import com.alsanix.AIParameterizedTypeImpl;
import com.network.networkmanager.error.AnalysisError;
import com.network.networkmanager.network.EncryptValue.Encrypt;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIBaseReqParam;
import com.network.networkmanager.network.model.req.AIReqParam;
import com.network.networkmanager.network.model.req.AIRequest;
import com.network.networkmanager.network.model.resp.AIRespParam;
import com.network.networkmanager.network.model.resp.AIResponse;

public class AINetworkProxy implements INetworkListener {
    /**
     * Serves both as the target of forwarded callbacks and as the Volley tag used for
     * cancellation.
     */
    private INetworkListener mListener;
    private RequestQueue mQuene;

    public AINetworkProxy(RequestQueue quene, INetworkListener listener) {
        mQuene = quene;
        mListener = listener;
    }


    /**
     * The command becomes the URL suffix: "user/info" gives "/user/info", while "/user/info" and
     * absolute "http…" values pass through unchanged. A null request or empty command gives "".
     */
    public static <T extends AIReqParam> String getAdditionalUrlFromRequest(AIRequest<T> request) {
        String additionalUrl = "";
        if (request != null) {
            String uri = request.getCommand();
            if (TextUtils.isEmpty(uri)) {
                return "";
            }
            // "https" URLs also start with "http", so they are not prefixed.
            if (!uri.startsWith("http") && !uri.startsWith("/")) {
                uri = "/" + uri;
            }
            return uri;
        }
        return additionalUrl;
    }

    /**
     * Serializes the params object to JSON for a POST body; with no request or params the body is
     * an empty string.
     */
    public static <T extends AIReqParam> String getMsgFromRequest(AIRequest<T> request) {
        String sendMsg = "";
        if (request != null && request.getParams() != null) {
            sendMsg = AIGsonGetter.get().toJson(request.getParams());
        }
        return sendMsg;
    }

    /**
     * Returns null when there is no request or params, and that null is passed straight into
     * newGetRequest.
     */
    public static <T extends AIBaseReqParam> AIGetParams[] getParamsFromRequest(AIRequest<T> request, Encrypt encrypt) {
        if (request != null) {
            AIBaseReqParam param = request.getParams();
            if (param != null) {
                return param.generateParams(encrypt);
            }
        }
        return null;
    }

    /**
     * Parses the reply as AIResponse<T>. A failure code fills the AnalysisError and notifies the
     * listener, then returns null. A success returns the typed params, creating an empty instance
     * when the reply had none.
     */
    public static <T extends AIRespParam> T getParamsFromResp(AIID cmd, String resp, Class<T> tClass, boolean handleMsg, AnalysisError error, INetworkListener listener) {
        try {
            AIResponse<T> response = AIGsonGetter.get().fromJson(resp, new AIParameterizedTypeImpl(null, AIResponse.class, tClass));
            // Gson returns null for empty input, which is sent down the same "10003" path as
            // malformed JSON.
            if (response == null) {
                throw new JsonParseException("Empty response");
            }
            if (!response.isSuccess()) {
                if (error != null) {
                    AnalysisError.AnalysisErrorInfo errorInfo = new AnalysisError.AnalysisErrorInfo(response.getRespCode(), response.getRespDesc(), resp);
                    error.setErrorInfo(errorInfo);
                }
                if (listener != null) {
                    listener.onError(cmd, response.getRespCode(), response.getRespDesc());
                }
                return null;
            }
            T realResponse = response.getParams(tClass);
            if (realResponse == null) {
                try {
                    // This needs a public no-arg constructor; if that fails the method returns
                    // null even though the server reported success.
                    realResponse = tClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return realResponse;
        } catch (JsonParseException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(cmd, "10003", "");
            } else if (error != null) {
                AnalysisError.AnalysisErrorInfo errorInfo = new AnalysisError.AnalysisErrorInfo("10003", "", resp);
                error.setErrorInfo(errorInfo);
            }
        }
        return null;
    }

    public static <T extends AIRespParam> T getResp(AIID cmd, String resp, Class<T> tClass, AnalysisError error) {
        // Passes no listener, so errors reach only the supplied AnalysisError.
        return getParamsFromResp(cmd, resp, tClass, true, error, null);
    }

    /**
     * This method will add listenerWrapper before send
     */
    public <T extends AIBaseReqParam> void sendGetMessage(AIID cmd, String uri, Encrypt encrypt, boolean noSign, AIRequest<T> request, String flag) {
        Class respClass = null;
        if (request != null && request.getParams() != null) {
            respClass = request.getParams().getRespClass();
        }
        // 30000 ms applies only when there are no params; otherwise the params' own timeout is
        // used as is.
        int timeOut = 30000;
        if (request != null && request.getParams() != null) {
            timeOut = request.getParams().getTimeOut();
        }
        // Passing this as the callback routes results back through the forwarding methods at the
        // end of the class.
        Request awRequest = AINetworkRequest.newGetRequest(cmd, uri + getAdditionalUrlFromRequest(request), encrypt, noSign, getParamsFromRequest(request, encrypt), flag, respClass, timeOut, this);
        // The listener tag is what cancelAllRequest later matches.
        awRequest.setTag(mListener);
        mQuene.add(awRequest);

    }

    /**
     * This method will add listenerWrapper before send
     */
    public void sendPostMessage(AIID cmd, String uri, Encrypt encrypt, boolean noSign, String msg, int timeOut, Class respClass) {
        Request awRequest = AINetworkRequest.newPostRequest(cmd, uri, encrypt, noSign, msg, respClass, timeOut, this);
        awRequest.setTag(mListener);
        mQuene.add(awRequest);
    }

    public <T extends AIBaseReqParam> void sendGetMessage(AIID cmd, String uri, Encrypt encrypt, AIRequest<T> request) {
        // Defaults to an empty flag, which the five-argument overload turns into a request with
        // noSign true.
        sendGetMessage(cmd, uri, encrypt, request, "");
    }

    public void sendPostMessage(AIID cmd, String uri, Encrypt encrypt, String msg, Class respClass) {
        // Defaults to noSign true and a 30000 ms timeout.
        sendPostMessage(cmd, uri, encrypt, true, msg, 30000, respClass);
    }

    public void sendPostMessage(AIID cmd, String uri, Encrypt encrypt, String msg) {
        sendPostMessage(cmd, uri, encrypt, msg, null);
    }

    /**
     * Add custom url uri to the end of url
     */
    public <T extends AIReqParam> void sendPostMessage(AIID cmd, String uri, Encrypt encrypt, boolean noSign, AIRequest<T> request) {
        Class respClass = null;
        if (request != null && request.getParams() != null) {
            respClass = request.getParams().getRespClass();
        }
        int timeOut = 30000;
        if (request != null && request.getParams() != null) {
            timeOut = request.getParams().getTimeOut();
        }
        // Unlike GET, which sends generateParams output, the POST body is the params serialized as
        // JSON.
        sendPostMessage(cmd, uri + getAdditionalUrlFromRequest(request), encrypt, noSign, getMsgFromRequest(request), timeOut, respClass);
    }

    public <T extends AIRespParam> T getParamsFromResp(AIID cmd, String resp, Class<T> tClass, boolean handleMsg) {
        // Reports errors to mListener and fills no AnalysisError.
        return getParamsFromResp(cmd, resp, tClass, handleMsg, null, mListener);
    }

    public <T extends AIRespParam> T getParamsFromResp(AIID cmd, String resp, Class<T> tClass) {
        return getParamsFromResp(cmd, resp, tClass, true);
    }

    public <T extends AIBaseReqParam> void sendGetMessage(AIID cmd, String uri, Encrypt encrypt, AIRequest<T> request, String flag) {
        sendGetMessage(cmd, uri, encrypt, true, request, flag);
    }

    private void notifyError(AIID cmd, String code, String desc) {
        if (mListener != null) {
            mListener.onError(cmd, code, desc);
        }
    }

    public void cancelAllRequest() {
        // Volley refuses a null tag, so nothing is cancelled without a listener; any request on
        // this queue tagged with the same listener is cancelled too.
        if (mQuene != null && mListener != null) {
            mQuene.cancelAll(mListener);
        }
    }

    @Override
    public void onError(AIID errorCmd, String errorCode, String errorDes) {
        // Without a listener the error is dropped.
        notifyError(errorCmd, errorCode, errorDes);
    }

    @Override
    public void onResult(AIID cmd, String result) {
        if (null != mListener) {
            mListener.onResult(cmd, result);
        }
    }

    @Override
    public void onAnalysisResult(AIID cmd, AIAnalysisResult result) {
        if (null != mListener) {
            mListener.onAnalysisResult(cmd, result);
        }
    }

}
