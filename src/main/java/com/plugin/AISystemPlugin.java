/*
 * Bridges a Cordova web page to native Android features: toasts, loading dialogs, the status bar
 * and title, image and audio pickers, audio recording, speech-to-text, COS file upload, app and
 * version info, and the stored user session. execute matches the action name without regard to
 * case and hands the call to a private handler. Each handler reads a JSON object from the first
 * argument and answers through the CallbackContext with an AIBaseResult serialized to a JSON
 * string. Long-running features go to proxy objects that are created on first use and kept in
 * fields, so onActivityResult, onRequestPermissionResult and onDestroy can forward to whichever
 * proxies exist. The user-info refresh goes out through mProxy, which pluginInitialize creates,
 * and its answer comes back later to onAnalysisResult or onError, matched by request id 9.
 */
package com.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quadanix.activity.LoadingDialogRunnable;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIGetUserInfoParam;
import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.INetworkListener;
import com.network.networkmanager.network.VolleyManager;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import app.media.AccountNavigator;
import app.media.AppSettingsStore;
import app.media.AppUtils;
import app.media.CosUploader;
import app.media.UploadListener;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements INetworkListener so that this plugin receives the results of every request sent
 * through mProxy; onAnalysisResult and onError pick out their own request by its id.
 */
public class AISystemPlugin extends AIBaseCordovaPlugin implements INetworkListener {

    /**
     * Bound to the main looper so that the Runnables posted by setStatusBar and setNativeTitle
     * touch views on the UI thread, whichever thread execute is called on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Action names are compared with equalsIgnoreCase in execute, so "UpdateUserInfo" or
     * "SHOWTOAST" from the page match as well.
     */
    private static final String ACTION_TO_UPDATE_USER_INFO = "updateUserInfo";

    private static final String ACTION_SHOW_TOAST = "showToast";
    private static final String ACTION_SHOW_LOADING = "showLoading";
    private static final String ACTION_HIDE_LOADING = "hideLoading";
    private static final String ACTION_SETSTATUSBAR = "setStatusBar";
    private static final String ACTION_NATIVE_TITLE = "setNativeTitle";

    private static final String ACTION_PIC_GELLERY= "selectPicFromGallery";
    private static final String ACTION_PIC_CAMERA= "selectPicFromCamera";

    private static final String ACTION_AUDIO_TO_TEXT_START = "audioToTextStart";
    private static final String ACTION_AUDIO_TO_TEXT_STOP = "audioToTextStop";
    private static final String ACTION_AUDIO_TO_TEXT_CANCEL = "audioToTextCancel";
    private static final String ACTION_RECORD_AUDIO_START = "audioRecordStart";
    private static final String ACTION_RECORD_AUDIO_STOP = "audioRecordStop";

    private static final String ACTION_COS_UPDATE= "cosUpdate";
    private static final String ACTION_LOGOUT= "logout";
    private static final String ACTION_TO_SETTIING= "startToSetting";
    private static final String ACTION_TO_CLOSE_PAGE= "closePage";
    private static final String ACTION_GET_CACHE_INFO = "getCacheInfo";
    private static final String ACTION_SELECT_AUDIO = "selectAudioRecord";



    private static String KEY_PIC_WIDTH = "picToWidth";
    private static String KEY_PIC_HEIGHT = "picToHeight";


    /**
     * Keys read from the first JSON argument of showToast and showLoading; if a key is missing, an
     * empty string is shown.
     */
    private static String KEY_TOAST_TEXT = "toastText";
    private static String KEY_LOADING_TEXT = "loadingText";

    /**
     * Keys of the setNativeTitle payload. The public getters let the Runnable inside
     * setNativeTitle and other classes read the same key strings.
     */
    private static String KEY_TITLE = "title";
    private static String KEY_TITLE_VISIBLE = "visible";
    public static String getTitleKey() {
        return KEY_TITLE;
    }
    public static String getTitleVisibleKey() {
        return KEY_TITLE_VISIBLE;
    }

    /**
     * Holds the same string as KEY_TITLE_VISIBLE. The two never clash because each is read only
     * from the payload of its own action.
     */
    private static String KEY_STATUSBAR_VISIBLE = "visible";
    private static String KEY_STATUSBAR_BACKGROUND_COLOR = "backGroudColor";
    private static String KEY_STATUSBAR_TEXT_COLOR = "textColorMode";
    public static String getStatusBarVisibleKey() {
        return KEY_STATUSBAR_VISIBLE;
    }
    public static String getStatusBarBackgroundColorKey() {
        return KEY_STATUSBAR_BACKGROUND_COLOR;
    }
    public static String getStatusBarTextColorKey() {
        return KEY_STATUSBAR_TEXT_COLOR;
    }

    /**
     * Keys of the object that getSystemInfo returns. The field named KEY_SYSTEM_INFO_STATUS writes
     * the "voiceSource" entry.
     */
    private static final String ACTION_GETSYSTEM_INFO = "getSystemInfo";
    private static String KEY_SYSTEM_INFO_STATUS = "voiceSource";
    private static String KEY_SYSTEM_INFO_STATUS_BAR_HEIGHT = "statusBarHeight";
    private static String KEY_SYSTEM_INFO_STATUS_VERSION_NAME = "versionName";
    private static String KEY_SYSTEM_INFO_STATUS_VERSION_CODE = "versionCode";
    private static String KEY_SYSTEM_INFO_STATUS_PLATFORM = "platform";
    private static String KEY_SYSTEM_INFO_STATUS_ISDEBUG = "isDebug";


