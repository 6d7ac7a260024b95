/*
 * Checks certificates in two steps. Server and client chains first go to the platform's default
 * X509 trust manager, built from the given key store. Server chains are then also passed to the
 * network implementation registered with VolleyManager for an extra HTTPS check. Any exception
 * from that extra check is turned into a CertificateException, which rejects the chain.
 */
package com.network.networkmanager.network;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
* @ClassName: AIEasyX509TrustManager 
* @Description: 证书类
*/
class AIEasyX509TrustManager implements X509TrustManager {
	private X509TrustManager mStandardTrustManager = null;
	private INetWork mINetwork;
	public AIEasyX509TrustManager(KeyStore keystore)
			throws NoSuchAlgorithmException, KeyStoreException {
		super();
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null key store makes the factory use the system's default trust anchors; the socket
		// factory in this package passes null.
		factory.init(keystore);
		TrustManager[] trustmanagers = factory.getTrustManagers();
		if (trustmanagers.length == 0) {
			throw new NoSuchAlgorithmException("no trust manager found");
		}
		// Only the first manager the factory returns is kept and used for every check.
		this.mStandardTrustManager = (X509TrustManager) trustmanagers[0];
	}

	public void checkClientTrusted(X509Certificate[] certificates,
			String authType) throws CertificateException {
		mStandardTrustManager.checkClientTrusted(certificates, authType);
	}

	public void checkServerTrusted(X509Certificate[] certificates,
			String authType) throws CertificateException {
		// The standard check runs first, so a chain it rejects throws before the registered check
		// is reached.
		mStandardTrustManager.checkServerTrusted(certificates, authType);
		try {
			// With no network implementation registered, only the standard check applies.
			if(VolleyManager.getNetWorkIMP() != null) {
				VolleyManager.getNetWorkIMP().checkServerTrustedForHttps(certificates);
			}
		} catch (Exception e) {
			// The original exception is dropped, so the caller sees a CertificateException with no
			// message or cause.
			throw new CertificateException();
		}
	}

	public X509Certificate[] getAcceptedIssuers() {
		return this.mStandardTrustManager.getAcceptedIssuers();
	}

	public boolean isClientTrusted(X509Certificate[] cert) {
		return true;
	}

	public boolean isServerTrusted(X509Certificate[] cert) {
		return true;
	}

}
