package com.network.networkmanager.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求类型定义
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestType {

    /**
     * 请求协议地址
     *
     * @return URL
     */
    String serviceUrl();

    /**
     * 请求service_interface
     *
     * @return service_interface
     */
    String serviceInterface();

    /**
     * 请求是否需要进行初始化协商
     */
    boolean needInit() default true;

    /**
     * 所有post请求都是加密post
     */
    EncryptValue.Encrypt encrypt() default EncryptValue.Encrypt.VID;

    /**
     * 0 表示 get，1表示post,2表示postjson，3表示http hessian协议，4表示 https hessian协议
     */
    int requestMode() default 0;

}