    /**
     * Keys of the cosUpdate payload. Only srcPath is required; the other three overwrite the
     * uploader's settings only when present and non-empty.
     */
    private static String KEY_COS_SRC_PATH = "srcPath";
    private static final String KEY_COS_BUCKET = "bucket";
    private static final String KEY_COS_REGION = "region";
    private static final String KEY_COS_COSPath = "cosPath";

    /**
     * Receive forwarded activity and permission results whenever they are non-null.
     */
    private AIImagePickerFromAlumPluginProxy mGellryPickerPluginProxy;
    private AIImagePickerFromCameraPluginProxy mCameraPickerPluginProxy;

    /**
     * Created on the first selectAudioRecord and reused afterwards. It also receives forwarded
     * activity and permission results.
     */
    private AISelectRecordPluginProxy mSelectRecordPluginProxy;

    /**
     * Created on the first cosUpdate and reused, so settings left by an earlier call stay in
     * place. An upload that omits bucket, region or cosPath keeps the values from the previous
     * upload, or the uploader's own values if none was ever set.
     */
    private CosUploader manager;

    /**
     * Created once in pluginInitialize; updateUserInfo sends through it without checking for null,
     * so it relies on initialization having run.
     */
    private AINetworkProxy mProxy;

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();

        // The request queue is built from the application context rather than the activity.
        // Passing this as the listener routes every response to onResult, onAnalysisResult and
        // onError below.
        mProxy = new AINetworkProxy(VolleyManager.getRequestQueue(cordova.getContext().getApplicationContext(),
                null,null,null),this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every non-null proxy gets the same requestCode, resultCode and intent, in this fixed
        // order. Nothing here filters on requestCode; each proxy has to recognise the results that
        // belong to it.
        super.onActivityResult(requestCode, resultCode, intent);
        if (mGellryPickerPluginProxy != null) {
            mGellryPickerPluginProxy.onActivityResult(requestCode, resultCode, intent);
        }

        if (mCameraPickerPluginProxy != null) {
            mCameraPickerPluginProxy.onActivityResult(requestCode, resultCode, intent);
        }

        if (mSelectRecordPluginProxy != null) {
            mSelectRecordPluginProxy.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        if (ACTION_SHOW_TOAST.equalsIgnoreCase(action)) {
            showToast(args, callbackContext);
            return true;
        } else if (ACTION_SHOW_LOADING.equalsIgnoreCase(action)) {
            showLoading(args, callbackContext);
            return true;
        } else if (ACTION_HIDE_LOADING.equalsIgnoreCase(action)) {
            hideLoading(args, callbackContext);
            return true;
        } else if (ACTION_SETSTATUSBAR.equalsIgnoreCase(action)) {
            setStatusBar(args,callbackContext);
            return true;
        } else if (ACTION_NATIVE_TITLE.equalsIgnoreCase(action)) {
            setNativeTitle(args, callbackContext);
            return true;
        } else if (ACTION_PIC_GELLERY.equalsIgnoreCase(action)) {
            selectPicFromGallery(args, callbackContext);
            return true;
        } else if (ACTION_PIC_CAMERA.equalsIgnoreCase(action)) {
            selectPicFromCamera(args, callbackContext);
            return true;
        } else if (ACTION_SELECT_AUDIO.equalsIgnoreCase(action)) {
            selectAudioRecord(args, callbackContext);
            return true;
        } else if (ACTION_GETSYSTEM_INFO.equalsIgnoreCase(action)) {
            getSystemInfo(args, callbackContext);
            return true;
        } else if (ACTION_AUDIO_TO_TEXT_START.equalsIgnoreCase(action)) {
            audioToTextStart(args, callbackContext);
            return true;
        } else if (ACTION_AUDIO_TO_TEXT_STOP.equalsIgnoreCase(action)) {
            audioToTextStop(args, callbackContext);
            return true;
        } else if (ACTION_AUDIO_TO_TEXT_CANCEL.equalsIgnoreCase(action)) {
            audioToTextCancel(args, callbackContext);
            return true;
        } else if (ACTION_RECORD_AUDIO_START.equalsIgnoreCase(action)) {
            audioRecordStart(args, callbackContext);
            return true;
        } else if (ACTION_RECORD_AUDIO_STOP.equalsIgnoreCase(action)) {
            audioRecordStop(args, callbackContext);
            return true;
        } else if (ACTION_COS_UPDATE.equalsIgnoreCase(action)) {
            cosUpdate(args, callbackContext);
            return true;
        } else if (ACTION_LOGOUT.equalsIgnoreCase(action)) {
            logout(args, callbackContext);
            return true;
        } else if (ACTION_TO_SETTIING.equalsIgnoreCase(action)) {
            toSetting(args, callbackContext);
            return true;
        } else if (ACTION_TO_CLOSE_PAGE.equalsIgnoreCase(action)) {
            closePage(args, callbackContext);
            return true;
        } else if (ACTION_TO_UPDATE_USER_INFO.equalsIgnoreCase(action)) {
            updateUserInfo(args, callbackContext);
            return true;
        } else if (ACTION_GET_CACHE_INFO.equalsIgnoreCase(action)) {
            getCacheInfo(args, callbackContext);
            return true;
        }
        return false;
    }


    @Override
    public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
        return super.execute(action, rawArgs, callbackContext);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return super.execute(action, args, callbackContext);
    }

