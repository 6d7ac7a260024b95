/*
 * Runs the launch screen. If the privacy agreement is stored as "1", it starts Sensors Data
 * analytics and, after 1.5 seconds, opens MainActivity on the chosen tab; otherwise it shows
 * PrivacyDialog. Deep links with scheme aitoychat, read on creation and on each new intent, can
 * save an invite code and switch the target tab to 1 for the /tabchat path. The delayed jump is
 * removed in onDestroy and skipped if the activity is finishing or destroyed.
 */
package com.quadanix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.quadanix.R;
import com.quadanix.network.AIServiceInterface;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import app.dialog.PrivacyDialog;
import app.media.AppSettingsStore;

public class AIWelcomeActivity extends BaseActivity implements View.OnClickListener {
    // 跳转页面标识位
    public static final int AI_MAIN;

    static {
        // AI_MAIN is assigned in a static block, so it is not a compile-time constant and is read
        // at run time rather than inlined.
        AI_MAIN = 0;
    }

    /**
     * Handler对象
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 页面销毁标志
     */
    public boolean isDestroyed = false;

    /**
     * 底部tab
     */
    public int mTabIndex = 0;

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void setContentViews() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarMode(true);
        // super.onCreate has already run initViews, so the delayed jump is posted before this
        // line. handleIntent still sets mTabIndex well before the 1.5 s delay ends, and the
        // runnable reads the field only when it fires.
        handleIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void initViews() {
        super.initViews();
        AppSettingsStore.getInstance();
        // Any stored value other than "1" (case-insensitive), including the empty default, counts
        // as not agreed.
        boolean isAgreePrivacy = "1".equalsIgnoreCase(MMKV.defaultMMKV().decodeString("key_data_privacy_agree", ""));
        if (isAgreePrivacy) {
            initSensors();
            // 跳转到主界面
            handler.postDelayed(skipRunnable, 1500L);
        } else {
            // 弹窗
            PrivacyDialog dialog = new PrivacyDialog(this, R.style.PrivacyDialogStyle);
            dialog.welcomeActivity = this;
            dialog.callback = new ActivityHolder(this);
            dialog.show();
        }
    }

    /**
     * 神策初始化
     */
    public final void initSensors() {
        // 初始化神策
        SAConfigOptions saConfigOptions = new SAConfigOptions(AIServiceInterface.SENSOR_PROJECT);
        saConfigOptions.enableTrackAppCrash();
        // The sharedInstance() calls below come after startWithConfigOptions, so they act on the
        // instance it started.
        SensorsDataAPI.startWithConfigOptions(getApplicationContext(), saConfigOptions);
        //集成远程配置
        SensorsDataAPI.sharedInstance().enableRemoteConfig(true);

        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
        //开启全埋点
        SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);

       // 关闭神策log
        SensorsDataAPI.sharedInstance().enableLog(false);
    }

    public final Runnable skipRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the jump once the activity is finishing or destroyed, so MainActivity is not
            // started from a closed screen.
            if (!isFinishing() && !isDestroyed) {
                handleSkip(mTabIndex);
            }
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        handler.removeCallbacks(skipRunnable);
    }

    /*
     * 解析外部链接
     * scheme 为 aitoychat 时读取邀请码 invitecode,
     * path 为 /tabchat 时跳转到聊天 tab
     * */
    public final void handleIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            String scheme = data.getScheme();
            String host = data.getHost();
            String path = data.getPath();

            // Other schemes are ignored. mTabIndex is only ever set to 1 here, so a later intent
            // without /tabchat does not move it back to 0.
            if ("aitoychat".equals(scheme)) {
                String inviteCode = data.getQueryParameter("invitecode");
                String name = data.getQueryParameter("name");
                if (!TextUtils.isEmpty(inviteCode)) {
                    AppSettingsStore.getInstance().saveInviteCode(inviteCode);
                }
                if ("/tabchat".equals(path)) {// 跳转到聊天界面
                    mTabIndex = 1;
                }
            }
        }
    }

    /**
     * 跳转到入口地址
     *
     * @param tabIndex tab index
     */
    public void handleSkip(int tabIndex) {
        Class cls = MainActivity.class;
        Intent intent = new Intent(this, cls);
        Bundle bundle = new Bundle();
        // MainActivity reads the tab index as a top-level extra.
        intent.putExtra(BundleConstant.KEY_MAIN_TAB_INDEX, tabIndex);
        intent.putExtra(BundleConstant.KEY_BUNDLE, bundle);
        startActivity(intent);
        // Finishing drops the welcome screen from the back stack, so Back from MainActivity does
        // not return here.
        finish();
    }
}
