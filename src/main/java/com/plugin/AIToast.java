/*
 * Cordova plugin that shows a short Android toast with the string in the first argument when the
 * action is showToast.
 */
package com.plugin;

import android.widget.Toast;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONArray;
import org.json.JSONException;

public class AIToast extends AIBaseCordovaPlugin {

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
    }

    @Override
    public boolean execute(String action, String data, CallbackContext callbackContext) throws JSONException {
        return super.execute(action, data, callbackContext);
    }

    @Override
    public boolean execute(String action, JSONArray rawArgs, CallbackContext callbackContext) throws JSONException {
        return super.execute(action, rawArgs, callbackContext);
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        // 在调用 execute 方法时会执行
        if(action.equals("showToast")){
            // The callback is never answered; unlike the other plugins, any other action returns
            // false instead of going to the base execute.
            Toast.makeText(cordova.getActivity(), args.getString(0), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
