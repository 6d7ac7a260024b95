/*
 * A Runnable that performs one of five UI jobs on a target object, chosen by the action code. The
 * target is cast to the type that action expects, so a mismatched code and target throw
 * ClassCastException. Action 0 routes from the welcome screen to login or to MainActivity, 1 and 3
 * dismiss a cached loading dialog, and 2 builds a chat fragment's loading dialog if needed and
 * shows it. Any other code, such as the 4 posted by MainActivity, warms up the Cordova WebView
 * once.
 */
package com.quadanix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quadanix.R;
import com.quadanix.activity.login.AILoginActivity;

import app.chat.ChatFragment;
import app.delegate.ComponentAdapter;
import app.dialog.LoadingDialog;
import app.media.AppSettingsStore;
import app.media.AppUtils;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONObject;

public final class MainUiTask implements Runnable {
    public final int action;
    public final Object target;

    public MainUiTask(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                AIWelcomeActivity activity = (AIWelcomeActivity) this.target;
                // A destroyed welcome screen must not start another screen, so the task stops
                // here.
                if (activity.isDestroyed) {
                    return;
                }
                // With no stored user, the user goes to login with login_start_from set to
                // from_main. Otherwise MainActivity opens on activity.mTabIndex.
                if (AppSettingsStore.getUserInfo() == null) {
                    JSONObject params = new JSONObject();
                    try {
                        // Any failure of put is ignored, and the login screen then gets a bundle
                        // without this key.
                        params.put("login_start_from", "from_main");
                    } catch (Exception e) {
                    }
                    String paramsJson = params.toString();
                    Intent intent = new Intent(activity, AILoginActivity.class);
                    intent.putExtra("key_bundle", AppUtils.jsonToBundle(paramsJson));
                    intent.addFlags(67108864);
                    activity.startActivityForResult(intent, 100000);
                    activity.finish();
                    return;
                }
                // The tab travels as key_tabIndex, which MainActivity.initViews reads; an empty
                // bundle goes under key_bundle.
                int i = activity.mTabIndex;
                Intent mainIntent = new Intent(activity, MainActivity.class);
                Bundle bundle = new Bundle();
                mainIntent.putExtra("key_tabIndex", i);
                mainIntent.putExtra("key_bundle", bundle);
                mainIntent.addFlags(67108864);
                activity.startActivity(mainIntent);
                // The fade transition is set after startActivity so it applies to this switch.
                activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                activity.finish();
                return;
            case 1:
                BaseCordovaActivity baseCordovaActivity = (BaseCordovaActivity) this.target;
                Dialog dialog = baseCordovaActivity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 2:
                ChatFragment chatFragment = (ChatFragment) this.target;
                if (chatFragment.loadingDialog == null) {
                    // The fragment's host activity is the dialog's context, so this action has to
                    // run while the fragment is attached.
                    FragmentActivity activityContext = chatFragment.getActivity();
                    View view = LayoutInflater.from(activityContext).inflate(R.layout.dialog_loading, (ViewGroup) null);
                    LoadingDialog progressDialog = new LoadingDialog(activityContext, R.style.ProgressDialog);
                    progressDialog.setContentView(view);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.messageView = progressDialog.findViewById(R.id.messageTextView);
                    progressDialog.messageView.setText("加载中...");
                    chatFragment.loadingDialog = progressDialog;
                }
                chatFragment.loadingDialog.show();
                return;
            case 3:
                BaseNetworkFragment baseNetworkFragment = (BaseNetworkFragment) this.target;
                Dialog loadingDialog = baseNetworkFragment.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    return;
                }
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                // The null check makes the warm-up happen only once per MainActivity, even if this
                // task is posted again.
                if (mainActivity.cordovaHolder == null) {
                    ComponentAdapter componentAdapter = new ComponentAdapter(16);
                    mainActivity.cordovaHolder = componentAdapter;
                    // Config.init loads the preferences that createEngine reads next. Any failure
                    // ends the warm-up silently, and because cordovaHolder was already assigned,
                    // it is not retried.
                    try {
                        Config.init(mainActivity);
                        if (((SystemWebViewEngine) componentAdapter.target) == null) {
                            try {
                                componentAdapter.target = (SystemWebViewEngine) CordovaWebViewImpl.createEngine(mainActivity, Config.getPreferences());
                            } catch (Exception e) {
                            }
                        }
                        // The new CordovaWebViewImpl is not stored here; only the engine remains,
                        // in cordovaHolder.target.
                        new CordovaWebViewImpl((SystemWebViewEngine) componentAdapter.target);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
        }
    }
}
