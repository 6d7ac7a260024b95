/*
 * Wraps a streaming speech-recognition engine so a caller can record speech and receive recognized
 * text through the AIAudioToTextInterface callbacks. The expected order is
 * setAIAudioToTextInterface, then init to configure the engine once, then start. start checks
 * microphone permission, either showing a rationale dialog or asking the system, and otherwise
 * sends the engine's directives on a background executor. The engine reports back through
 * SpeechListenerImpl, and each event is parsed and posted to the callback on the main thread
 * through mMainHandler. The hasInit and isAudioIng flags are shared across these paths to skip
 * repeated init, start, stop and cancel calls, and release destroys the engine and clears both
 * flags.
 */
package com.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.rensabex.AIJniInterface;
import com.tencent.mmkv.MMKV;

import app.dialog.AlertDialog;
import app.dialog.AlertDialogBuilder;
import app.media.AccountNavigator;
import app.media.AppSettingsStore;
import app.media.ExecutorManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AIAudioToTextProxy {

    private static final String ASR_ADDRESS = "wss://openspeech.bytedance.com";
    private static final String ASR_URI = "/api/v3/sauc/bigmodel_async";
    private static final String ASR_LANGUAGE = "zh-CN";
    private static final String ASR_RESOURCE_ID = "volc.seedasr.sauc.duration";
    private static final String ASR_REQ_PARAMS = "{\"model_name\":\"bigmodel\",\"enable_itn\":true,\"enable_punc\":true}";

    private static final int SAMPLE_RATE = 16000;
    private static final int PERMISSION_REQUEST_CODE = 1004;

    /**
     * Chooses who asks for permissions in requestPermissions: "1" means the activity, "2" means
     * the fragment, and any other value, including the default "0", means the Cordova plugin; the
     * comparison ignores case.
     */
    private String isFrom = "0";
    private SpeechEngine mEngine;
    /**
     * Set when the start directive returns 0 and cleared by a final result, an error, cancel or
     * release; it guards start, stop and cancel.
     */
    private boolean isAudioIng;
    /**
     * Set only after initEngine returns 0, so after a failed init the caller can simply call init
     * again.
     */
    private boolean hasInit;
    /**
     * Listener events arrive off the main thread; this handler moves every callback onto the main
     * looper.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private Fragment fragment;
    private AIBaseCordovaPlugin mPlugin;
    /**
     * Kept in a field because the dialog's own button listeners need it to dismiss the dialog.
     */
    private AlertDialog mPermissonDialog;

    public void setIsFrom(String from) {
        isFrom = from;
    }

    public String getIsFrom() {
        return isFrom;
    }

    /**
     * Prefers the explicit activity and falls back to the fragment's host, which is null while the
     * fragment is detached, so callers can get null.
     */
    private Activity getActivityContext() {
        if (activity != null) return activity;

        if (fragment != null && fragment.getActivity() != null) {
            return fragment.getActivity();
        }

        return null;
    }

    /**
     * Uses the same lookup as getActivityContext but returns the application context, so the
     * engine does not keep an activity.
     */
    private Context getAppContext() {
        if (activity != null) return activity.getApplicationContext();

        if (fragment != null && fragment.getActivity() != null) {
            return fragment.getActivity().getApplicationContext();
        }

        return null;
    }

    /**
     * True only when the rationale dialog has not yet been confirmed (the stored flag is not "1")
     * and the settings store's invite flag is "1". start shows the dialog only in this case;
     * otherwise it asks the system directly.
     */
    private boolean isFirstQuestPermission() {
        String perIsFirstReq = MMKV.defaultMMKV().decodeString("KEY_DATA_PERRMISSION_RECODE_ISFIRST_REQ", "");
        String perIsAllow = AppSettingsStore.getInstance().getInviteFlag();
        return !"1".equalsIgnoreCase(perIsFirstReq) && "1".equalsIgnoreCase(perIsAllow);
    }

    // 语音转换结果的接口实现类
    AIAudioToTextInterface mAIAudioToTextInterface;

    /**
     * Listener events reach these methods on the main thread, while calls from init and
     * onRequestPermissionsResult run on the caller's thread and calls from startEngine run on the
     * executor thread.
     */
    public interface AIAudioToTextInterface {
        // Fail
        void onFail(String errCode, String errMsg);

        // Call When Start Record
        void onStartRecord();

        // Call When Stop Record
        void onStopRecord();

        // Call When slice result
        void onSliceSuccess(String text, int utterance);

        // Call When Result
        void onSegmentSuccess(String text, int utterance);

        // Call When Result
        void onSuccess(String text);

        // Call When get volume
        void onVoiceDb(float db);

        // Request Permission Success
        void requestPermissionSuccess();

        // Need Guide User To Allow Permission When Permission Denied
        void needGuideWhenNoPermission();
    }

    public void setAIAudioToTextInterface(AIAudioToTextInterface aiAudioToTextInterface) {
        mAIAudioToTextInterface = aiAudioToTextInterface;
    }

    /**
     * Without a fragment, an isFrom of "2" makes requestPermissions do nothing.
     */
    public AIAudioToTextProxy(Activity activity, AIBaseCordovaPlugin plugin) {
        this.activity = activity;
        this.mPlugin = plugin;
    }

    public AIAudioToTextProxy(Activity activity, AIBaseCordovaPlugin plugin, Fragment fragment) {
        this.activity = activity;
        this.mPlugin = plugin;
        this.fragment = fragment;
    }

    //请求权限
    public void requestPermissions() {
        // Releases 33 and up and releases 29 to 32 request the same list; only older releases add
        // WRITE_EXTERNAL_STORAGE. The outcome is handled only if the host passes the result to
        // onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= 33) {
            //语音
            if (isFrom.equalsIgnoreCase("1")) {
                if (null != activity) {
                    activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
                }
            } else if (isFrom.equalsIgnoreCase("2")) {
                if (fragment != null) {
                    fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
                }
            } else {
                // The plugin skips the request when its cached activity is missing or finishing.
                mPlugin.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
            }
        } else if (Build.VERSION.SDK_INT >= 29) {
            //语音
            if (isFrom.equalsIgnoreCase("1")) {
                if (null != activity) {
                    activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
                }
            } else if (isFrom.equalsIgnoreCase("2")) {
                if (fragment != null) {
                    fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
                }
            } else {
                mPlugin.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
            }
        } else {
            //语音
            if (isFrom.equalsIgnoreCase("1")) {
                if (null != activity) {
                    activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                }
            } else if (isFrom.equalsIgnoreCase("2")) {
                if (fragment != null) {
                    fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                }
            } else {
                mPlugin.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Results with any other request code are ignored, so other permission requests made by the
     * same host don't trigger these callbacks.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean allPass = AccountNavigator.isAllGranted(grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (allPass) {
                if (mAIAudioToTextInterface != null) {
                    mAIAudioToTextInterface.requestPermissionSuccess();
                }
            } else {
                if (mAIAudioToTextInterface != null) {
                    mAIAudioToTextInterface.needGuideWhenNoPermission();
                }
            }
        }
    }

    /**
     * Must match the lists in requestPermissions: API 29 and later check only RECORD_AUDIO, while
     * older releases need both. The check uses the activity, or the fragment's host when no
     * activity was given.
     */
    public boolean hasRequiredPermissions() {
        Activity checkContext = getActivityContext();
        if (Build.VERSION.SDK_INT >= 33) {
            int permissionTemp2 =
                    ContextCompat.checkSelfPermission(checkContext, Manifest.permission.RECORD_AUDIO);
            return permissionTemp2 == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= 29) {
            int permissionTemp2 =
                    ContextCompat.checkSelfPermission(checkContext, Manifest.permission.RECORD_AUDIO);
            return permissionTemp2 == PackageManager.PERMISSION_GRANTED;
        } else {
            int permissionTemp1 =
                    ContextCompat.checkSelfPermission(checkContext, Manifest.permission.RECORD_AUDIO);
            int permissionTemp2 =
                    ContextCompat.checkSelfPermission(
                            checkContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return permissionTemp1 == PackageManager.PERMISSION_GRANTED
                    && permissionTemp2 == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Does nothing once it has succeeded. It reports onFail with code "02" when there is no
     * context, when any setup step throws, or when initEngine returns non-zero, in which case that
     * code is appended to the message.
     */
    public void init() {
        if (hasInit) {
            return;
        }

        Context appContext = getAppContext();
        if (appContext == null) {
            if (mAIAudioToTextInterface != null) {
                mAIAudioToTextInterface.onFail("02", "初始化失败");
            }
            return;
        }

        try {
            SpeechEngineGenerator.PrepareEnvironment(appContext, (android.app.Application) appContext);
            mEngine = SpeechEngineGenerator.getInstance();
            mEngine.createEngine();

            // Every option is set after createEngine and before initEngine; new options belong in
            // the same window.
            mEngine.setOptionString("engine_name", "asr");
            // The credentials come from the native interface, and the app id is also reused as the
            // uid below.
            mEngine.setOptionString("appid", AIJniInterface.getVolcAppId());
            mEngine.setOptionString("token", AIJniInterface.getVolcToken());
            mEngine.setOptionString("resource_id", ASR_RESOURCE_ID);
            mEngine.setOptionString("asr_address", ASR_ADDRESS);
            mEngine.setOptionString("asr_uri", ASR_URI);
            mEngine.setOptionString("api_key", AIJniInterface.getApiKey());
            mEngine.setOptionInt("protocol_type", 1);
            mEngine.setOptionString("recorder_data_source_type", "Recorder");
            mEngine.setOptionString("asr_language", ASR_LANGUAGE);
            mEngine.setOptionString("uid", AIJniInterface.getVolcAppId());
            mEngine.setOptionInt("sample_rate", SAMPLE_RATE);
            mEngine.setOptionBoolean("enable_get_volume", true);

            mEngine.setOptionString("asr_req_params", ASR_REQ_PARAMS);
            mEngine.setOptionInt("asr_conn_timeout", 15 * 1000);
            mEngine.setOptionInt("asr_recv_timeout", 15 * 1000);
            mEngine.setOptionInt("asr_max_retry_times", 1);
            mEngine.setOptionInt("vad_max_speech_duration", 300000);
            AIJniInterface.getVolcAppId();
            AIJniInterface.getVolcAppId();

            mEngine.setOptionString("asr_result_type", "full");

            mEngine.setContext(appContext);
            int initResult = mEngine.initEngine();
            if (initResult == 0) {
                hasInit = true;
                // The listener is attached only after initEngine succeeds.
                mEngine.setListener(new SpeechListenerImpl());
            } else {
                if (mAIAudioToTextInterface != null) {
                    mAIAudioToTextInterface.onFail("02", "初始化失败:" + initResult);
                }
            }
        } catch (Exception e) {
            e.toString();
            if (mAIAudioToTextInterface != null) {
                mAIAudioToTextInterface.onFail("02", "初始化失败");
            }
        }
    }

    /**
     * Returns at once while recording. With permission granted, the engine starts on the executor
     * thread. Without it, start either asks the system or shows the rationale dialog, and nothing
     * here calls start again after a grant: the caller hears requestPermissionSuccess and must
     * call start itself.
     */
    public void start() {
        if (isAudioIng) {
            return;
        }
        if (hasRequiredPermissions()) {
            ExecutorManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    startEngine();
                }
            });
            return;
        }

        if (!isFirstQuestPermission()) {
            requestPermissions();
            return;
        }

        Activity currentActivity = getActivityContext();
        // The dialog is skipped when the activity is gone, finishing or destroyed, and then start
        // has no effect.
        if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
            AlertDialogBuilder permissionDlgBuilder = new AlertDialogBuilder(currentActivity);
            permissionDlgBuilder.cancelable = true;
            permissionDlgBuilder.title = "";
            permissionDlgBuilder.message = "我们需要您授权语音、存储权限等以便您能在对话时识别您的语音等";
            permissionDlgBuilder.cancelText = "取消";
            permissionDlgBuilder.confirmText = "授权";
            permissionDlgBuilder.cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling leaves the stored flag unset, so the dialog appears again on the
                    // next start.
                    mPermissonDialog.dismiss();
                }
            };
            permissionDlgBuilder.confirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPermissonDialog.dismiss();
                    // The flag is stored before the request so that later starts skip the dialog
                    // and ask the system directly.
                    MMKV.defaultMMKV().encode("KEY_DATA_PERRMISSION_RECODE_ISFIRST_REQ", "1");
                    requestPermissions();
                }
            };

            mPermissonDialog = permissionDlgBuilder.create();
            mPermissonDialog.show();
        }
    }

    /**
     * Runs on the executor thread, and does nothing before init or after release. Directive 2001,
     * which cancel also sends, goes first and its result is ignored; only the result of 1000
     * decides the outcome. 0 marks recording, -700 leads to the guidance callback, and any other
     * value is reported as onFail "01" with that code.
     */
    private void startEngine() {
        if (mEngine == null) {
            return;
        }

        mEngine.sendDirective(2001, "");
        int startResult = mEngine.sendDirective(1000, "");
        if (startResult == -700) {
            // missing record permission
            if (mAIAudioToTextInterface != null) {
                mAIAudioToTextInterface.needGuideWhenNoPermission();
            }
        } else if (startResult == 0) {
            isAudioIng = true;
        } else {
            if (mAIAudioToTextInterface != null) {
                mAIAudioToTextInterface.onFail("01", "启动失败:" + startResult);
            }
        }
    }

    /**
     * Sends 1100 in the background and leaves isAudioIng set; the flag is cleared later, when
     * message 1204 or 1003 arrives.
     */
    public void stop() {
        if (!isAudioIng) {
            return;
        }

        sendDirectiveOnBg(1100, "");
    }

    /**
     * Clears isAudioIng right away, before the background directive runs, so start works again at
     * once.
     */
    public void cancel() {
        if (!isAudioIng) {
            return;
        }
        sendDirectiveOnBg(2001, "");
        isAudioIng = false;
    }

    // 结束当前实例
    public void release() {
        if (null != mEngine) {
            try {
                mEngine.destroyEngine();
            } catch (Exception e) {
                e.toString();
            }
            mEngine = null;
            hasInit = false;
            isAudioIng = false;
        }
    }

    /**
     * The private constructor means only this class creates the listener, which it does in init.
     */
    public class SpeechListenerImpl implements SpeechEngine.SpeechListener {
        private SpeechListenerImpl() {
        }

        @Override
        public void onSpeechLogid(String logId) {
        }

        @Override
        public void onSpeechMessage(int type, byte[] data, int len) {
            // Bytes are decoded with the platform default charset. A null array or a len of 0
            // gives an empty string, and each parser below maps that to its default.
            final String rawData = (len > 0 && data != null) ? new String(data, 0, len) : "";

            switch (type) {
                case 1001: {
                    notifyOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (mAIAudioToTextInterface != null) {
                                mAIAudioToTextInterface.onStartRecord();
                            }
                        }
                    });
                    break;
                }
                case 1002: {
                    notifyOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (mAIAudioToTextInterface != null) {
                                mAIAudioToTextInterface.onStopRecord();
                            }
                        }
                    });
                    break;
                }
                case 1600: {
                    final float db = parseVolume(rawData);
                    notifyOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (mAIAudioToTextInterface != null) {
                                mAIAudioToTextInterface.onVoiceDb(db);
                            }
                        }
                    });
                    break;
                }
                case 1201: {
                    final AsrResult asrResult = parseResult(rawData);
                    final String text = asrResult.text;
                    final int seq = asrResult.seq;
                    // Blank partial text is dropped; for example, "  " trims to empty and no
                    // onSliceSuccess is posted.
                    if (text != null && !text.trim().isEmpty()) {
                        notifyOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (mAIAudioToTextInterface != null) {
                                    mAIAudioToTextInterface.onSliceSuccess(text, seq);
                                }
                            }
                        });
                    }
                    break;
                }
                case 1204: {
                    final AsrResult asrResult = parseResult(rawData);
                    final String text = asrResult.text;
                    final int seq = asrResult.seq;
                    // isAudioIng is cleared on the listener thread before the callback is posted.
                    // onSegmentSuccess and onSuccess get the same text, even when it is empty.
                    isAudioIng = false;
                    notifyOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (mAIAudioToTextInterface != null) {
                                mAIAudioToTextInterface.onSegmentSuccess(text, seq);
                                mAIAudioToTextInterface.onSuccess(text);
                            }
                        }
                    });
                    // Queued on the executor after the callback has been posted to the main
                    // thread.
                    sendDirectiveOnBg(1001, "");
                    break;
                }
                case 1003: {
                    final String errMsg = parseErrorMessage(rawData);
                    // Listener errors use code "03", while "01" comes from startEngine and "02"
                    // from init.
                    isAudioIng = false;
                    notifyOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (mAIAudioToTextInterface != null) {
                                mAIAudioToTextInterface.onFail("03", errMsg);
                            }
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * mEngine is checked when the task runs, not when it is queued, so a directive queued before
     * release is dropped instead of reaching a null engine.
     */
    private void sendDirectiveOnBg(final int directive, final String payload) {
        ExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (mEngine != null) {
                    mEngine.sendDirective(directive, payload);
                }
            }
        });
    }

    /**
     * Empty text and sequence 0 are the defaults, kept when parsing fails or finds no text.
     */
    public static class AsrResult {
        String text = "";
        int seq = 0;

        private AsrResult() {
        }
    }

    private void notifyOnMain(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /**
     * Expects the payload to be a bare number; for example, " -32.5 " gives -32.5f, and anything
     * that does not parse gives 0.
     */
    private float parseVolume(String rawData) {
        if (rawData == null || rawData.isEmpty()) {
            return 0f;
        }
        try {
            return Float.parseFloat(rawData.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Reads from a nested result object when one is present, otherwise from a top-level text
     * field. The sequence comes from utterance, otherwise seq, otherwise it stays 0.
     * {"result":{"text":"hi","utterance":3}} gives ("hi", 3), and {"text":"hi","seq":2} gives
     * ("hi", 2). A result that is not an object falls through to the top-level check, and
     * malformed JSON keeps the defaults.
     */
    private AsrResult parseResult(String rawData) {
        AsrResult result = new AsrResult();
        if (rawData == null || rawData.isEmpty()) {
            return result;
        }

        try {
            JSONObject root = new JSONObject(rawData);
            JSONObject payload = null;
            if (root.has("result") && !root.isNull("result")) {
                Object value = root.get("result");
                if (value instanceof JSONObject) {
                    payload = (JSONObject) value;
                }
            }
            if (payload != null) {
                result.text = payload.optString("text", "");
                if (payload.has("utterance")) {
                    result.seq = payload.optInt("utterance", 0);
                } else if (payload.has("seq")) {
                    result.seq = payload.optInt("seq", 0);
                }
            } else if (root.has("text")) {
                result.text = root.optString("text", "");
                if (root.has("utterance")) {
                    result.seq = root.optInt("utterance", 0);
                } else if (root.has("seq")) {
                    result.seq = root.optInt("seq", 0);
                }
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Tries message, then result, then err_msg with err_code added in brackets;
     * {"err_msg":"bad","err_code":45} gives "bad[45]". Empty input gives the fixed fallback text,
     * and JSON without these keys or non-JSON text is returned unchanged.
     */
    private String parseErrorMessage(String rawData) {
        if (rawData == null || rawData.isEmpty()) {
            return "识别错误";
        }
        try {
            JSONObject root = new JSONObject(rawData);
            if (root.has("message")) {
                return root.optString("message", "识别错误");
            }
            if (root.has("result")) {
                return root.optString("result", "识别错误");
            }
            if (root.has("err_msg")) {
                StringBuilder builder = new StringBuilder();
                builder.append(root.optString("err_msg", "识别错误"));
                if (root.has("err_code")) {
                    builder.append("[").append(root.optString("err_code", "")).append("]");
                }
                return builder.toString();
            }
        } catch (JSONException e) {
            // ignore
        }
        return rawData;
    }
}
