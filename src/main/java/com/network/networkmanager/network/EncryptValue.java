/*
 * Runtime field annotation that picks how a field is encrypted. Each Encrypt constant carries a
 * string code, read back through getCode: NONE is "0" for no encryption, and VID is "1" for
 * vid-based encryption.
 */
package com.network.networkmanager.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 加密方式注解
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EncryptValue {
    Encrypt value();

    enum Encrypt {
        /**
         * 不加密
         */
        NONE("0"),
        /**
         * vid加密
         */
        VID("1");

        Encrypt(String code) {
            mCode = code;
        }

        /**
         * get encrypt code
         *
         * @return code
         */
        public String getCode() {
            return mCode;
        }

        private String mCode;
    }
}
