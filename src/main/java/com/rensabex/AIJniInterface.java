package com.rensabex;

/**
* @ClassName: AIJniInterface 
* @Description: JNI接口
*/
public abstract class AIJniInterface {
    // algorithm paramters
    /**
     * 获取公钥
     *
     * @return 公钥
     */
    public static native String getPublicKey();

    /**
     * 获取ApiKey
     *
     * @return ApiKey
     */
    public static native String getApiKey();

    /**
     * 获取腾讯SecretId
     *
     * @return
     */
    public static native String getTencentSecretId();

    /**
     * 获取腾讯SecretKey
     *
     * @return
     */
    public static native String getTencentSecretKey();

    /**
     * 获取火山toke
     *
     * @return
     */
    public static native String getVolcToken();

    /**
     * 获取火山appid
     *
     * @return
     */
    public static native String getVolcAppId();

}
