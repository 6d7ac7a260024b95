/*
 * Provides the shared base for screens. onCreate sets dark status-bar text, creates a network
 * proxy on the Volley queue with this activity as its listener, then builds views through
 * setContentViews and findViews, which subclasses override. findViews binds the title, back and
 * status-bar views by id, and each helper that touches them checks for null, so a layout may omit
 * any of them. onDestroy cancels outstanding requests, and loading dialogs and toasts are run on
 * the UI thread.
 */
package com.quadanix.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quadanix.R;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.INetworkListener;
import com.network.networkmanager.network.VolleyManager;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIBaseReqParam;
import com.network.networkmanager.network.model.req.AIRequest;

import app.dialog.LoadingDialog;
import app.media.AppUtils;
import app.media.MarketOpener;

/**
 * Activity基类
 * Activity base class
 * 封装一些公用的方法
 */

public class BaseActivity extends AppCompatActivity implements INetworkListener, View.OnClickListener {

    /**
     * 标题栏布局
     * Title navigation bar
     */
    protected TextView tvBack;
    protected ImageView ivBack;
    protected TextView tvTitle;
    //状态栏View
    protected View viewStatusBar;

    /**
     * 标题父布局
     * Title view container
     */
    protected View llTitle;

    /**
     * 等待动画对话框
     * Loading dialog box
     */
    protected LoadingDialog mAILoadingDialog;
    /**
     * 升级模块
     */
    protected MarketOpener mAIAppVersionUtils;

