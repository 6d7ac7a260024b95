/*
 * Shows a web page in a Cordova-based screen. On creation it reads a destination URL from the
 * launching intent, hides the title and status-bar views, loads the URL, and sets transparent
 * system bars with dark status-bar icons through ImmersionBar. findViews paints the status-bar
 * view white.
 */
package com.quadanix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

import com.quadanix.R;

public class AICordovaActivity extends BaseCordovaActivity implements View.OnClickListener {

    @Override
    public final void setContentViews() {
        setContentView(R.layout.activity_cordova);
    }

    @Override
    public final void findViews() {
        // super.findViews() runs first so statusBarView is looked up before it is coloured; a
        // layout without that view skips the colouring.
        super.findViews();
        if (statusBarView != null) {
            statusBarView.setBackground(new ColorDrawable(Color.parseColor("#FFFFFFFF")));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The intent must carry a bundle under key_bundle; an empty or missing key_dest leaves the
        // page unloaded.
        Bundle aIParams = intent.getBundleExtra("key_bundle");
        String url = aIParams.getString("key_dest");
        setViewStatusBarVisible(false);
        setTitleVisible(false);
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
        // ImmersionBar 设置
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .statusBarColor(android.R.color.transparent)
                .keyboardEnable(true)
                .keyboardMode(16)
                .navigationBarColor(android.R.color.transparent)
                .autoDarkModeEnable(true)
                .statusBarDarkFont(true);
        // All bar settings are written before init() is called; add new ones above it.
        immersionBar.init();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
