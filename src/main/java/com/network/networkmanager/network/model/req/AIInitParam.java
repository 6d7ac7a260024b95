/*
 * Parameters for the init call described by RequestType: no whole-request encryption, needInit
 * false, and service path "test/app/sys/init". The constructor takes the temporary key from the
 * network config and SM2-encrypts it under the public key from AIJniInterface, giving hex "tk". If
 * the default MMKV store holds a vid, the constructor SM4-encrypts it with a key derived from the
 * same temporary key, giving hex "vid". VolleyManager.buildConfig must have run first, otherwise
 * getNetWorkIMP returns null.
 */
package com.network.networkmanager.network.model.req;

import crypto.Sm4KeyDerive;

import android.text.TextUtils;

import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;
import cn.hutool.crypto.symmetric.SM4;

import com.google.gson.annotations.SerializedName;
import com.rensabex.AIJniInterface;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.RequestType;
import com.network.networkmanager.network.VolleyManager;
import com.tencent.mmkv.MMKV;

import app.media.AppSettingsStore;

import java.nio.charset.StandardCharsets;

@RequestType(encrypt = EncryptValue.Encrypt.NONE,
        needInit = false,
        requestMode = 1,
        serviceInterface = "test/app/sys/init",
        serviceUrl = "")
public class AIInitParam extends AIBaseReqParam {

    @SerializedName(value = "tk")
    private String mTk = "";

    @SerializedName(value = "vid")
    private String mVid = "";

    public AIInitParam() {
        String encryptedVid = "";
        String tandomKey = VolleyManager.getNetWorkIMP().getTmpKey();

        SM2 sm2 = new SM2(null, AIJniInterface.getPublicKey());
        mTk = sm2.encryptHex(tandomKey, StandardCharsets.UTF_8, KeyType.PublicKey);
        // The returned instance is discarded; only the call's side effects matter before MMKV is
        // read.
        AppSettingsStore.getInstance();
        String vid = MMKV.defaultMMKV().decodeString("key_data_file_vid");
        if (!TextUtils.isEmpty(vid)) {
            try {
                // 密钥和向量均由临时密钥派生
                SM4 sm4 = new SM4(Mode.CBC, Padding.PKCS5Padding,
                        Sm4KeyDerive.deriveKey(tandomKey), Sm4KeyDerive.deriveKey(tandomKey));
                encryptedVid = sm4.encryptHex(vid);
            } catch (Exception e) {
            }
            // If SM4 encryption throws, mVid becomes the empty string rather than the plain vid.
            // With no stored vid, mVid also stays empty.
            mVid = encryptedVid;
        }
    }

    public String getmTk() {
        return mTk;
    }

    public String getmVid() {
        return mVid;
    }

    public void setmTk(String mTk) {
        this.mTk = mTk;
    }

    public void setmVid(String mVid) {
        this.mVid = mVid;
    }
}
