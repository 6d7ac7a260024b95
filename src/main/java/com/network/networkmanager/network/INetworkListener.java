package com.network.networkmanager.network;

import com.network.networkmanager.network.model.AIID;

/**
 * Callbacks for one request, keyed by AIID. onResult reports success, onError failure, and
 * onAnalysisResult the analysed result of an async GET.
 */
public interface INetworkListener {
    /**
     * 请求结果的回调
     *
     * @param response 回调结果
     */
    void onResult(AIID id, String response);

    /**
     * 请求出错的回调
     *
     * @param errorCode    错误码
     * @param errorMessage 错误消息
     */
    void onError(AIID id, String errorCode, String errorMessage);

    /**
     * 异步get请求结果分析的回调
     */
    void onAnalysisResult(AIID id, AIAnalysisResult result);

}
