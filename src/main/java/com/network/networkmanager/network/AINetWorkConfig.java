/*
 * Supplies the INetWork and IDES callbacks for the network layer, either by handing each call to
 * injected delegates or by running a local SM4-based fallback. The fallback shares state through
 * the AppSettingsStore cache map: getTmpKey stores a fresh hex key as key_data_cache_tk, the
 * server's encrypted session key, sid and vid are then decrypted with that key, and the session
 * key is stored as key_data_cache_sk for the message cipher methods. So getTmpKey must run before
 * makeSessionKey or refreshSessionKey, and those must run before messages are encrypted. Only the
 * vid is written to MMKV; the other values stay in the cache map.
 */
package com.network.networkmanager.network;

import crypto.Sm4KeyDerive;

import android.text.TextUtils;

import cn.hutool.crypto.KeyUtil;
import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.SM4;
import cn.hutool.crypto.symmetric.SymmetricDecryptor;

import com.android.volley.NetworkResponse;
import com.network.networkmanager.network.model.AIID;
import com.tencent.mmkv.MMKV;

import app.media.AppSettingsStore;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

class AINetWorkConfig implements INetWork, IDES {

	/**
	 * When non-null, every INetWork method hands its call to this object and returns, so none of
	 * the local key, cache or MMKV logic runs.
	 */
	private INetWork mDefaultNetWork;
	/**
	 * Governs only encryptMsg3Des and decryptMsg3Des, and is independent of mDefaultNetWork, so
	 * one may be set while the other uses the local fallback.
	 */
	private IDES mDefaultDES;

	public AINetWorkConfig(INetWork netWork, IDES des) {
		mDefaultNetWork = netWork;
		mDefaultDES = des;
	}

	/**
	 * Leaves both delegates null, so every method takes its local fallback path.
	 */
	public AINetWorkConfig() {

	}

