/*
 * Base type for reply payloads that AIResponse.getParams parses into, with empty Gson completion
 * hooks for subclasses to override.
 */
package com.network.networkmanager.network.model.resp;

import com.alsanix.IGsonNotify;

import java.io.Serializable;

/**
 * 服务器应答参数基类
 */
public class AIRespParam implements Serializable, IGsonNotify {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -4590483425564567686L;

    /**
     * 应答是否错误
     *
     * @return 是错误
     */
    public boolean isRetFailed() {
        // Defaults to not failed; a payload that can signal failure overrides this.
        return false;
    }

    @Override
    public void onDeserializeFinished() {}

    @Override
    public void onSerializeFinished() {}
}
