/*
 * Cordova plugin that lets the web layer open native screens or a mini-program payment. execute()
 * matches "openActivity" and "openPay" without regard to case and hands every other action to the
 * base class. For the H5 and native-login screens, openActivity stores the CallbackContext under
 * the screen's request code before launching it for a result. onActivityResult later takes that
 * callback back out of the map and answers it with a "00" result carrying the screen's returned
 * string. openPay passes its callback to MiniProgramPayHelper. A parse failure in either path
 * answers with code "01".
 */
package com.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import app.media.AppUtils;

import com.quadanix.activity.AICordovaActivity;
import com.quadanix.activity.drill.AISceneDrillActivity;
import com.quadanix.activity.login.AILoginActivity;
import com.quadanix.activity.pwd.AIAccountSetHomeActivity;
import com.quadanix.activity.pwd.AIChangePhoneNumActivity;
import com.quadanix.activity.pwd.AINewPwdSetActivity;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONException;
import org.json.JSONObject;

import pay.MiniProgramPayHelper;

public class AIRouter extends AIBaseCordovaPlugin {

	private static final String ACTION_OPENPAY = "openPay";
	private static final String ACTION_OPENACTIVITY = "openActivity";
	private static final String KEY_TYPE = "type";
	private static final String KEY_DEST = "dest";
	private static final String KEY_ANIM = "openAnim";
	private static final String KEY_FINISH = "isFinish";
	private static final String KEY_EXTRA_DATA = "extraData";
	private static final String KEY_APPID = "appId";
	private static final String KEY_APPLET_ID = "appletId";
	private static final String KEY_MINI_TYPE = "miniprogramType";
	private static final String KEY_PATH = "path";
	
	/**
	 * Work is posted to the main looper, so activities are started on the UI thread whichever
	 * thread execute() runs on.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Keyed by the request code as a string and holds at most one pending callback per code; a
	 * second launch before the result arrives replaces the first callback, which then gets no
	 * answer.
	 */
	private HashMap<String, CallbackContext> mContextHashMap = new HashMap<String, CallbackContext>();

	private static int ACTIVITY_REQUEST_CODE_BASE = 1;
	/**
	 * Post-increment in declaration order gives H5 the code 1 and native login the code 2, leaving
	 * BASE at 3.
	 */
	private static int ACTIVITY_REQUEST_CODE_H5 = ACTIVITY_REQUEST_CODE_BASE++;
	private static int ACTIVITY_REQUEST_CODE_NATIVE_LOGIN = ACTIVITY_REQUEST_CODE_BASE++;
	
	public static int getActivityRequestCodeH5() {
		return ACTIVITY_REQUEST_CODE_H5;
	}

	public static int getActivityRequestCodeNativeLogin() {
		return ACTIVITY_REQUEST_CODE_NATIVE_LOGIN;
	}

	public AIRouter() {
		super();
	}

