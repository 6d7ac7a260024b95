/*
 * Gives subclasses guarded helpers for permissions, activity launches and callback results.
 * pluginInitialize caches the host activity, and the request and launch helpers do nothing while
 * that cache is null or the activity is finishing, so they have no effect before initialization.
 * Each setResult overload sends one PluginResult and skips a null callback context; the overloads
 * without keeplive close the callback.
 */
package com.plugin;

import android.content.Intent;

import com.quadanix.activity.BaseCordovaActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

/**
 * Base Cordova plugin with shared permission, activity and result helpers.
 */
public class AIBaseCordovaPlugin extends CordovaPlugin {
    /**
     * Set only in pluginInitialize; the cast throws ClassCastException if the host activity is not
     * a BaseCordovaActivity.
     */
    protected BaseCordovaActivity mAICordovaActivity;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
        mAICordovaActivity = (BaseCordovaActivity) cordova.getActivity();
    }

    // For methods: requestPermission and requestPermissions
    // Check your AndroidManifest.xml to add/remove permissions
    public void requestPermission(String permissions, int requestCode) {
        if (mAICordovaActivity != null && !mAICordovaActivity.isFinishing())
            cordova.requestPermission(this, requestCode, permissions);
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        // AIAudioToTextProxy sends its plugin-side microphone requests through here; Cordova hands
        // the result back to this plugin with the same requestCode.
        if (mAICordovaActivity != null && !mAICordovaActivity.isFinishing())
            cordova.requestPermissions(this, requestCode, permissions);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // Going through cordova hands the result back to this plugin's onActivityResult, while
        // startActivity below launches without a result.
        if (mAICordovaActivity != null && !mAICordovaActivity.isFinishing())
            cordova.startActivityForResult(this, intent, requestCode);
    }

    public void startActivity(Intent intent) {
        if (mAICordovaActivity != null && !mAICordovaActivity.isFinishing())
            mAICordovaActivity.startActivity(intent);
    }

    public void setResult(CallbackContext callbackContext, PluginResult.Status status, String message) {

        if (callbackContext != null) {
            PluginResult result = new PluginResult(status, message);
            // With keepCallback false the JavaScript callback is finished after this result; the
            // keeplive overloads can keep it open for further results.
            result.setKeepCallback(false);
            callbackContext.sendPluginResult(result);
        }
    }

    public void setResult(CallbackContext callbackContext, PluginResult.Status status, String message, boolean keeplive) {

        if (callbackContext != null) {
            PluginResult result = new PluginResult(status, message);
            result.setKeepCallback(keeplive);
            callbackContext.sendPluginResult(result);
        }
    }

    public void setResult(CallbackContext callbackContext, PluginResult.Status status, JSONObject json) {

        if (callbackContext != null) {
            PluginResult result = new PluginResult(status, json);
            result.setKeepCallback(false);
            callbackContext.sendPluginResult(result);
        }
    }

    public void setResult(CallbackContext callbackContext, PluginResult.Status status, JSONObject json, boolean keeplive) {

        if (callbackContext != null) {
            PluginResult result = new PluginResult(status, json);
            result.setKeepCallback(keeplive);
            callbackContext.sendPluginResult(result);
        }
    }
}
