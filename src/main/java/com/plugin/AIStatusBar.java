/*
 * Cordova plugin whose single setStatusBar action shows or hides the host activity's status bar
 * view, can recolour its background and chooses the status bar style through AppUtils. Argument
 * parsing and every view change run in a Runnable posted to the main looper, and the callback is
 * answered from inside it.
 */
package com.plugin;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.media.AppUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class AIStatusBar extends AIBaseCordovaPlugin {

    public static  String ACTION_SETSTATUSBAR = "setStatusBar";

    /**
     * Keys read from args[0]; the getters below expose them so other code uses the same spellings.
     */
    private static String KEY_STATUSBAR_VISIBLE = "visible";
    private static String KEY_STATUSBAR_BACKGROUND_COLOR = "backGroudColor";
    private static String KEY_STATUSBAR_TEXT_COLOR = "textColorMode";


    public static String getBackgroundColorKey() {
        return KEY_STATUSBAR_BACKGROUND_COLOR;
    }

    public static String getTextColorModeKey() {
        return KEY_STATUSBAR_TEXT_COLOR;
    }

    public static String getVisibleKey() {
        return KEY_STATUSBAR_VISIBLE;
    }

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
    }

    /**
     * Cordova calls execute off the UI thread, so view changes are posted to this main-thread
     * handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns without ever answering the callback when the activity is finishing.
     */
    private void setStatusBar(final CordovaArgs args, final CallbackContext callbackContext) throws JSONException {

        if(mAICordovaActivity.isFinishing()){
            //如果页面已经销毁，不做任何处理
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                  JSONObject jsonObject = args.getJSONObject(0);
                  // visible defaults to "0", so leaving it out hides the status bar; textColorMode
                  // defaults to "1".
                  String visible = jsonObject.has(getVisibleKey())?jsonObject.getString(getVisibleKey()):"0";
                  String backGroudColor = "";
                  if(jsonObject.has(getBackgroundColorKey())){
                      backGroudColor = jsonObject.getString(getBackgroundColorKey());
                  }
                  String textColor = jsonObject.has(getTextColorModeKey())?jsonObject.getString(getTextColorModeKey()):"1";


                  if("1".equalsIgnoreCase(visible)){
                      mAICordovaActivity.setViewStatusBarVisible(true);
                      if(!TextUtils.isEmpty(backGroudColor)) {
                          View view = mAICordovaActivity.statusBarView;
                          if(view!=null) {
                              // Color.parseColor throws on a string it cannot parse, which lands
                              // in the catch and reports failure after the visibility has already
                              // changed.
                              view.setBackground(new ColorDrawable(Color.parseColor(backGroudColor)));
                          }
                      }
                  }else{
                      mAICordovaActivity.setViewStatusBarVisible(false);
                  }

                  // Only "0" passes false to setStatusBarStyle; any other value, including the
                  // default, passes true.
                  if("0".equalsIgnoreCase(textColor)){
                      AppUtils.setStatusBarStyle(mAICordovaActivity, false);
                  }else{
                      AppUtils.setStatusBarStyle(mAICordovaActivity, true);
                  }

                  setResult(callbackContext, PluginResult.Status.OK, "setStatusBar success");

                }catch (Exception e){
                    setResult(callbackContext, PluginResult.Status.ERROR, "setStatusBar fail");
                }

            }
        });
    }


    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        // The action name is matched case-insensitively here, unlike in AISendMsgPlugin.
        if (ACTION_SETSTATUSBAR.equalsIgnoreCase(action)) {
            this.setStatusBar(args, callbackContext);
            return true;
        }
        return super.execute(action, args, callbackContext);
    }
}