    /**
     * Uses one AIRecordAudioProxy for the plugin's lifetime, but sets a new listener on every
     * call, so events always reach the callback of the most recent start. onStart is sent with
     * true and left open. onStop and onError are sent with false, which makes them the final
     * message for that callback.
     */
    private void  audioRecordStart(CordovaArgs args, CallbackContext callbackContext) {
        if (mAIRecordAudioProxy == null) {
            mAIRecordAudioProxy = new AIRecordAudioProxy(mAICordovaActivity, this);
        }
        mAIRecordAudioProxy.setListener(new AIRecordAudioProxy.MediaRecordListener() {
            @Override
            public void onStart() {
                try {
                    JSONObject mJSONObject = new JSONObject();
                    // Every event carries "resultType" in its data object, so the page can tell
                    // the events apart on one long-lived callback.
                    mJSONObject.put("resultType", "onStart");
                    AIBaseResult aiBaseResult = new AIBaseResult("00", "onStart", mJSONObject);
                    setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString(), true);
                }catch (Exception exception) {

                }

            }

            @Override
            public void onError() {
                try {
                    JSONObject mJSONObject = new JSONObject();
                    mJSONObject.put("resultType", "onError");
                    AIBaseResult aiBaseResult = new AIBaseResult("01", "onError", mJSONObject);
                    setResult(callbackContext, PluginResult.Status.ERROR, aiBaseResult.toJSONString(), false);
                }catch (Exception exception) {

                }
            }

            @Override
            public void onStop(String audioPath, String base64, String audioSeconds) {
                try {
                    JSONObject mJSONObject = new JSONObject();
                    mJSONObject.put("resultType", "onEnd");
                    mJSONObject.put("audioPath", audioPath);
                    mJSONObject.put("audioBase64", base64);
                    mJSONObject.put("audioSeconds", audioSeconds);
                    AIBaseResult aiBaseResult = new AIBaseResult("00", "onEnd", mJSONObject);
                    setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString(), false);
                }catch (Exception exception) {

                }
            }

            @Override
            public void requestPermissionSuccess() {
                // Reached after the proxy obtains the permissions it asked for. It calls start
                // again, which resumes the recording that the first start call could not begin.
                mAIRecordAudioProxy.start();
            }

            @Override
            public void needGuideWhenNoPermission() {
                // Error code "pe999" carries a fixed localized message that asks the user to
                // enable the voice and storage permissions in settings. The page can then call
                // startToSetting.
                AIBaseResult aiBaseResult = new AIBaseResult("pe999", "我们需要您授权语音、存储权限等以便您能在对话时识别您的语音等，请前往设置界面开启", "");
                setResult(callbackContext, PluginResult.Status.ERROR, aiBaseResult.toJSONString());
            }

        });
        mAIRecordAudioProxy.start();
    }

    /**
     * Sends no reply of its own. The recording result arrives through the onStop listener that was
     * set up in audioRecordStart.
     */
    private void audioRecordStop(CordovaArgs args, CallbackContext callbackContext) {
        if (mAIRecordAudioProxy != null) {
            mAIRecordAudioProxy.stop();
        }
    }

    private AIAudioToTextProxy mAIAudioToTextProxy;

    /**
     * Same single-proxy pattern as audioRecordStart. init runs on every call, even on a reused
     * proxy, before the new listener is set and start is called. Segment, slice, record start and
     * stop, and volume events are sent with true so the callback stays open for the whole session.
     */
    private void  audioToTextStart(CordovaArgs args, CallbackContext callbackContext) {
        if (mAIAudioToTextProxy == null) {
            mAIAudioToTextProxy = new AIAudioToTextProxy(mAICordovaActivity, this);
        }
        mAIAudioToTextProxy.init();
        if (mAIAudioToTextProxy != null) {
            mAIAudioToTextProxy.setAIAudioToTextInterface(new AIAudioToTextProxy.AIAudioToTextInterface() {
                @Override
                public void onSuccess(String text) {
                    JSONObject mJSONObject = new JSONObject();
                    try {
                        mJSONObject.put("resultType", "onSuccess");
                        mJSONObject.put("resultText", text);
                    }catch (JSONException jsonException) {

                    }

                    // The final recognized text is sent through the three-argument setResult, as
                    // are onFail and the permission error, unlike the intermediate events that
                    // pass true.
                    AIBaseResult aiBaseResult = new AIBaseResult("00", "onSuccess", mJSONObject);
                    setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString());
                }

                @Override
                public void onSegmentSuccess(String text, int seq) {
                    JSONObject mJSONObject = new JSONObject();
                    try {
                        mJSONObject.put("resultType", "onSegmentSuccess");
                        // seq is sent as a string: segment 3 becomes "3". The same text is written
                        // under both "text" and "message".
                        mJSONObject.put("seq", String.valueOf(seq));
                        mJSONObject.put("text", text);
                        mJSONObject.put("message", text);

                    }catch (JSONException jsonException) {

                    }

                    AIBaseResult aiBaseResult = new AIBaseResult("00", "onSegmentSuccess", mJSONObject);
                    setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString(), true);
                }

                @Override
                public void onSliceSuccess(String text, int seq) {
                    JSONObject mJSONObject = new JSONObject();
                    try {
                        mJSONObject.put("resultType", "onSliceSuccess");
                        mJSONObject.put("seq", String.valueOf(seq));
                        mJSONObject.put("text", text);
                        mJSONObject.put("message", text);

                    }catch (JSONException jsonException) {

                    }

                    AIBaseResult aiBaseResult = new AIBaseResult("00", "onSliceSuccess", mJSONObject);
                    setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString(), true);
                }

                @Override
                public void onFail(String code, String message) {
                    // The failure code and message come straight from the proxy, with an empty
                    // string as data, so the page sees the proxy's own error codes.
                    AIBaseResult aiBaseResult = new AIBaseResult(code, message, "");
                    setResult(callbackContext, PluginResult.Status.ERROR, aiBaseResult.toJSONString());
                }

                @Override
                public void onStartRecord() {
                    JSONObject mJSONObject = new JSONObject();
                    try {
                        mJSONObject.put("resultType", "onStartRecord");
                    }catch (JSONException jsonException) {

                    }

                    AIBaseResult aiBaseResult = new AIBaseResult("00", "onStartRecord", mJSONObject);
                    setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString(), true);
                }

                @Override
                public void onStopRecord() {
                    JSONObject mJSONObject = new JSONObject();
                    try {
                        mJSONObject.put("resultType", "onStopRecord");
                    }catch (JSONException jsonException) {

                    }

                    AIBaseResult aiBaseResult = new AIBaseResult("00", "onStopRecord", mJSONObject);
                    setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString(), true);
                }

                @Override
                public void onVoiceDb(float db) {
                    JSONObject mJSONObject = new JSONObject();
                    try {
                        mJSONObject.put("resultType", "onVoiceDb");
                        // The level is sent as text: a reading of 42.5f becomes "42.5".
                        mJSONObject.put("voiceDb", String.valueOf(db));
                    }catch (JSONException jsonException) {

                    }

                    AIBaseResult aiBaseResult = new AIBaseResult("00", "onVoiceDb", mJSONObject);
                    setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString(), true);
                }

                @Override
                public void requestPermissionSuccess() {
                    mAIAudioToTextProxy.start();
                }

                @Override
                public void needGuideWhenNoPermission() {
                    AIBaseResult aiBaseResult = new AIBaseResult("pe999", "我们需要您授权语音、存储权限等以便您能在对话时识别您的语音等，请前往设置界面开启", "");
                    setResult(callbackContext, PluginResult.Status.ERROR, aiBaseResult.toJSONString());
                }
            });
            mAIAudioToTextProxy.start();
        }
    }

    /**
     * Stop and cancel do nothing if no session was ever started, and neither sends a reply; any
     * outcome comes through the listener registered by audioToTextStart.
     */
    private void audioToTextStop(CordovaArgs args, CallbackContext callbackContext) {
        if (mAIAudioToTextProxy != null) {
            mAIAudioToTextProxy.stop();
        }
    }

    private void audioToTextCancel(CordovaArgs args, CallbackContext callbackContext) {
        if (mAIAudioToTextProxy != null) {
            mAIAudioToTextProxy.cancel();
        }
    }

    private AIRecordAudioProxy mAIRecordAudioProxy;

    /**
     * Returns only the invite code stored in AppSettingsStore. After logout this is the empty
     * string.
     */
    private void getCacheInfo(CordovaArgs args, CallbackContext callbackContext) {
        try {
            JSONObject mJSONObject = new JSONObject();
            mJSONObject.put("inviteCode", AppSettingsStore.getInstance().getInviteCode());
            AIBaseResult aiBaseResult = new AIBaseResult("00", "onSuccess", mJSONObject);
            setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString());
        }catch (Exception exception) {

        }
    }

    /**
     * Sends an empty AIGetUserInfoParam as a POST to the GET_USERID path. The AIID pairs id 9 with
     * this callbackContext, so that onAnalysisResult or onError can answer the right page call
     * when the response arrives. Nothing is sent back from this method itself.
     */
    private void updateUserInfo(CordovaArgs args, CallbackContext callbackContext) {
        AIGetUserInfoParam mAIGetUserInfoParam = new AIGetUserInfoParam();
        String path = AIServiceInterface.GET_USERID;
        AIRequest aiRequest = new AIRequest<>(path,mAIGetUserInfoParam);
        mProxy.sendPostMessage(new AIID(9,callbackContext),path, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(aiRequest),AIGetUserInfoRespParam.class);
    }

    /**
     * Finishes the hosting activity if it is still alive; no result is returned to the page.
     */
    private void closePage(CordovaArgs args, CallbackContext callbackContext) {
        if (mAICordovaActivity != null && !mAICordovaActivity.isFinishing()) {
            mAICordovaActivity.finish();
        }
    }

    /**
     * Opens the app's system settings screen, where the user can grant the permissions that the
     * "pe999" errors ask for.
     */
    private void toSetting(CordovaArgs args, CallbackContext callbackContext) {
        if (mAICordovaActivity != null && !mAICordovaActivity.isFinishing()) {
            AccountNavigator.openAppSettings(mAICordovaActivity);
        }
    }

    /**
     * Clears the session locally by saving a null user info and an empty invite code. Nothing is
     * sent to the server and no reply is given. A later getCacheInfo then returns "inviteCode":
     * "".
     */
    private void logout(CordovaArgs args, CallbackContext callbackContext) {
        AppSettingsStore.getInstance().saveUserInfo(null);
        AppSettingsStore.getInstance().saveInviteCode("");
    }

    /**
     * Reads up to four optional strings from the first argument and configures the shared
     * CosUploader. It shows an "uploading" loading dialog and starts the upload. The listener
     * later hides the dialog and reports progress, which keeps the callback open, then success or
     * failure, which closes it.
     */
    private void cosUpdate(CordovaArgs args, final CallbackContext callbackContext) {
        try {
            JSONObject mJsonBody = args.getJSONObject(0);
            // When the activity is finishing, the call is skipped entirely and the page gets no
            // reply.
            if (!mAICordovaActivity.isFinishing()) {
                String srcPath = null;
                if (mJsonBody.has(KEY_COS_SRC_PATH)) {
                    srcPath = mJsonBody.getString(KEY_COS_SRC_PATH);
                }

                String bucket = null;
                if (mJsonBody.has(KEY_COS_BUCKET)) {
                    bucket = mJsonBody.getString(KEY_COS_BUCKET);
                }

                String region = null;
                if (mJsonBody.has(KEY_COS_REGION)) {
                    region = mJsonBody.getString(KEY_COS_REGION);
                }

                String cosPath = null;
                if (mJsonBody.has(KEY_COS_COSPath)) {
                    cosPath = mJsonBody.getString(KEY_COS_COSPath);
                }

                // A missing or empty srcPath fails at once with code "01" and a localized
                // "parameter error" message. The uploader is not created or touched in that case.
                if (TextUtils.isEmpty(srcPath)) {
                    AIBaseResult mAIBaseResult = new AIBaseResult("01","参数错误","");
                    setResult(callbackContext, PluginResult.Status.ERROR, mAIBaseResult.toJSONString(), false);
                    return;
                }

                if (manager == null) {
                    manager = new CosUploader(mAICordovaActivity);
                }

                // localPath is always replaced. bucket, objectKey and region change only when the
                // payload gives a non-empty value; otherwise the previous value stays.
                manager.localPath = srcPath;

                if (!TextUtils.isEmpty(bucket)) {
                    manager.bucket = bucket;
                }

                if (!TextUtils.isEmpty(cosPath)) {
                    manager.objectKey = cosPath;
                }

                if (!TextUtils.isEmpty(region)) {
                    manager.region = region;
                }
                
                // Set before the upload starts, on every call, so callbacks go to the
                // callbackContext of the latest cosUpdate.
                manager.listener = new UploadListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        if (mAICordovaActivity != null && !mAICordovaActivity.isFinishing()) {
                            mAICordovaActivity.hideLoading();
                        }
                        JSONObject mJSONObject = new JSONObject();
                        try {
                            mJSONObject.put("resultType", "onSuccess");
                            // The success data carries the HTTP status, the SDK's printable result
                            // text and the access URL of the uploaded object.
                            mJSONObject.put("httpCode", result.httpCode);
                            mJSONObject.put("message", result.printResult());
                            mJSONObject.put("accessUrl", result.accessUrl);
                        }catch (JSONException jsonException) {

                        }

                        AIBaseResult aiBaseResult = new AIBaseResult("00", "onSuccess", mJSONObject);
                        setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString(), false);
                        if (mAICordovaActivity != null && !mAICordovaActivity.isFinishing()) {
                            mAICordovaActivity.hideLoading();
                        }
                    }

                    @Override
                    public void onFail(CosXmlClientException exception, CosXmlServiceException serviceException) {
                        if (mAICordovaActivity != null && !mAICordovaActivity.isFinishing()) {
                            mAICordovaActivity.hideLoading();
                        }
                        JSONObject mJSONObject = new JSONObject();
                        try {
                            mJSONObject.put("resultType", "onFail");
                        }catch (JSONException jsonException) {

                        }

                        String errCode = "01";
                        String errMsg = "onFail";
                        // Error precedence: a service exception with a non-empty error code
                        // supplies both code and message. Otherwise the client exception's
                        // errorCode is converted to text by string concatenation, for example
                        // 10000 becomes "10000", and its message is used. If both exceptions are
                        // null, the defaults "01" and "onFail" stay.
                        if (serviceException != null && !TextUtils.isEmpty(serviceException.getErrorCode())) {
                            errCode = serviceException.getErrorCode();
                            errMsg = serviceException.getErrorMessage();
                        } else if (exception != null){
                            if (!TextUtils.isEmpty(exception.errorCode +""))
                                errCode = (exception.errorCode +"");
                            errMsg = exception.getMessage();
                        }
                        
                        AIBaseResult aiBaseResult = new AIBaseResult(errCode, errMsg, mJSONObject);
                        setResult(callbackContext, PluginResult.Status.ERROR, aiBaseResult.toJSONString(), false);
                        if (mAICordovaActivity != null && !mAICordovaActivity.isFinishing()) {
                            mAICordovaActivity.hideLoading();
                        }
                    }

                    @Override
                    public void onProgress(long progress, long max) {
                        JSONObject mJSONObject = new JSONObject();
                        try {
                            mJSONObject.put("resultType", "onProgress");
                            // Both numbers are sent as strings: progress 512 of max 2048 gives
                            // "complete": "512" and "target": "2048", from which the page can
                            // compute 25%.
                            mJSONObject.put("complete", String.valueOf(progress));
                            mJSONObject.put("target", String.valueOf(max));
                        }catch (JSONException jsonException) {

                        }

                        AIBaseResult aiBaseResult = new AIBaseResult("00", "onProgress", mJSONObject);
                        setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString(), true);
                    }
                };

                if (mAICordovaActivity != null && !mAICordovaActivity.isFinishing()) {
                    // The dialog is shown through runOnUiThread because this handler is not
                    // guaranteed to run on the UI thread. It appears before uploadPendingFile, so
                    // even an immediate listener callback has a dialog to hide.
                    mAICordovaActivity.runOnUiThread(new LoadingDialogRunnable(mAICordovaActivity, "上传中...", 1));
                }
                // Called last, after localPath, the optional settings and the listener are all in
                // place, because the upload uses whatever the uploader holds at this moment.
                manager.uploadPendingFile();
            }
        } catch (Exception exception) {

        }
    }

    /**
     * Builds the reply from the status bar height, the app's own versionName and versionCode, and
     * fixed values: isDebug "0", platform "android" and voiceSource "1". The reply is sent after
     * the try block, so a JSONException part-way through still sends an OK result with whatever
     * entries were added so far.
     */
    private void getSystemInfo(CordovaArgs args, CallbackContext callbackContext) {

        Context context = mAICordovaActivity;
        JSONObject data = new JSONObject();
        try {
            // The height is converted to a string; an int of 72 is sent as "72".
            data.put(KEY_SYSTEM_INFO_STATUS_BAR_HEIGHT, String.valueOf(AppUtils.getStatusBarHeight(mAICordovaActivity.getApplicationContext())));
            String versionName = KEY_SYSTEM_INFO_STATUS_VERSION_NAME;
            PackageManager pm = context.getPackageManager();
            String name = "";
            // If the package lookup fails, versionName stays the empty string.
            try {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                context.getPackageName();
               name = info.versionName;

            } catch (PackageManager.NameNotFoundException e) {

            }
            data.put(versionName, name);

            String versionCode = KEY_SYSTEM_INFO_STATUS_VERSION_CODE;
            pm = context.getPackageManager();
            // -1 is what the page sees as versionCode if the package lookup fails. The code is
            // sent as a number, unlike the height, which is a string.
            int code = -1;
            try {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                context.getPackageName();
                code = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {

            }
            data.put(versionCode, code);

            data.put(KEY_SYSTEM_INFO_STATUS_ISDEBUG, "0");
            data.put(KEY_SYSTEM_INFO_STATUS_PLATFORM, "android");
            data.put(KEY_SYSTEM_INFO_STATUS, "1");

        } catch (JSONException jsonException) {

        }
        AIBaseResult aiBaseResult = new AIBaseResult("00", "get systemInfo ", data);
        setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString());
    }

    /**
     * Shows the text only while the activity is alive. A missing toastText key shows an empty
     * toast, and no reply is sent either way.
     */
    private void showToast(CordovaArgs args, CallbackContext callbackContext) {
        try {
            JSONObject mJsonBody = args.getJSONObject(0);
            String toast = "";
            if (mJsonBody.has(KEY_TOAST_TEXT)) {
                toast = mJsonBody.getString(KEY_TOAST_TEXT);
            }

            if (mAICordovaActivity != null && !mAICordovaActivity.isFinishing()) {
                mAICordovaActivity.showToast(toast);
            }
        } catch (Exception exception) {

        }
    }
    /**
     * Posts a LoadingDialogRunnable to the UI thread with the given text, or an empty string if
     * none was given. hideLoading is the counterpart, and no reply is sent.
     */
    private void showLoading(CordovaArgs args, CallbackContext callbackContext)  {
        try {
            JSONObject mJsonBody = args.getJSONObject(0);
            String text = "";
            if (mJsonBody.has(KEY_LOADING_TEXT)) {
                text = mJsonBody.getString(KEY_LOADING_TEXT);
            }

            if (mAICordovaActivity != null && !mAICordovaActivity.isFinishing()) {
                mAICordovaActivity.runOnUiThread(new LoadingDialogRunnable(mAICordovaActivity, text, 1));
            }
        } catch (Exception exception) {

        }
    }

    private void hideLoading(CordovaArgs args, CallbackContext callbackContext) {
        if (mAICordovaActivity != null && !mAICordovaActivity.isFinishing()) {
            mAICordovaActivity.hideLoading();
        }
    }

    /**
     * One AIH5ImagePicker serves both gallery and camera requests. It is created on first use and
     * receives forwarded permission results through onPermissionResult.
     */
    private AIH5ImagePicker mH5ImagePicker;
    private void selectPicFromGallery(CordovaArgs args, CallbackContext callbackContext) {
        if (mH5ImagePicker == null) {
            mH5ImagePicker = new AIH5ImagePicker(this,mAICordovaActivity);
        }

        mH5ImagePicker.pickFromGallery(args, callbackContext);
    }

    private void selectPicFromCamera(CordovaArgs args, CallbackContext callbackContext) {

        if (mH5ImagePicker == null) {
            mH5ImagePicker = new AIH5ImagePicker(this,mAICordovaActivity);
        }

        mH5ImagePicker.pickFromCamera(args, callbackContext);
    }

    /**
     * Sets a new listener on every call, so the chosen file goes to the latest callback, and then
     * opens the picker. A permission refusal answers with "pe999" and a short "need to setting"
     * message.
     */
    private void selectAudioRecord(CordovaArgs args, CallbackContext callbackContext) {
        if (mSelectRecordPluginProxy == null) {
            mSelectRecordPluginProxy = new AISelectRecordPluginProxy(mAICordovaActivity,this);
        }

        mSelectRecordPluginProxy.setSelectRecordInterface(new AISelectRecordPluginProxy.SelectRecordInterface() {
            @Override
            public void onSelectRecod(String mAudioPath, Uri mAudioUri) {
                JSONObject response = new JSONObject();
                try {
                    response.put("audioPath", mAudioPath);
                    // The Uri is stored as an object and appears as its string form when the JSON
                    // is serialized. Under org.json rules a null path or Uri simply leaves that
                    // key out.
                    response.put("audioUri", mAudioUri);
                } catch (JSONException exception) {

                }
                AIBaseResult aiBaseResult = new AIBaseResult("00", "onSelectRecod", response);
                setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString());
            }

            @Override
            public void needGuideWhenNoPermission() {
                AIBaseResult aiBaseResult = new AIBaseResult("pe999", "need to setting", "");
                setResult(callbackContext, PluginResult.Status.ERROR, aiBaseResult.toJSONString());
            }

        });

        mSelectRecordPluginProxy.openAudioPicker();
    }

    /********************************************
     * 设置statusbar相关属性
     * 命令 ：setStatusBar
    {
        "visible": "1",
        "backGroudColor": "#ff00ff" ,
        "textColorMode": "1"  ：状态栏文字颜色模式，默认1
    }
     *******************************************/
    private void setStatusBar(CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        // When the activity is finishing, it returns with no reply. Otherwise all parsing and view
        // work happens inside the Runnable on the main thread, where any exception becomes an "01"
        // error reply.
        if (mAICordovaActivity.isFinishing()) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject mJsonBody = args.getJSONObject(0);
                    // Defaults: the bar is hidden unless "visible" is exactly "1" (case ignored),
                    // there is no background change, and the text colour mode is "1".
                    String visible = "0";
                    if (mJsonBody.has(KEY_STATUSBAR_VISIBLE)) {
                        visible = mJsonBody.getString(KEY_STATUSBAR_VISIBLE);
                    }

                    String backgroundcolor = "";
                    if (mJsonBody.has(KEY_STATUSBAR_BACKGROUND_COLOR)) {
                        backgroundcolor = mJsonBody.getString(KEY_STATUSBAR_BACKGROUND_COLOR);
                    }

                    String textColorMode = "1";
                    if (mJsonBody.has(KEY_STATUSBAR_TEXT_COLOR)) {
                        textColorMode = mJsonBody.getString(KEY_STATUSBAR_TEXT_COLOR);
                    }

                    if ("1".equalsIgnoreCase(visible)) {
                        mAICordovaActivity.setViewStatusBarVisible(true);
                    } else {
                        mAICordovaActivity.setViewStatusBarVisible(false);
                    }

                    if ("1".equalsIgnoreCase(visible)) {
                        // The colour is applied only when the bar is visible and a colour was
                        // given. Color.parseColor accepts forms such as "#ff00ff" and throws on
                        // text it cannot parse, such as "pink1". In that case visibility has
                        // already changed, but the reply is the "01" failure.
                        if (!TextUtils.isEmpty(backgroundcolor)) {
                            if (mAICordovaActivity.statusBarView != null) {
                                mAICordovaActivity.statusBarView.setBackground(new ColorDrawable(Color.parseColor(backgroundcolor)));
                            }

                        }
                    }

                    // Only "0" passes false to setStatusBarStyle. Every other value, including the
                    // default "1", passes true.
                    if ("0".equalsIgnoreCase(textColorMode)) {
                        AppUtils.setStatusBarStyle(mAICordovaActivity, false);
                    } else  {
                        AppUtils.setStatusBarStyle(mAICordovaActivity, true);
                    }

                    AIBaseResult aiBaseResult = new AIBaseResult("00", "setStatusBar success", "");
                    setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString());
                } catch (Exception e) {
                    AIBaseResult aiBaseResult = new AIBaseResult("01", "setStatusBar fail", "");
                    setResult(callbackContext, PluginResult.Status.ERROR, aiBaseResult.toJSONString());
                }

            }
        });
    }

    /********************************************
     * 设置title相关属性
     * 命令 ：setNativeTitle
     {
         "title": "和平精英",
         "visible": "1"  ：1 显示title，其他值隐藏title
     }
     *******************************************/
    private void setNativeTitle(CordovaArgs args, CallbackContext callbackContext) throws  JSONException{
        // Reads the argument before the finishing check, so a payload without an object at index 0
        // throws JSONException out of execute at once instead of reaching the posted Runnable.
        final JSONObject orgObj = args.getJSONObject(0);
        if (mAICordovaActivity.isFinishing()) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if( orgObj != null){
                        String mTitle = null;
                        // Each key is handled on its own: a present "title" sets the title text,
                        // and a present "visible" shows the bar for "1" and hides it for any other
                        // value. For example, {"visible":"0"} only hides the bar and still
                        // succeeds.
                        if (orgObj.has(getTitleKey()))
                        {
                            mTitle = orgObj.getString(getTitleKey());
                            if (mTitle != null) {
                               if (mAICordovaActivity.titleText !=  null) {
                                   mAICordovaActivity.titleText.setText(mTitle);
                               }
                            }
                        }

                        String canGoBack = null;
                        if (orgObj.has(getTitleVisibleKey()))
                        {
                            canGoBack = orgObj.getString(getTitleVisibleKey());
                            if (canGoBack != null) {
                                mAICordovaActivity.setTitleVisible("1".equalsIgnoreCase(canGoBack));
                            }
                        }

                        // mTitle and canGoBack stay null only when their keys are absent, so a
                        // payload with neither key is reported as bad parameters.
                        if (mTitle == null && canGoBack == null) {
                            AIBaseResult aiBaseResult = new AIBaseResult("01", "setTitle error of bad params", "");
                            setResult(callbackContext, PluginResult.Status.ERROR, aiBaseResult.toJSONString());
                        } else {
                            AIBaseResult aiBaseResult = new AIBaseResult("00", "setTitle success", "");
                            setResult(callbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString());
                        }

                    } else {
                        AIBaseResult aiBaseResult = new AIBaseResult("01", "setTitle error of orgs is null", "");
                        setResult(callbackContext, PluginResult.Status.ERROR, aiBaseResult.toJSONString());
                    }

                } catch (Exception e) {

                }

            }
        });

    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mAIRecordAudioProxy != null) {
            mAIRecordAudioProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (mGellryPickerPluginProxy != null) {
            mGellryPickerPluginProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (mCameraPickerPluginProxy != null) {
            mCameraPickerPluginProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (mSelectRecordPluginProxy != null) {
            mSelectRecordPluginProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (mAIAudioToTextProxy != null) {
            mAIAudioToTextProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (mH5ImagePicker != null) {
            mH5ImagePicker.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAIAudioToTextProxy != null) {
            mAIAudioToTextProxy.release();
        }

        if (mAIRecordAudioProxy != null) {
            mAIRecordAudioProxy.release();
        }

        if (manager != null && manager.service != null) {
            manager.service.cancelAll();
        }
    }

    @Override
    public void onResult(AIID id, String result) {

    }

    @Override
    public void onAnalysisResult(AIID id, AIAnalysisResult result) {
        // Id 9 marks the request sent by updateUserInfo. A non-null result is parsed and saved as
        // the current user info. A null result skips saving but still answers the page with
        // success and an empty data object.
        if (id.getID() == 9) {
            if (result != null) {
                AIGetUserInfoRespParam mAIGetUserInfoRespParam = result.getResult(AIGetUserInfoRespParam.class);
                AppSettingsStore.getInstance().saveUserInfo(mAIGetUserInfoRespParam);
            }


            // The CallbackContext travels inside the AIID, so a reply is possible only if the data
            // is still a CallbackContext. Otherwise the page gets no answer.
            Object object = id.getData();
            if (object instanceof CallbackContext) {
                CallbackContext mCallbackContext = (CallbackContext)object;

                JSONObject mJSONObject = new JSONObject();
                AIBaseResult aiBaseResult = new AIBaseResult("00", "onSuccess", mJSONObject);
                setResult(mCallbackContext, PluginResult.Status.OK, aiBaseResult.toJSONString());
            }
        }
    }

    @Override
    public void onError(AIID id, String errCode, String errMsg) {
        // Every failure of request 9 is reported as "01" with message "onError". The errCode and
        // errMsg received from the network layer are not passed on to the page.
        if (id.getID() == 9) {
            Object object = id.getData();
            if (object instanceof CallbackContext) {
                CallbackContext mCallbackContext = (CallbackContext)object;
                JSONObject mJSONObject = new JSONObject();
                AIBaseResult aiBaseResult = new AIBaseResult("01", "onError", mJSONObject);
                setResult(mCallbackContext, PluginResult.Status.ERROR, aiBaseResult.toJSONString());
            }
        }
    }
}
