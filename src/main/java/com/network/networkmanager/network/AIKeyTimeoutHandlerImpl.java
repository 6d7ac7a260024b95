/*
 * Key-timeout handler that performs the request directly with the given Network, ignoring the
 * force flag, and reports a key time of zero. One process-wide instance is created from a Context
 * on the first call. The no-argument getInstance returns null until then. The needGetKey flag is
 * only stored and read back; nothing here acts on it.
 */
package com.network.networkmanager.network;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;

/**
 * 应用内getKey逻辑在此处理
 */
class AIKeyTimeoutHandlerImpl implements IKeyTimeoutHandler {

	private static final int KEY_TIME_OUT_TIME = 60*1000;
    private static AIKeyTimeoutHandlerImpl sInstance;
	private Context mContext;
	/**
	 * volatile, so a value set on one thread is seen by other threads without locking.
	 */
	private volatile boolean needGetKey = false;
	
	public static synchronized final AIKeyTimeoutHandlerImpl getInstance(Context context) {
	    if (sInstance == null) {
	        sInstance = new AIKeyTimeoutHandlerImpl(context);
	    }
        return sInstance;
    }
	
	public static synchronized final AIKeyTimeoutHandlerImpl getInstance() {
        return sInstance;
    }
	
	private AIKeyTimeoutHandlerImpl(Context context) {
		// Keeps the application context rather than the passed one, so the singleton does not
		// retain a short-lived context.
		mContext = context.getApplicationContext();
	}


	public synchronized Long getKeyTime() {
		// Always returns zero.
		Long getKeyTime = 0l;
		return getKeyTime;
	}

	private void saveKeyIndex(String keyIndex) {
	}

	public boolean needGetKey() {
		return needGetKey;
	}

	private void saveKeyTime() {
	}

	/**
	 * 直接执行请求
	 */
	@SuppressWarnings("resource")
	public NetworkResponse onKeyTimeout(Request<?> request, Network network, boolean forceGetKey) throws VolleyError {
		if(request != null){
			try {
				return network.performRequest(request);
			} catch (JsonParseException e) {
				// Parse and number errors are rethrown as VolleyError with the same message.
				throw new VolleyError(e.getMessage());
			} catch (NumberFormatException e) {
				throw new VolleyError(e.getMessage());
			}
		}
		// A null request performs nothing and returns null.
		return null;
	}

	public void setNeedGetKey(boolean needGetKey) {
		this.needGetKey = needGetKey;
	}

}
