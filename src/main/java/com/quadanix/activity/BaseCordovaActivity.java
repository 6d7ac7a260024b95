/*
 * Hosts a Cordova web view inside a native screen that has an optional title bar and status-bar
 * spacer, and carries the page's file, photo and camera-permission requests to Android.
 * createViews puts the engine's view into a container of the current layout and appends to the
 * user agent. With the system web view engine it also installs a status client and a chrome
 * client, and this activity keeps both referenced. Permission answers arrive in
 * onRequestPermissionsResult and activity results in onActivityResult. Both end a pending web
 * request by passing a Uri array or null, either to the callback stored in the ActionHolder
 * singleton or through chromeClient.deliverFileResult.
 */
package com.quadanix.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.quadanix.R;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.INetworkListener;
import com.network.networkmanager.network.VolleyManager;
import com.network.networkmanager.network.model.AIID;

import app.dialog.LoadingDialog;
import app.media.ActionHolder;
import app.media.AppUtils;
import app.media.MarketOpener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * Listens to its own network proxy, so proxy results come back through onResult, onAnalysisResult
 * and onError, and to clicks on the two back views.
 */
public class BaseCordovaActivity extends CordovaActivity implements INetworkListener, View.OnClickListener {
    /**
     * Created in createViews if it is still null; only its context is read, to look up this
     * package's version code.
     */
    public MarketOpener appContextHolder;
    /**
     * Built in onCreate on the Volley request queue with this activity as listener; onDestroy
     * cancels its requests and drops it.
     */
    public AINetworkProxy networkProxy;

    // --- 控件引用 ---
    public TextView backText;
    public ImageView backIcon;
    public TextView titleText;
    /**
     * findViews sets its height to the status bar height, so content placed below it starts under
     * the system bar.
     */
    public View statusBarView;
    /**
     * Shown or removed as a whole by setTitleVisible.
     */
    public View titleBar;
    /**
     * Dismissed in onDestroy if it is showing, then cleared.
     */
    public LoadingDialog loadingDialog;

    /**
     * Assigned only when the engine is a SystemWebViewEngine, so it stays null with any other
     * engine.
     */
    public CustomWebChromeClient chromeClient;
    // The status client reaches the holder only through a weak reference; this keeps it alive as
    // long as the activity.
    public WebViewHolder webViewHolder;

    // 用于拍照的临时 Uri
    public Uri cameraImageUri;

    /**
     * Does nothing here; initViews calls it before findViews, so any layout must be set in it for
     * findViews to find the title views.
     */
    public void setContentViews() {}

