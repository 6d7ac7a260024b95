/*
 * Makes sure a session id (sid) exists before a request goes out. When the stored sid is empty or
 * a forced init is requested, it sends an init request through the same Volley Network and stores
 * the returned sid, session key, vid and user id. It then performs the original request itself.
 * The sid lives in the network implementation taken from VolleyManager, so clearSid followed by
 * getInitResult triggers a fresh init. A null result means the original request was not performed
 * here.
 */
package com.network.networkmanager.network;

import android.text.TextUtils;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.alsanix.AIGsonGetter;
import com.network.networkmanager.network.model.req.AIInitParam;
import com.network.networkmanager.network.model.req.AIRequest;
import com.network.networkmanager.network.model.resp.AIInitNetworkResponse;
import com.network.networkmanager.network.model.resp.AIInitRespParam;
import com.network.networkmanager.network.model.resp.AIResponse;
import com.tencent.mmkv.MMKV;

import app.media.AppSettingsStore;

/**
 * 应用内init逻辑在此处理
 */
public class AIInitHandlerImp implements IInitHandler {

	private static final int KEY_TIME_OUT_TIME = 30*1000;
    private static AIInitHandlerImp mInstance;
	
	private long mLastSidTime;
	private boolean mHasGetLastKeyIndex = false;
	
	/**
	 * Lazily creates one shared instance under the class lock.
	 */
	public static synchronized AIInitHandlerImp getInstance() {
	    if (mInstance == null) {
	        mInstance = new AIInitHandlerImp();
	    }
        return mInstance;
    }

	/**
	 * Empties the stored sid, so the next getInitResult sees an empty sid and runs init again.
	 */
	public synchronized void clearSid() {
		VolleyManager.getNetWorkIMP().saveSid("");
	}

	/**
	 * 检查是否需要重新获取sid，如果需要会重新请求init获取，然后在网络层进行统一处理
	 */
	@SuppressWarnings("resource")
	public NetworkResponse getInitResult(Request<?> request, Network network, boolean forceInit) throws VolleyError {
		// The check and the init run under the instance lock. When init is not forced, concurrent
		// requests that all saw an empty sid are handled one at a time, and each later one finds
		// the saved sid and returns null.
		synchronized (this) {
		    if (request instanceof AINetworkRequest) {
    	        RequestType type = ((AINetworkRequest)request).getRequestType();
    	        // Requests whose type annotation or own flag says no init are left untouched and
    	        // get null.
    	        if ((type != null && !type.needInit()) || !((AINetworkRequest) request).requestNeedInit()) {
    	            return null;
    	        }
	        }
			if(TextUtils.isEmpty(VolleyManager.getNetWorkIMP().getSid()) || forceInit){ //sid为空或强制init时重新获取sid
				long first =System.currentTimeMillis();
				NetworkResponse initResponse = null;
                AIInitParam param = new AIInitParam();
                AIRequest<AIInitParam> initReq = new AIRequest<AIInitParam>("test/app/sys/init", param);
                // The init request takes the init parameter class's RequestType annotation and the
                // message built from the AIRequest wrapper.
                AINetworkRequest initRequest = AINetworkRequest.newRequest(null,  "https://www.appserver.example/app/sys/init",  param.getClass().getAnnotation(RequestType.class),AINetworkProxy.getMsgFromRequest(initReq), null, null);
                try {
                    // Init runs synchronously on the calling thread, using the Network passed in.
                    initResponse = network.performRequest(initRequest);
                    initRequest.addMarker("network-http-complete");
                    } catch (VolleyError volleyError) {
                        throw volleyError;
                }
                
                Response<?> initJsonResponse = initRequest.parseNetworkResponse(initResponse);
                if (request != null) {
                    request.addMarker("network-parse-complete");
                }
                String initJsonString = (String) initJsonResponse.result;
                
                try {
                    AIGsonGetter initGsonGetter = AIGsonGetter.get();

                    // The body is parsed as a raw AIResponse, and the typed params are pulled out
                    // afterwards with getParams and the class.
                    AIResponse<AIInitRespParam> initRespJson = initGsonGetter.fromJson((String) initJsonResponse.result, new TypeToken<AIResponse>() {
                    }.getType());
                    if(initRespJson != null && initRespJson.isSuccess()){
                        AIInitRespParam initRespParam = initRespJson.getParams(AIInitRespParam.class);
                        String mSid = initRespParam.getmSid();
                        String mSecKey = initRespParam.getmSK();
                        String mUserId = initRespParam.getmUserId();
                        String mVid = initRespParam.getmVid();
                        // Both the sid and the session key must be non-empty; otherwise init
                        // counts as failed even though the response reported success.
                        if(!TextUtils.isEmpty(mSid) && !TextUtils.isEmpty(mSecKey)){
                            VolleyManager.getNetWorkIMP().saveSid(mSid);
                            VolleyManager.getNetWorkIMP().makeSessionKey(mSecKey);
                            VolleyManager.getNetWorkIMP().saveVid(mVid);
                            // Records the time of this successful init, which getSidTime reports.
                            mLastSidTime = System.currentTimeMillis();
                            AppSettingsStore.getInstance();
                            // 保存userId
                            MMKV.defaultMMKV().encode("key_data_file_userid", mUserId);
                        }else{
                            throw new VolleyError("服务器参数错误init");
                        }
                        }else{
                            // A parsed but unsuccessful init response is returned as an
                            // AIInitNetworkResponse carrying the server's code and description,
                            // and the original request is not performed.
                            if(initRespJson != null && initResponse != null){
                                return new AIInitNetworkResponse(initResponse.statusCode, initResponse.data, initResponse.headers, initResponse.notModified, initRespJson.getRespCode(), initRespJson.getRespDesc());
                            }else{
                                throw new VolleyError("server resp error");
                            }
                        }
                    } catch (JsonParseException e) {
                        // Parse and number errors are rethrown as VolleyError, keeping only the
                        // message.
                        throw new VolleyError(e.getMessage());
                    } catch (NumberFormatException e) {
                        throw new VolleyError(e.getMessage());
                    }
			}else if(!forceInit){
				return null; 
			}
		}
		
		// Runs outside the lock, so requests that have already passed the init check can be
		// performed concurrently.
		if(request != null){ 
			try {
				return network.performRequest(request);
			} catch (JsonParseException e) {
				throw new VolleyError(e.getMessage());
			} catch (NumberFormatException e) {
				throw new VolleyError(e.getMessage());
			}
		}
		return null;
	}
	
	/**
	 * 获取最近一次获取sid的时间
	 * @return
	 */
	public synchronized Long getSidTime(){
		// Stays 0 until the first successful init.
		return mLastSidTime;
	}
}
