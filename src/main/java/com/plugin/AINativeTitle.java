/*
 * Cordova plugin that handles the "setNativeTitle" action, matched case-insensitively, and passes
 * all other actions to the superclass. It reads "title" and "visible" from the first argument
 * object and applies them to the host activity's title on the main thread. It replies OK when at
 * least one key was present and ERROR otherwise.
 */
package com.plugin;

import android.os.Handler;
import android.os.Looper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class AINativeTitle extends AIBaseCordovaPlugin {

    public static String ACTION_SETTITLE = "setNativeTitle";

    private static String KEY_TITLE = "title";
    private static String KEY_TITLE_VISIBLE = "visible";

    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        if(ACTION_SETTITLE.equalsIgnoreCase(action)){
            this.setTitle(args, callbackContext);
            return true;
        }
        return super.execute(action, args, callbackContext);
    }

    private void setTitle(CordovaArgs args, final CallbackContext callbackContext) throws JSONException {
        final JSONObject orgObj = args.getJSONObject(0);

        // A finishing activity returns with no result sent to callbackContext.
        if(mAICordovaActivity.isFinishing()){
            return;
        }

        // The view updates and the callback result both run on the main looper.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    String title_val = null;
                    String title_visible_val = null;


                    if (orgObj != null) {
                        if(orgObj.has(KEY_TITLE)) {
                            // getString converts non-string values to text. For example,
                            // {"title":"Home","visible":"0"} sets the text "Home", hides the title
                            // and replies OK.
                            Object key_title_res = orgObj.getString(KEY_TITLE);
                            title_val = key_title_res.toString();
                            if (title_val != null && mAICordovaActivity.titleText != null) {
                                mAICordovaActivity.titleText.setText(title_val);
                            }
                        }

                        if(orgObj.has(KEY_TITLE_VISIBLE)){
                            Object key_title_visible_res = orgObj.getString(KEY_TITLE_VISIBLE);
                            title_visible_val = key_title_visible_res.toString();
                            if(title_visible_val != null) {
                                // Only "1", in any letter case, makes the title visible; any other
                                // string hides it.
                                mAICordovaActivity.setTitleVisible("1".equalsIgnoreCase(title_visible_val));
                            }
                        }

                        // A present key counts as success even when titleText was null and no text
                        // was set.
                        if(title_visible_val != null || title_val != null){
                            setResult(callbackContext,PluginResult.Status.OK, "setTitle success");
                        }else {
                            setResult(callbackContext,PluginResult.Status.ERROR, "setTitle error of bad params");
                        }

                    }else {
                        setResult(callbackContext,PluginResult.Status.ERROR, "setTitle error of orgs is null");
                    }
                }catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
