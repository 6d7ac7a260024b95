/*
 * Hosts the main web screen. It loads the URL passed in the launching intent, then asks the server
 * for an entry URL with a POST tagged with id 16, and keeps the answer in the default MMKV store
 * under key_data_file_entryUrl. onAnalysisResult acts only on results carrying that same id and
 * ignores other responses. The title and status-bar views are hidden right after the superclass
 * builds the views.
 */
package com.quadanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

import com.quadanix.R;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIGetEntryUrlParam;
import com.quadanix.network.resp.AIGetEntryUrlRespParam;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.tencent.mmkv.MMKV;

import app.media.AppSettingsStore;

public class AICordovaMainActivity extends BaseCordovaActivity implements View.OnClickListener {

    @Override
    public final void setContentViews() {
        setContentView(R.layout.activity_main_cordova);
    }

    @Override
    public final void initViews() {
        super.initViews();
        setTitleVisible(false);
        setViewStatusBarVisible(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle aIParams = intent.getBundleExtra("key_bundle");
        // A missing key_bundle extra leaves aIParams null. An empty URL only skips loading, and
        // the entry-URL request below is still sent.
        String url = aIParams.getString("key_dest");
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
        // 请求获取入口地址
        AIGetEntryUrlParam aiParam = new AIGetEntryUrlParam();
        AIRequest<AIGetEntryUrlParam> aIRequest = new AIRequest<>(AIServiceInterface.GET_ENTRY_URL, aiParam);
        // The value 16 ties this request to its response: onAnalysisResult compares
        // classCode.getID() against the same number.
        AIID aiid = new AIID(16);
        EncryptValue.Encrypt encrypt = EncryptValue.Encrypt.VID;
        String msgFromRequest = AINetworkProxy.getMsgFromRequest(aIRequest);
        AINetworkProxy networkProxy = this.networkProxy;
        // When networkProxy is null no request is sent, so no entry URL is stored on this launch.
        if (networkProxy != null) {
            // The 30000 connect time is the same value that BaseActivity's five-argument
            // sendPostMessage supplies.
            networkProxy.sendPostMessage(aiid, AIServiceInterface.GET_ENTRY_URL, encrypt, true, msgFromRequest, 30000, AIGetEntryUrlRespParam.class);
        }
        // ImmersionBar 设置
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .keyboardMode(16)
                .navigationBarColor(android.R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    public final void onAnalysisResult(AIID classCode, AIAnalysisResult result) {
        if (16 == classCode.getID()) {
            if (result != null) {
                AIGetEntryUrlRespParam aiResult = result.getResult(AIGetEntryUrlRespParam.class);
                // Only a non-empty entry URL is written, so an empty reply keeps any URL stored
                // earlier.
                if (aiResult != null && !TextUtils.isEmpty(aiResult.getEntryUrl())) {
                    // 数据存起来
                    AppSettingsStore.getInstance();
                    MMKV.defaultMMKV().encode("key_data_file_entryUrl", aiResult.getEntryUrl());
                }
            }
        }

    }
}