	@Override
	public void refreshSessionKey(String data) {
		if (null != mDefaultNetWork) {
			mDefaultNetWork.refreshSessionKey(data);
			return;
		}
		String decryptSessionKey = "";
		// The SM4 cipher below is keyed from the tk that getTmpKey cached, so data encrypted for
		// an older or missing tk yields an empty session key.
		String tk = (String) AppSettingsStore.getInstance().getCachedValue("key_data_cache_tk");
		try {
			SymmetricDecryptor decryptor = new SM4(Mode.CBC, Padding.PKCS5Padding, Sm4KeyDerive.deriveKey(tk), Sm4KeyDerive.deriveKey(tk));
			decryptSessionKey = new String(decryptor.decrypt(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// the session key stays empty when decryption fails
		}
		// The result is stored even when it is empty, so a failed decryption replaces any earlier
		// session key in the cache.
		ConcurrentHashMap cache = (ConcurrentHashMap) AppSettingsStore.getInstance().cache;
		if (cache != null) {
			cache.put("key_data_cache_sk", decryptSessionKey);
		}
	}

	@Override
	public String makeSessionKey(String data) {
		if (null != mDefaultNetWork) {
			return mDefaultNetWork.makeSessionKey(data);
		}
		// Same decryption and caching as refreshSessionKey, but also returns the plaintext, or an
		// empty string if any step in the try block threw.
		String decryptSessionKey = "";
		String tk = (String) AppSettingsStore.getInstance().getCachedValue("key_data_cache_tk");
		try {
			SymmetricDecryptor decryptor = new SM4(Mode.CBC, Padding.PKCS5Padding, Sm4KeyDerive.deriveKey(tk), Sm4KeyDerive.deriveKey(tk));
			decryptSessionKey = new String(decryptor.decrypt(data), StandardCharsets.UTF_8);
		} catch (Exception e) {

		}
		ConcurrentHashMap cache = (ConcurrentHashMap) AppSettingsStore.getInstance().cache;
		if (cache != null) {
			cache.put("key_data_cache_sk", decryptSessionKey);
		}
		return decryptSessionKey;
	}

	@Override
	public void checkServerTrustedForHttps(X509Certificate[] checked) throws CertificateException {
		if (null != mDefaultNetWork) {
			mDefaultNetWork.checkServerTrustedForHttps(checked);
			return;
		}
		try {
			// The auth type is taken from the leaf certificate's key, for example "RSA". An empty
			// array makes checked[0] throw, and that is turned into a CertificateException by the
			// generic catch below.
			platformTrustManager().checkServerTrusted(checked, checked[0].getPublicKey().getAlgorithm());
			X500Principal issuerDNPrinciple = checked[0].getIssuerX500Principal();
			X500Principal subjectDNPrinciple = checked[0].getSubjectX500Principal();
			String issuerDNName = issuerDNPrinciple.getName();
			String subjectDNName = subjectDNPrinciple.getName();
			String[] issuerArrays = issuerDNName.split(",");
			String[] subjectArrays = subjectDNName.split(",");
			// the name parts are walked but not checked
			for (String info1 : issuerArrays) {
			}
			for (String info1 : subjectArrays) {
			}
		} catch (CertificateException e) {
			// A rejection from the platform trust manager reaches the caller unchanged rather than
			// being rewrapped.
			throw e;
		} catch (Exception e) {
			throw new CertificateException();
		}
	}

	/**
	 * A null KeyStore makes the factory use the platform's default trust anchors; the first
	 * X509TrustManager it offers is returned.
	 */
	private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				return (X509TrustManager) manager;
			}
		}
		throw new KeyStoreException("No X509TrustManager available");
	}

	@Override
	public void configHttpHead(Map<String, String> mHttpHead, AINetworkRequest request) {
		if (null != mDefaultNetWork) {
			mDefaultNetWork.configHttpHead(mHttpHead, request);
			return;
		}
	}

	@Override
	public String getErrorMsg(String error, NetworkResponse response){
		if (null != mDefaultNetWork) {
			return mDefaultNetWork.getErrorMsg(error, response);
		}
		return AIErrors.getLocalErrorMsgId(error);
	}

	@Override
	public void saveVid(String vid) {
		if (null != mDefaultNetWork) {
			mDefaultNetWork.saveVid(vid);
			return;
		}
		// A null or empty vid leaves the stored value alone, while a vid that fails to decrypt
		// overwrites it with an empty string.
		if (!TextUtils.isEmpty(vid)) {
			String unEncryptVid = "";
			String tk = (String) AppSettingsStore.getInstance().getCachedValue("key_data_cache_tk");
			try {
				SymmetricDecryptor decryptor = new SM4(Mode.CBC, Padding.PKCS5Padding, Sm4KeyDerive.deriveKey(tk), Sm4KeyDerive.deriveKey(tk));
				unEncryptVid = new String(decryptor.decrypt(vid), StandardCharsets.UTF_8);
			} catch (Exception e) {

			}
			MMKV.defaultMMKV().encode("key_data_file_vid", unEncryptVid);
		}
	}

	@Override
	public String getTmpKey() {
		if (null != mDefaultNetWork) {
			return mDefaultNetWork.getTmpKey();
		}
		// SM4 keys are 128 bits, so the 16 key bytes become a 32-character hex string.
		byte[] srcData = KeyUtil.generateKey("SM4").getEncoded();
		// hex-encode the generated key
		char[] hexChars = new char[srcData.length << 1];
		int index = 0;
		for (byte b : srcData) {
			// For byte 0xA3, (0xA3 & 0xf0) >>> 4 gives 10 and 0xA3 & 0xf gives 3; masking before
			// shifting also drops the sign bits a negative byte gets when widened to int.
			hexChars[index++] = Sm4KeyDerive.HEX_DIGITS[(b & 0xf0) >>> 4];
			hexChars[index++] = Sm4KeyDerive.HEX_DIGITS[b & 0xf];
		}
		String tmpKey = new String(hexChars);
		ConcurrentHashMap cache = (ConcurrentHashMap) AppSettingsStore.getInstance().cache;
		if (cache != null) {
			// Replaces any earlier tk, so later session keys, sids and vids must be encrypted for
			// this new key.
			cache.put("key_data_cache_tk", tmpKey);
		}
		return tmpKey;
	}

    @Override
    public String getError(AIID cmd, NetworkResponse response) {
        if (null != mDefaultNetWork) {
            return mDefaultNetWork.getError(cmd, response);
        }
        // Without a delegate the same code is returned whatever the command or response.
        return "10001";
    }

    @Override
	public String getVid() {
		if (null != mDefaultNetWork) {
			return mDefaultNetWork.getVid();
		}
		// Reads the MMKV value written by saveVid, not the cache map that holds the sid and keys.
		return MMKV.defaultMMKV().decodeString("key_data_file_vid");
	}

	@Override
	public String getSid() {
		if (null != mDefaultNetWork) {
			return mDefaultNetWork.getSid();
		}
		return (String) AppSettingsStore.getInstance().getCachedValue("key_data_cache_sid");
	}

	@Override
	public void onVidChange(String vid) {
		// Without a delegate a vid change is ignored here.
		if (null != mDefaultNetWork) {
			mDefaultNetWork.onVidChange(vid);
			return;
		}
	}

	@Override
	public void saveSid(String sid) {
		if (null != mDefaultNetWork) {
			mDefaultNetWork.saveSid(sid);
			return;
		}
		// As with the vid, a sid that fails to decrypt is cached as an empty string.
		String unEncryptSid = "";
		String tk = (String) AppSettingsStore.getInstance().getCachedValue("key_data_cache_tk");
		try {
			SymmetricDecryptor decryptor = new SM4(Mode.CBC, Padding.PKCS5Padding, Sm4KeyDerive.deriveKey(tk), Sm4KeyDerive.deriveKey(tk));
			unEncryptSid = new String(decryptor.decrypt(sid), StandardCharsets.UTF_8);
		} catch (Exception e) {

		}
		ConcurrentHashMap cache = (ConcurrentHashMap) AppSettingsStore.getInstance().cache;
		if (cache != null) {
			cache.put("key_data_cache_sid", unEncryptSid);
		}
	}

	@Override
	public String encryptMsg3Des(String msg) {
		if (null != mDefaultDES) {
			return mDefaultDES.encryptMsg3Des(msg);
		}
		String encryptMsg = "";
		// The session key cached by makeSessionKey or refreshSessionKey; if none was cached,
		// encryption fails and an empty string is returned.
		String sk = (String) AppSettingsStore.getInstance().getCachedValue("key_data_cache_sk");
		try {
			// The ciphertext is returned as hex text, which decryptMsg3Des can read back.
			encryptMsg = new SM4(Mode.CBC, Padding.PKCS5Padding, Sm4KeyDerive.deriveKey(sk), Sm4KeyDerive.deriveKey(sk)).encryptHex(msg);
		} catch (Exception e) {

		}
		return encryptMsg;
	}

	@Override
	public String decryptMsg3Des(String msg) {
		if (null != mDefaultDES) {
			return mDefaultDES.decryptMsg3Des(msg);
		}
		String unEncryptMsg = "";
		String sk = (String) AppSettingsStore.getInstance().getCachedValue("key_data_cache_sk");
		try {
			SymmetricDecryptor decryptor = new SM4(Mode.CBC, Padding.PKCS5Padding, Sm4KeyDerive.deriveKey(sk), Sm4KeyDerive.deriveKey(sk));
			// Pairs with encryptMsg3Des, using the same cached session key; any failure returns an
			// empty string.
			unEncryptMsg = new String(decryptor.decrypt(msg), StandardCharsets.UTF_8);
		} catch (Exception e) {

		}
		return unEncryptMsg;
	}
}
