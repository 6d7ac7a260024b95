/*
 * Wraps an interface call result as a response code, message and payload, and turns them into a
 * JSON object or string under the keys resp, msg and data.
 */
package com.plugin;

import org.json.JSONObject;

/**
 * 调用接口返回的结果类
 */
public class AIBaseResult {
    protected static final String KEY_RESP = "resp";

    protected static final String KEY_MSG = "msg";

    protected static final String KEY_DATA = "data";

    // 00 成功 01 错误 02 查询无结果
    public static final String KEY_RESULT_CODE_OK = "00";

    public static final String KEY_RESULT_CODE_ERROR = "01";

    public static final String KEY_RESULT_NO_RESULT = "02";

    private String resp;

    private String msg;

    private Object data;

    public AIBaseResult(String resp, String msg, Object data) {
        this.resp = resp;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Builds a new JSONObject on every call. With org.json, putting a null value removes the key,
     * so a null msg gives no msg entry. Any failure returns null instead of throwing.
     */
    public JSONObject toJSONObj() {
        try {
            JSONObject jObj = new JSONObject();
            jObj.put(KEY_RESP, this.resp);
            jObj.put(KEY_MSG, this.msg);
            jObj.put(KEY_DATA, this.data);
            return jObj;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Uses the same mapping as toJSONObj but returns the text form, or an empty string on failure.
     */
    public String toJSONString() {
        try {
            JSONObject jObj = new JSONObject();
            jObj.put(KEY_RESP, this.resp);
            jObj.put(KEY_MSG, this.msg);
            jObj.put(KEY_DATA, this.data);
            return jObj.toString();
        } catch (Exception e) {
        }
        return "";
    }
}
