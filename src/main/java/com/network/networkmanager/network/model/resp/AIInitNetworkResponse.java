package com.network.networkmanager.network.model.resp;

import com.android.volley.NetworkResponse;

import java.util.Map;

/**
 * 初始化时的网络应答结构体
 */
public class AIInitNetworkResponse extends NetworkResponse {

    /**
     * 错误码
     */
    public final String mErrorCode;
    /**
     * 错误信息
     */
    public final String mErrorMsg;

    /**
     * 构造函数
     *
     * @param statusCode  状态码
     * @param data        数据
     * @param headers     头部
     * @param notModified 是否未修改
     */
    public AIInitNetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        // Defaults the error code to "10001" and the message to empty, so a response built without
        // explicit error details still carries a non-null code.
        this(statusCode, data, headers, notModified, "10001", "");
    }

    /**
     * 构造函数
     *
     * @param statusCode  状态码
     * @param data        数据
     * @param headers     头部
     * @param notModified 是否未修改
     * @param errCode     错误码
     * @param errorMsg    错误信息
     */
    public AIInitNetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified, String errCode, String errorMsg) {
        super(statusCode, data, headers, notModified);

        // Both fields are final and set only here; callers read them directly.
        this.mErrorCode = errCode;
        this.mErrorMsg = errorMsg;
    }
}
