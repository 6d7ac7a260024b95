/*
 * Maps a reply envelope whose JSON keys resp, msg and data fill the code, message and raw payload
 * holder. getParams parses that payload string into the requested AIRespParam subclass on demand
 * and caches it in mParams, which Gson skips.
 */
package com.network.networkmanager.network.model.resp;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.alsanix.AIGsonGetter;
import com.alsanix.resp.AIRespParamDeor;

import java.io.Serializable;

public class AIResponse<T> implements Serializable {
    private static final long serialVersionUID = -4959995996067100854L;

    @Option(true)
    @SerializedName("resp")
    private String mRespCode;

    @Option(true)
    @SerializedName("msg")
    private String mRespDesc;

    @Expose(serialize = false, deserialize = false)
    private AIRespParam mParams;

    @Option(true)
    @SerializedName("data")
    private AIRespParamDeor mStrParams;

    /**
     * 应答码是否表示成功
     */
    public boolean isSuccess() {
        // Only the exact code "00" is success; null or any other value is failure.
        return "00".equals(mRespCode);
    }

    /**
     * @return mRespCode
     */
    public String getRespCode() {
        return mRespCode;
    }

    /**
     * @return mRespDesc
     */
    public String getRespDesc() {
        return mRespDesc;
    }

    /**
     * 获取更具体的应答参数内容
     *
     * @param cls 参数类型
     */
    public <T extends AIRespParam> T getParams(Class<T> cls) throws JsonSyntaxException {
        // Parses at most once: after a non-null result, later calls reuse it without reparsing.
        if (null == mParams) {
            // With no data or an empty string, mParams stays null and null is returned.
            if (null != mStrParams && !TextUtils.isEmpty(mStrParams.getParams())) {
                mParams = AIGsonGetter.get().fromJson(mStrParams.getParams(), cls);
            }
        }
        return (T) mParams;
    }

}