    /**
     * Each lookup returns null when the current layout lacks that id, so listeners and sizing
     * apply only to the views found; the visibility setters check for null for the same reason.
     */
    public void findViews() {
        backText = this.findViewById(R.id.tvBack);
        backIcon = this.findViewById(R.id.ivBack);
        titleText = this.findViewById(R.id.tvTitle);
        statusBarView = this.findViewById(R.id.status_bar_view);
        titleBar = this.findViewById(R.id.ll_title);
        if (backText != null) {
            backText.setOnClickListener(this);
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(this);
        }
        if (statusBarView != null) {
            // 为状态栏设置高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.getStatusBarHeight(this)
            );
            // The spacer fills the parent's width, and its height comes from
            // AppUtils.getStatusBarHeight.
            statusBarView.setLayoutParams(params);
        }
    }

    /**
     * true shows the spacer; false sets GONE, so it also gives up its layout space instead of
     * leaving a blank gap.
     */
    public final void setViewStatusBarVisible(Boolean keep) {
        if (statusBarView != null) {
            statusBarView.setVisibility(keep ? View.VISIBLE : View.GONE);
        }
    }

    public final void setTitleVisible(Boolean keep) {
        if (titleBar != null) {
            titleBar.setVisibility(keep ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * onCreate calls this after super.onCreate and after the status bar style is set, and the
     * layout must be in place before the lookups run.
     */
    public void initViews() {
        setContentViews();
        findViews();
    }

    /**
     * The engine view is sized to fill its parent and added to the FLCordova container; if the
     * layout has no such container, the view is configured but never attached.
     */
    @Override
    public void createViews() {
        LinearLayout LtLayout = findViewById(R.id.FLCordova);

        // 设置 AppView ID
        appView.getView().setId(100);
        appView.getView().setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        if (LtLayout != null) {
            LtLayout.addView(appView.getView());
        }

        // 背景色设置逻辑
        if (preferences.contains("BackgroundColor")) {
            try {
                // preferences holds the Cordova config values; a value that cannot be parsed as a
                // number is caught and logged, and the background stays unchanged.
                int backgroundColor = preferences.getInteger("BackgroundColor", Color.BLACK);
                appView.getView().setBackgroundColor(backgroundColor);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 针对 WebView 的核心配置
        if (appView.getView() instanceof WebView) {
            final WebView webView = (WebView) appView.getView();

            // 1. 设置 UserAgent，追加应用版本号（获取失败时为 -1）
            WebSettings settings = webView.getSettings();
            // An existing holder is reused; otherwise one is made on the application context.
            if (appContextHolder == null) {
                appContextHolder = new MarketOpener(getApplicationContext());
            }
            Context context = appContextHolder.context;
            PackageManager packageManager = context.getPackageManager();
            // Stays -1 when getPackageInfo throws NameNotFoundException, which is caught and
            // ignored.
            int versionCode = -1;
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
            // Despite its name, this variable holds the web view's current user agent string.
            String dbName = settings.getUserAgentString();
            // With version 42 and the SystemWebViewEngine branch taken, the final agent is the
            // default string plus "/QuadaNix version 42/;kyc/h5face;kyc/2.0". If the package lookup
            // fails, the number is -1.
            dbName = dbName + "/QuadaNix version " + versionCode + "/";
            settings.setUserAgentString(dbName);
            settings.getUserAgentString();

            // 2. 如果使用 SystemWebViewEngine，注入自定义的 Client
            if (appView.getEngine() instanceof SystemWebViewEngine) {
                SystemWebViewEngine engine = (SystemWebViewEngine) this.appView.getEngine();

                // 设置自定义 WebViewClient
                WebViewStatusClient statusClient = new WebViewStatusClient(engine);
                webView.setWebViewClient(statusClient);
                // WebViewClient 以弱引用持有 WebViewHolder
                WebViewHolder holder = new WebViewHolder(this, webView);
                webViewHolder = holder;
                statusClient.activityRef = new WeakReference<>(holder);
                // 设置自定义 WebChromeClient
                chromeClient = new CustomWebChromeClient(engine);
                // The chrome client starts with no file request pending and keeps this activity in
                // its activity field.
                chromeClient.waitingForFile = false;
                chromeClient.activity = this;
                webView.setWebChromeClient(chromeClient);

                // 3. 设置 WebView 基础参数
                ActionHolder.getInstance();
                Context applicationContext = getApplicationContext();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // Fixing text zoom at 100 percent stops the system font-size setting from
                // rescaling the page.
                webSettings.setTextZoom(100);
                webSettings.setAllowFileAccess(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                // A wide viewport together with overview mode lets the page's viewport meta tag
                // set its width, and the page first loads zoomed out to fit the screen.
                webSettings.setUseWideViewPort(true);
                webSettings.setSupportMultipleWindows(false);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                // Web databases go to the app-private databases directory, which getDir creates if
                // it is absent.
                webSettings.setDatabasePath(applicationContext.getDir("databases", Context.MODE_PRIVATE).getPath());
                webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                // Takes the searchBoxJavaBridge_ object out of the page's JavaScript scope in case
                // the web view exposed one.
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                // The agent is read back from settings, so the version tag added earlier stays in
                // front of this suffix.
                webSettings.setUserAgentString(webSettings.getUserAgentString() + ";kyc/h5face;kyc/2.0");
                // Lets page media start from script without a tap.
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
        }
        // Gives the web view focus so touch and key input reach the page from the start.
        appView.getView().requestFocusFromTouch();
    }

    @Override
    public void onClick(View view) {
        // Either back view closes the screen; clicks on any other id are ignored.
        if (view.getId() == R.id.tvBack) {
            finish();
        } else if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarStyle(this, true);
        networkProxy = new AINetworkProxy(VolleyManager.getRequestQueue(getApplicationContext(), null, null, null), this);
        initViews();
    }

    /**
     * Can be called from any thread because the work is posted to the UI thread; hideLoading works
     * the same way.
     */
    public final void showToast(final String msg) {
        runOnUiThread(new LoadingDialogRunnable(this, msg, 0));
    }

    public final void hideLoading() {
        runOnUiThread(new MainUiTask(1, this));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Proxy results are ignored here: onResult and onError are final and empty, and only
     * onAnalysisResult can be overridden.
     */
    @Override
    public final void onResult(AIID aiid, String result) {

    }

    @Override
    public void onAnalysisResult(AIID aiid, AIAnalysisResult result) {

    }

    @Override
    public final void onError(AIID aiid, String error, String message) {
    }

    /**
     * The dialog and network requests are stopped first, then every pending web file request is
     * answered with null, and only then does the superclass teardown run.
     */
    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (networkProxy != null) {
            networkProxy.cancelAllRequest();
            networkProxy = null;
        }
        // 清除回调，防止页面销毁后还持有引用导致崩溃
        ValueCallback<Uri[]> valueCallback = (ValueCallback<Uri[]>) ActionHolder.getInstance().value;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
            ActionHolder.getInstance().value = null;
        }
        if (chromeClient != null) {
            // The camera path is closed the same way, and a pending page camera request is dropped
            // with neither grant nor deny.
            chromeClient.deliverFileResult(null);
            chromeClient.cameraRequest = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActionHolder mActionHolder = ActionHolder.getInstance();
        if (requestCode == 17) {
            // 文件选择结果
            ValueCallback<Uri[]> valueCallback = (ValueCallback<Uri[]>) mActionHolder.value;
            if (valueCallback != null) {
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                valueCallback.onReceiveValue(result == null ? null : new Uri[]{result});
                mActionHolder.value = null;
            }
        }
        // 处理拍照结果
        if (requestCode == 1010) {
            // Code 1010 is the camera that launchCamera starts. Any result other than RESULT_OK
            // delivers null, and the saved Uri is cleared once it has been delivered.
            if (chromeClient != null) {
                Uri result = null;
                if (resultCode == RESULT_OK) {
                    // 相机将图片写入传入的 cameraImageUri，data 可能为 null
                    result = cameraImageUri;
                }
                chromeClient.deliverFileResult(result);
                // 清空临时 Uri
                cameraImageUri = null;
            }
        }
    }

    /**
     * 申请相机权限；已有权限时直接继续。
     *
     * @param goBack true 时授权后调用 goBackOrGrant（请求码 1007），否则调用 openVideoCapture（请求码 1008）
     */
    public final void requestCameraPermission(boolean goBack) {
        // The rationale check does not change what happens, since both branches send the same
        // request: goBack picks code 1007 and otherwise 1008. If the permission is already held,
        // the follow-up call on chromeClient runs at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                if (goBack) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1007);
                    return;
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1008);
                return;
            }
            if (goBack) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1007);
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1008);
            return;
        }
        if (goBack) {
            chromeClient.goBackOrGrant();
            return;
        }
        chromeClient.openVideoCapture();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1013 is the answer to a camera request made by the page itself. The method returns
        // after handling it, so the later codes are never checked.
        if (requestCode == 1013) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 授权成功，允许网页使用摄像头
                if (chromeClient.cameraRequest != null) {
                    // Only the camera, which the user was asked for, is granted. Clearing the field
                    // after grant or deny keeps it from being answered twice.
                    chromeClient.cameraRequest.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                    chromeClient.cameraRequest = null;
                }
            } else {
                // 授权失败，拒绝网页的请求
                if (chromeClient.cameraRequest != null) {
                    chromeClient.cameraRequest.deny();
                    chromeClient.cameraRequest = null;
                }
                // The toast shows even when no page request was pending.
                showToast("请前往设置->应用->权限中打开相机权限");
            }
            return;
        }

        // An empty grantResults, as when the permission dialog is interrupted, does nothing for
        // 1007 or 1008.
        if (requestCode == 1007) {
            // 1007: 授权后调用 goBackOrGrant
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A result is either granted or denied, so this branch comes down to the
                    // rationale check. It runs when the user can still be asked again, and a
                    // denial marked don't-ask-again passes silently.
                    chromeClient.goBackOrGrant();
                } else if (grantResults[0] != PackageManager.PERMISSION_DENIED || ActivityCompat
                        .shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    // 拒绝且勾选不再提示时不做处理
                    showToast("用户拒绝了权限,5秒后按钮可再点击");
                    // Answering the chooser callback with null ends the current selection, so the
                    // page can start a new one.
                    ValueCallback<Uri[]> mValueCallback = (ValueCallback<Uri[]>) ActionHolder.getInstance().value;
                    if (mValueCallback != null) {
                        mValueCallback.onReceiveValue(null); // 返回 null 以结束选择
                        ActionHolder.getInstance().value = null;
                    }
                }
            }
        } else if (requestCode == 1008) {
            // 1008: 授权后调用 openVideoCapture
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chromeClient.openVideoCapture();
                } else {
                    // 授权失败
                    boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    // A false rationale after a denial means the user chose don't-ask-again, so
                    // only the settings hint can help.
                    if (!shouldShow) {
                        // 当用户拒绝并且勾选不再提示时，返回值为 false
                        showToast("请前往设置->应用->权限中打开相机权限，否则功能无法正常运行");
                    } else {
                        showToast("用户拒绝了权限,5秒后按钮可再点击");
                        ValueCallback<Uri[]> mValueCallback = (ValueCallback<Uri[]>) ActionHolder.getInstance().value;
                        if (mValueCallback != null) {
                            mValueCallback.onReceiveValue(null); // 返回 null 以结束选择
                            ActionHolder.getInstance().value = null;
                        }
                    }
                }
            }
        } else if (requestCode == 1009) {
            // 拍照权限回调
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 授权成功，直接实现拍照
                launchCamera();
            } else {
                // 授权失败，通知WebView结束选择，回调null
                if (chromeClient != null) {
                    // A denied photo permission closes the pending camera path with null;
                    // launchCamera runs only when the permission is granted.
                    chromeClient.deliverFileResult(null);
                }
                showToast("请前往设置->应用->权限中打开相机权限");
            }
        }
    }

    /**
     * 启动相机拍照：
     * 1. Android 10 (Q) 及以上：存入相册 (MediaStore)。
     * 2. Android 9 (P) 及以下：存入私有目录 (FileProvider)。
     */
    public final void launchCamera() {
        // 1. 检查系统是否有可用的相机应用
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture, and the
        // pending request is closed with null before returning.
        if (takePictureIntent.resolveActivity(getPackageManager()) == null) {
            // 如果没有相机，立即回调给 WebView，通知它取消选择
            if (chromeClient != null) {
                chromeClient.deliverFileResult(null);
            }
            showToast("没有可用的相机");
            return;
        }

        // 2. 准备图片保存的 URI
        Uri imageUri = null;

        // --- 若 Android 10 (Q) 及以上版本 ---
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later, a Pictures entry is inserted into MediaStore first, named
            // h5_ plus a local yyyyMMdd_HHmmss stamp, so the photo ends up in the shared gallery.
            try {
                ContentValues values = new ContentValues();
                // 设置文件名
                String fileName = "h5_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                // 设置存储路径 (Pictures 目录)
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                // 插入到 MediaStore，生成 content:// 开头的 Uri
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                // A failed insert is only logged; the null Uri it leaves is handled by the shared
                // check below.
                e.printStackTrace();
                // 出错时 imageUri 为 null，由下方统一处理
            }
        }
        // --- Android 9 (P) 及以下版本 ---
        else {
            try {
                String fileStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // App-specific external storage, which can be null when that storage is
                // unavailable; the exists check only guards mkdirs.
                File imagePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // 确保目录存在
                if (imagePath != null && !imagePath.exists()) {
                    imagePath.mkdirs();
                }
                // Only the path is built here, and the camera app writes the image through the
                // Uri.
                File imageFile = new File(imagePath, fileStamp + ".jpg");

                // 使用 FileProvider 包装成 content:// 路径
                // 注意：必须确保 Manifest 中配置了 FileProvider，authorities 为 "包名.fileProvider"
                imageUri = FileProvider.getUriForFile(
                        this,
                        getPackageName() + ".fileProvider",
                        imageFile
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 3. 处理路径生成失败的情况
        if (imageUri == null) {
            // 如果无法生成文件路径，仍需通知 WebView 取消
            if (chromeClient != null) {
                // A null Uri from either branch, such as a failed MediaStore insert or a
                // FileProvider path error, still ends the pending request, without a toast.
                chromeClient.deliverFileResult(null);
            }
            // 不弹 Toast
            return;
        }

        // 4. 配置 Intent 并启动
        this.cameraImageUri = imageUri;

        // 将 Uri 放入 Intent，相机应用会将生成的图片写入这个 Uri 对应的文件
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // 指定前置摄像头
        takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);

        // 授予写权限和读权限
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The camera app both writes the image and must open a content Uri it does not own, so it
        // needs both grants.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 5. 启动 Activity
        try {
            // 使用特定的 RequestCode (1010)，以便在 onActivityResult 中单独处理相机逻辑
            startActivityForResult(takePictureIntent, 1010);
        } catch (Exception e) {
            // If the launch throws, no 1010 result will ever arrive, so null is delivered here
            // instead.
            e.printStackTrace();
            // 启动失败时通知 WebView 取消
            if (chromeClient != null) {
                chromeClient.deliverFileResult(null);
            }
        }
    }
}
