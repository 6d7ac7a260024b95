/*
 * An immutable key and value for a GET query string. getCombinedUrl renders it as key=value and
 * encrypts the value first when the type is VID.
 */
package com.network.networkmanager.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One GET parameter; a VID-encrypted one is sent SM4-encrypted with the session key.
 */
public class AIGetParams {
    private final String mKey;
    private final String mValue;
    private final EncryptValue.Encrypt mEncryptType;

    public AIGetParams(String key, String value, EncryptValue.Encrypt encryptType) {
        mKey = key;
        mValue = value;
        mEncryptType = encryptType;
    }

    public String getValue() {
        return mValue;
    }

    public EncryptValue.Encrypt getEncryptType() {
        return mEncryptType;
    }

    public String getCombinedUrl() {
        // Encryption runs before URL encoding, so the ciphertext's characters get escaped too.
        // With a null encrypt type the comparison is simply false and the value goes out plain.
        String value = EncryptValue.Encrypt.VID == mEncryptType
                ? VolleyManager.getDesIMP().encryptMsg3Des(mValue) : mValue;
        try {
            // URLEncoder form-encodes the value, so a space becomes "+": the value "a b" under key
            // k gives "k=a+b".
            return mKey + "=" + URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the raw value does not
            // run.
            return mKey + "=" + value;
        }
    }
}
