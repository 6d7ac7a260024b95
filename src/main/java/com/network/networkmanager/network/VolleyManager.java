/*
 * Builds and caches two Volley request queues shared by the whole process. The main queue uses
 * AISecretNetwork, wired with a key-timeout handler and an init handler. The image queue uses a
 * plain BasicNetwork. Both share a disk cache under the app cache directory and, when no HTTP
 * stack is supplied, one lazily created SSL socket factory taken from the default SSLContext.
 * buildConfig must run before getNetWorkIMP or getDesIMP are used, since both return the single
 * AINetWorkConfig it stores, which is null until then. Building any queue also records the
 * application context that getContext returns.
 */
package com.network.networkmanager.network;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class VolleyManager {
	private static final String DEFAULT_CACHE_DIR = "volley";
	private static AIRequestQueue mRequestQueue;
	private static AIRequestQueue mImageRequestQueue;
	private static Context mContext;
	private static AINetWorkConfig mNetWorkConfig;
	private static SSLSocketFactory mSslSocketFactory;
	
	/**
	 * Shared builder that starts the queue before returning it, so callers always get a running
	 * dispatcher. isImageRequestQueue picks the Network class and decides whether the two handlers
	 * are applied; for the image queue they are ignored.
	 */
	private static AIRequestQueue newRequestQueue(Context context, BaseHttpStack stack,
			IKeyTimeoutHandler keyTimeOutHandler, 
			IInitHandler initHandler,
			boolean isImageRequestQueue) {
		mContext = context.getApplicationContext();
		File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);

		String packageName = "";
		try {
			packageName = context.getPackageName();
			int versionCode = context.getPackageManager()
					.getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
        }
		
		// Only a null stack triggers the HurlStack fallback; a caller-supplied stack is used
		// unchanged and no SSL factory is created for it.
		if (stack == null) {
			if (mSslSocketFactory == null) {
				mSslSocketFactory = createSSLSocketFactory(context);}

			stack = new HurlStack(null, mSslSocketFactory);
		}

		// The casts below hold because the non-image branch always builds an AISecretNetwork.
		Network network = isImageRequestQueue ? new BasicNetwork(stack) : new AISecretNetwork(stack);
		if (!isImageRequestQueue) {
			((AISecretNetwork)network).setKeyTimeoutHandler(keyTimeOutHandler);
			((AISecretNetwork)network).setInitHandler(initHandler);
		}
		AIRequestQueue queue = new AIRequestQueue(new DiskBasedCache(cacheDir), network);
		
		queue.start();

		return queue;
	}

	/**
	 * Despite the name, this goes through getRequestQueue, so after the first call it returns the
	 * existing main queue instead of creating a new one.
	 */
	public static AIRequestQueue newRequestQueue(Context context) {
		return getRequestQueue(context, null, AIKeyTimeoutHandlerImpl.getInstance(context), AIInitHandlerImp.getInstance());
	}

	public static AIRequestQueue newRequestQueue(Context context, IKeyTimeoutHandler keyTimeOutHandler, IInitHandler initHandler) {
		return getRequestQueue(context, null, keyTimeOutHandler, initHandler);
	}

	/**
	 * 在继续调用后续方法之前，需调用此方法
	 */
	public static void buildConfig(INetWork iNetWork, IDES iDES) {
		mNetWorkConfig = new AINetWorkConfig(iNetWork, iDES);
	}

	private static SSLSocketFactory createSSLSocketFactory(Context context) {
		SSLSocketFactory ssfFactory = null;
		try {
			SSLContext sSLContext = null;
				sSLContext = SSLContext.getDefault();
			if (sSLContext != null) {
				ssfFactory = sSLContext.getSocketFactory();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ssfFactory;
	}

	public static Context getContext() {
		return mContext;
	}

	public static IDES getDesIMP() {
		return mNetWorkConfig;
	}

	/**
	 * Created on the first call with the default handlers; later calls return the same queue and
	 * ignore the context argument.
	 */
	public static RequestQueue getImageQueue(Context context) {
		if (mImageRequestQueue == null) {
			mImageRequestQueue = newRequestQueue(context, null, AIKeyTimeoutHandlerImpl.getInstance(context), AIInitHandlerImp.getInstance(), true);
		}
		return mImageRequestQueue;
	}

	public static INetWork getNetWorkIMP() {
		return mNetWorkConfig;
	}

	/**
	 * Synchronized so that concurrent first calls build only one main queue. Once it exists, every
	 * later argument, including a different stack or different handlers, is ignored.
	 */
	public static synchronized AIRequestQueue getRequestQueue(Context context, BaseHttpStack stack, IKeyTimeoutHandler keyTimeoutHandler, IInitHandler initHandler) {
		if (mRequestQueue == null) {
			mRequestQueue = newRequestQueue(context, stack, keyTimeoutHandler, initHandler, false);
		}
		return mRequestQueue;
	}

}
