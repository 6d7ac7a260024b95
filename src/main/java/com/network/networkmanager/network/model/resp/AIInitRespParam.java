/*
 * Holds the init reply payload: user ID, session ID, key and account number, filled by Gson from
 * the JSON keys userId, sid, sk and vid. AIResponse.getParams can build it by parsing the reply's
 * data string with this class. The getters and setters only read and write those four fields.
 */
package com.network.networkmanager.network.model.resp;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;

/**
 * 初始化时服务器应答的结构体
 */
public class AIInitRespParam extends AIRespParam {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 6488169157598254908L;
    /**
     * 用户ID
     */
    @Option(true)
    @SerializedName("userId")
    private String mUserId;
    /**
     * 为用户生成的会话标识
     */
    @Option(true)
    @SerializedName("sid")
    private String mSid;
    /**
     * 为用户生成的密钥
     */
    @Option(true)
    @SerializedName("sk")
    private String mSK;
    /**
     * 为用户生成的虚拟帐户号
     */
    @Option(true)
    @SerializedName("vid")
    private String mVid;

    /**
     * @return mUserId
     */
    public String getmUserId() {
        return mUserId;
    }

    /**
     * @param mUserId 要设置的 mUserId
     */
    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * @return mSid
     */
    public String getmSid() {
        return mSid;
    }

    /**
     * @param mSid 要设置的 mSid
     */
    public void setmSid(String mSid) {
        this.mSid = mSid;
    }

    /**
     * @return mSK
     */
    public String getmSK() {
        return mSK;
    }

    /**
     * @param mSK 要设置的 mSK
     */
    public void setmSK(String mSK) {
        this.mSK = mSK;
    }

    /**
     * @return mVid
     */
    public String getmVid() {
        return mVid;
    }

    /**
     * @param mVid 要设置的 mVid
     */
    public void setmVid(String mVid) {
        this.mVid = mVid;
    }

    /**
     * Adds no step after Gson fills the fields, so the four values stay exactly as parsed.
     */
    @Override
    public void onDeserializeFinished() {

    }

    @Override
    public void onSerializeFinished() {
        // Defers to AIRespParam, whose hook is empty, so serializing does nothing extra.
        super.onSerializeFinished();
    }
}