    /**
     * 网络请求代理封装类
     */
    protected AINetworkProxy mAINetworkProxy;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The proxy exists before initViews, so subclass view setup may already
        // send requests. setContentViews must run before findViews, or every lookup returns null.
        super.onCreate(savedInstanceState);
        // 设置状态栏文字为黑色
        setStatusBarMode(true);
        //初始化网络
        initNetWork();
        //初始化View
        initViews();
    }

    public void onClick(View view) {
        // findViews registers both back views with this listener, so a click on either one
        // finishes the screen.
        if (view.getId() == R.id.tvBack || view.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Outstanding requests are cancelled as the screen goes away; the null check covers a
        // proxy that was never created.
        if (mAINetworkProxy != null) {
            mAINetworkProxy.cancelAllRequest();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * 设置StatusBar文字颜色
     * Set the StatusBar text color
     *
     * @param dark true: 黑色; false：白色
     *             true: black; white: false
     */
    public void setStatusBarMode(boolean dark) {
        AppUtils.setStatusBarStyle(this, dark);
    }

    /**
     * 初始化网络连接对象
     * Initialize the network connection object
     */
    public void initNetWork() {
        // Passing this makes the activity the listener that receives onResult, onAnalysisResult
        // and onError from the proxy.
        mAINetworkProxy = new AINetworkProxy(VolleyManager.getRequestQueue(getApplicationContext(), null, null, null), this);
    }

    /**
     * 初始化View
     * Initialize the View
     */
    public void initViews() {
        // 初始化ContentViews;
        setContentViews();
        // 初始化组件
        findViews();
    }

    /**
     * 初始化ContentView
     * Initializing the ContentView
     */
    public void setContentViews() {

    }

    /**
     * 查询组件
     */
    public void findViews() {
        //关联布局文件中的Views
        tvBack = findViewById(R.id.tvBack);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        viewStatusBar = findViewById(R.id.status_bar_view);
        llTitle = findViewById(R.id.ll_title);

        if (tvBack != null) tvBack.setOnClickListener(this);
        if (ivBack != null) ivBack.setOnClickListener(this);

        if (viewStatusBar != null) {
            // The spacer is sized to the real status-bar height at full width, so content below it
            // starts under the system bar.
            LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(this));
            viewStatusBar.setLayoutParams(statusBarParams);
        }
    }

    /**
     * 设置页面标题
     * Set the page title
     */
    public void setTitleText(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 设置Title显示或隐藏
     * Setting the Title is show or hidden
     */
    public void setTitleVisible(Boolean isShow) {
        if (llTitle != null) {
            // isShow is a boxed Boolean, so passing null throws NullPointerException on unboxing.
            // Hiding uses GONE, so the bar gives up its space.
            llTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleBg(int color) {
        if (llTitle != null) {
            llTitle.setBackgroundColor(color);
        }
    }

    /**
     * 设置状态栏颜色
     * Set the status bar color
     *
     * @param colorValue #ff9900  #09BB07
     */
    public void setViewStatusBarColor(String colorValue) {
        if (viewStatusBar != null) {
            // colorValue must be a format Color.parseColor accepts, such as "#ff9900"; anything
            // else throws IllegalArgumentException.
            viewStatusBar.setBackground(new ColorDrawable(Color.parseColor(colorValue)));   //设置背景
        }
    }

    /**
     * 设置状态栏隐藏或显示
     * Set the status bar hide or show
     */
    public void setViewStatusBarVisible(Boolean isShow) {
        if (viewStatusBar != null) {
            viewStatusBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * These listener callbacks are empty here; subclasses override the ones they need for the AIID
     * values they send.
     */
    @Override
    public void onResult(AIID aiid, String result) {

    }

    @Override
    public void onAnalysisResult(AIID aiid, AIAnalysisResult result) {

    }

    @Override
    public void onError(AIID aiid, String errId, String errMsg) {

    }

    /**
     * 发送GET请求
     * Send a GET request
     */
    public <T extends AIBaseReqParam> void sendGetMessage(AIID aiid, String url, EncryptValue.Encrypt em, AIRequest<T> aiReq) {
        // The request is dropped without notice while mAINetworkProxy is null, which is the case
        // before initNetWork runs.
        if (mAINetworkProxy != null) mAINetworkProxy.sendGetMessage(aiid, url, em, aiReq);
    }


    /**
     * 发送Post信息
     * Post information
     */
    public void sendPostMessage(AIID aiid, String url, EncryptValue.Encrypt em, String value, int connectTime, Class resultClass) {
        // This overload posts with the flag set to true and passes connectTime straight through.
        if (mAINetworkProxy != null)
            mAINetworkProxy.sendPostMessage(aiid, url, em, true, value, connectTime, resultClass);
    }

    /**
     * 发送Post信息
     */
    public void sendPostMessage(AIID aiid, String url, EncryptValue.Encrypt em, String value, Class resultClass) {
        // Works like the overload above, with connectTime fixed at 30000.
        if (mAINetworkProxy != null)
            mAINetworkProxy.sendPostMessage(aiid, url, em, true, value, 30000, resultClass);
    }

    /**
     * 获取升级模块
     * Get the upgrade module
     */
    public MarketOpener getAIAppVersionUtils() {
        // The instance is created on the first call and reused afterwards.
        if (mAIAppVersionUtils == null) {
            mAIAppVersionUtils = new MarketOpener(this);
        }
        return mAIAppVersionUtils;
    }

    /**
     * 显示等待对话框
     * Display the waiting dialog box
     */
    public void showLoading() {
        // runOnUiThread lets this be called from background threads. The 0 here and the 1 in
        // hideLoading select which action the task performs.
        runOnUiThread(new LoadingDialogTask(this, 0));
    }

    /**
     * 显示等待对话框,
     * Show waiting for dialog
     *
     * @param message 数据请求等待文本
     *                Data request waiting for text
     */
    public void showLoading(String message) {
        // Message tasks use 0 for the loading dialog with text and 1 for showToast.
        runOnUiThread(new LoadingMessageTask(this, message, 0));
    }

    /**
     * 隐藏等待对话框
     * Hide the waiting dialog box
     */
    public void hideLoading() {
        runOnUiThread(new LoadingDialogTask(this, 1));
    }

    /**
     * 显示Toast
     * show Toast
     */
    public void showToast(String message) {
        runOnUiThread(new LoadingMessageTask(this, message, 1));
    }
}
