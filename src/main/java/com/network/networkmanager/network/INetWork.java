package com.network.networkmanager.network;

import com.android.volley.NetworkResponse;
import com.network.networkmanager.network.model.AIID;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

/**
 * Hooks for vid and session state, session key building, request headers and HTTPS certificate
 * chain checks used by the network layer.
 */
public interface INetWork {

    String getVid();

    /**
     * 缓存vid
     *
     * @param pVId vid
     */
    void saveVid(String pVId);

    /**
     * 获取sesionId
     */
    String getSid();

    /**
     * 缓存session id
     *
     * @param pSId session id
     */
    void saveSid(String pSId);

    /**
     * 得到初始化协商key
     */
    String getTmpKey();

    /**
     * 刷新 session key
     */
    void refreshSessionKey(String pSId);

    /**
     * 通过url和params构造sessionKey
     */
    String makeSessionKey(String pParams);

    /**
     * 配置请求的头信息String
     */
    void configHttpHead(Map<String, String> pMap, AINetworkRequest pRequest);

    /**
     * 对于https 证书校验
     *
     * @param pChain 证书串
     * @throws CertificateException 证书异常所有异常(证书错误，证书超时，证书不匹配.....)
     */
    void checkServerTrustedForHttps(X509Certificate[] pChain)
            throws CertificateException;

    /**
     * 当vid发生变更后，需要进行更新vid的操作，并存储所有新的vid的指定要求的信息
     */
    void onVidChange(String allVid);

    /**
     * Builds an error message from the raw result text together with the network response.
     */
    String getErrorMsg(String resultString, NetworkResponse networkResponse);

    String getError(AIID id, NetworkResponse response);
}
