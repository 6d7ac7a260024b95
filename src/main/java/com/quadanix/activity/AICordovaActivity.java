package com.quadanix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quadanix.R;

public class AICordovaActivity extends BaseCordovaActivity implements View.OnClickListener {

    @Override
    public final void setContentViews() {
        setContentView(R.layout.activity_cordova);
    }

    @Override
    public final void findViews() {
        super.findViews();
        if (viewStatusBar != null) {
            // Runs after super.findViews(), so the status bar view has already been looked up and
            // sized to the system bar height.
            viewStatusBar.setBackground(new ColorDrawable(Color.parseColor("#FFFFFFFF")));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle aIParams = intent.getBundleExtra("key_bundle");
        String url = aIParams.getString("key_dest");
        // These run after initViews, so the title and status-bar views exist to hide. An empty or
        // missing key_dest skips loading.
        setViewStatusBarVisible(false);
        setTitleVisible(false);
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
        // ImmersionBar 设置
        com.gyf.immersionbar.g_2 immersionBar = com.gyf.immersionbar.g_2.j(this);
        int transparentColor = ContextCompat.getColor(immersionBar.b, android.R.color.transparent);
        com.gyf.immersionbar.b_2 barParams = immersionBar.l;
        barParams.b = transparentColor;
        int mode = barParams.m;
        barParams.l = true;
        barParams.m = mode;
        immersionBar.r = true;
        barParams.m = 16;
        int secondTransparentColor = ContextCompat.getColor(immersionBar.b, android.R.color.transparent);
        barParams = immersionBar.l;
        barParams.c = secondTransparentColor;
        barParams.h = true;
        barParams.i = true;
        immersionBar.h(true);
        // All bar settings are written before d() is called; add new ones above it.
        immersionBar.d();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