	private void openActivity(CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		final JSONObject orgObj = args.getJSONObject(0);
		// If the activity is already finishing, nothing is posted and no response is sent.
		if (!this.mAICordovaActivity.isFinishing()) {
			this.mHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// A missing key becomes null; equalsIgnoreCase(null) is false, so a null
						// type or dest matches no branch.
						String type = orgObj.has(KEY_TYPE) ? orgObj.getString(KEY_TYPE) : null;
						String dest = orgObj.has(KEY_DEST) ? orgObj.getString(KEY_DEST) : null;
						String extraData = orgObj.has(KEY_EXTRA_DATA) ? orgObj.getString(KEY_EXTRA_DATA) : null;
						String animation = orgObj.has(KEY_ANIM) ? orgObj.getString(KEY_ANIM) : null;
						String isFinish = orgObj.has(KEY_FINISH) ? orgObj.getString(KEY_FINISH) : null;
						if ("H5".equalsIgnoreCase(type)) {
							// Stored before launching so the callback is waiting when
							// onActivityResult runs.
							mContextHashMap.put(String.valueOf(getActivityRequestCodeH5()), callbackContext);
							ComponentActivity activityContext = mAICordovaActivity;
	    					int requestCode = getActivityRequestCodeH5();
						            
							if (activityContext != null) {
	    				                Intent intent = new Intent(activityContext,AICordovaActivity.class);
	    				                Bundle bundle = new Bundle();
	    								// AICordovaActivity receives the destination built from
	    								// extraData and dest under "key_dest".
	    								bundle.putString("key_dest", AppUtils.appendQueryParams(extraData, dest));
	    				                intent.putExtra("key_bundle", bundle);
	    				                // The result comes back to onActivityResult with this same
	    				                // code, which finds the stored callback.
	    				                startActivityForResult(intent, requestCode);
							}
						} else if ("Native".equalsIgnoreCase(type)) {
							if ("login".equalsIgnoreCase(dest)) {
								mContextHashMap.put(String.valueOf(getActivityRequestCodeNativeLogin()), callbackContext);
								ComponentActivity activityContext = mAICordovaActivity;
		    					int requestCode = getActivityRequestCodeNativeLogin();
							            
								if (activityContext != null) {
		    				                Intent intent = new Intent(activityContext, AILoginActivity.class);
		    				                Bundle bundle = AppUtils.jsonToBundle(extraData);
		    								intent.putExtra("key_bundle", bundle);
		    								// If a login screen already exists in the task, the
		    								// activities above it are cleared and it is reused.
		    								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    				                startActivityForResult(intent, requestCode);
								}
							} else if ("accountSet".equalsIgnoreCase(dest)) {
								Intent intent = new Intent(mAICordovaActivity, AIAccountSetHomeActivity.class);
				    			// These screens start without a result, and their callback is
				    			// neither stored nor answered here.
				    			startActivity(intent);
							} else if ("changePhoneNum".equalsIgnoreCase(dest)) {
								Intent intent = new Intent(mAICordovaActivity, AIChangePhoneNumActivity.class);
				    			startActivity(intent);
							} else if ("newPwdSet".equalsIgnoreCase(dest)) {
								Intent intent = new Intent(mAICordovaActivity, AINewPwdSetActivity.class);
				    			startActivity(intent);
							} else if ("sceneDrill".equalsIgnoreCase(dest)) {
								Bundle bundle = AppUtils.jsonToBundle(extraData);
								Intent intent = new Intent(mAICordovaActivity, AISceneDrillActivity.class);
								intent.putExtra("key_bundle", bundle);
								// Results for 100011 match neither branch of onActivityResult, so
								// this call gets no answer from this class.
								startActivityForResult(intent, 100011);
							}
						}
						
						// Only the value "1" closes the current activity after the launch; any
						// other value keeps it open.
						if ("1".equalsIgnoreCase(isFinish) && !mAICordovaActivity.isFinishing()) {
							mAICordovaActivity.finish();
						}
					} catch (Exception e) {
						// Any exception, including a failed getString, answers the callback with
						// code "01".
						AIBaseResult baseResult = new AIBaseResult("01", "param json parse fail", "");
						setResult(callbackContext, Status.ERROR, baseResult.toJSONString());
					}
				}
			});
		}
	}
	
	private void openPay(CordovaArgs args, CallbackContext callbackContext) {
		try {
			JSONObject orgObj = args.getJSONObject(0);
			if (!this.mAICordovaActivity.isFinishing()) {
				String appId = "", appletId = "", path = "";
				String miniprogramTypeStr = "0";
				int miniprogramType = 0;
				if (orgObj.has(KEY_APPID)) {
					appId = orgObj.getString(KEY_APPID);
				}
				if (orgObj.has(KEY_APPLET_ID)) {
					appletId = orgObj.getString(KEY_APPLET_ID);
				}
				if (orgObj.has(KEY_PATH)) {
					path = orgObj.getString(KEY_PATH);
				}
				if (orgObj.has(KEY_MINI_TYPE)) {
					miniprogramTypeStr = orgObj.getString(KEY_MINI_TYPE);
				}
				// "2" maps to 2 and "1" to 1; any other value, or a missing key, leaves 0.
				if (miniprogramTypeStr.equalsIgnoreCase("2")) {
					miniprogramType = 2;
				} else if (miniprogramTypeStr.equalsIgnoreCase("1")) {
					miniprogramType = 1;
				}
				MiniProgramPayHelper.getInstance(this.mAICordovaActivity);
				// The callback is kept in a static field of the helper, so a later openPay
				// replaces it.
				MiniProgramPayHelper.callbackContext = callbackContext;
				
				MiniProgramPayHelper.getInstance(this.mAICordovaActivity).openMiniProgram(miniprogramType, appletId, path);
			}
		} catch (Exception e) {
			AIBaseResult baseResult = new AIBaseResult("01", "param json parse fail", "");
			setResult(callbackContext, Status.ERROR, baseResult.toJSONString());
		}
	}
	
	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		if (ACTION_OPENACTIVITY.equalsIgnoreCase(action)) {
			this.openActivity(args, callbackContext);
			return true;
		} else if (ACTION_OPENPAY.equalsIgnoreCase(action)) {
			// With no activity, or one that is finishing, the action still returns true but sends
			// no response.
			if (this.mAICordovaActivity != null && !this.mAICordovaActivity.isFinishing()) {
				this.mAICordovaActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						openPay(args, callbackContext);
					}
				});
			}
			return true;
		}
		
		// Unknown actions go to the base plugin, which decides the return value.
		return super.execute(action, args, callbackContext);
	}

	private static String activityResult(Intent intent) {
		// A null intent or a missing bundle yields "", so the response still carries empty data.
		Bundle bundle = intent == null ? null : intent.getBundleExtra("key_bundle");
		return bundle == null ? "" : bundle.getString("key_activity_result", "");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Only codes 1 (H5) and 2 (native login) are answered here; other codes are left to the
		// base class.
		if (requestCode == getActivityRequestCodeH5()) {
			String requestCodeStr = String.valueOf(ACTIVITY_REQUEST_CODE_H5);
			CallbackContext callbackContext = this.mContextHashMap.get(requestCodeStr);
			// The entry is removed so each callback is answered at most once.
			this.mContextHashMap.remove(requestCodeStr);
			// "key_activity_result" inside the result intent's "key_bundle" becomes the data of the
			// "00" response; a screen closed without one answers with empty data.
			String data = activityResult(intent);
			
			if (callbackContext != null) {
				AIBaseResult baseResult = new AIBaseResult("00", "h5 back sucess", data);
				PluginResult result = new PluginResult(Status.OK, baseResult.toJSONString());
				
				// false ends the callback on the JavaScript side after this single response.
				result.setKeepCallback(false);
				
				callbackContext.sendPluginResult(result);
			}
		} else if (requestCode == getActivityRequestCodeNativeLogin()) {
			String requestCodeStr = String.valueOf(ACTIVITY_REQUEST_CODE_NATIVE_LOGIN);
			CallbackContext callbackContext = this.mContextHashMap.get(requestCodeStr);
			// Removed like the H5 entry, so a later login result with no stored callback sends
			// nothing.
			this.mContextHashMap.remove(requestCodeStr);
			String data = activityResult(intent);
			
			if (callbackContext != null) {
				AIBaseResult baseResult = new AIBaseResult("00", "login back sucess", data);
				PluginResult result = new PluginResult(Status.OK, baseResult.toJSONString());
				
				result.setKeepCallback(false);
				
				callbackContext.sendPluginResult(result);
			}
		}
	}
}
