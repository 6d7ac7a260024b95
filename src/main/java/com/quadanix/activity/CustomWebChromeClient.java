/*
 * WebChromeClient for the Cordova web view that handles camera permission requests and file
 * choosers, treating pages that ActionHolder judges to be KYC differently. For KYC pages it parks
 * the request and asks the host BaseCordovaActivity for camera permission. goBackOrGrant and
 * openVideoCapture are the follow-ups that finish a parked request. For other pages it grants the
 * camera at once if permission is held, and otherwise raises the system permission dialog. A
 * chooser opened by another page is answered through deliverFileResult.
 */
package com.quadanix.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.media.ActionHolder;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public final class CustomWebChromeClient extends SystemWebChromeClient {
    /**
     * The web view, callback and params from the latest chooser call are kept here so
     * openVideoCapture and deliverFileResult can finish that call later.
     */
    public WebView webView;
    public ValueCallback<Uri[]> filePathCallback;
    public FileChooserParams fileParams;
    /**
     * True only while a chooser from a non-KYC page is waiting for deliverFileResult.
     */
    public boolean waitingForFile;
    /**
     * Permission request from a KYC origin, held until goBackOrGrant grants it.
     */
    public PermissionRequest pendingRequest;
    /**
     * Permission request from any other origin, which is granted camera-only once permission is
     * held.
     */
    public PermissionRequest cameraRequest;
    public BaseCordovaActivity activity;

    /**
     * Starts video capture only when the stored web view and params belong to a KYC page. In that
     * case the stored file callback is also handed to ActionHolder. Otherwise nothing happens. The
     * capture result returns to the activity under request code 17.
     */
    public final void openVideoCapture() {
        boolean captureAllowed;
        Activity activity = this.activity;
        ActionHolder instance = ActionHolder.getInstance();
        WebView webView = this.webView;
        ValueCallback<Uri[]> valueCallback = this.filePathCallback;
        FileChooserParams fileChooserParams = this.fileParams;
        instance.getClass();
        webView.getUrl();
        if (!ActionHolder.isKycWebView(webView, fileChooserParams)) {
            captureAllowed = false;
        } else {
            instance.value = valueCallback;
            captureAllowed = true;
        }
        if (captureAllowed) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.addFlags(1);
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                // A failure to launch, for example when no app handles the intent, is printed and
                // ignored, and the file callback stays unanswered.
                activity.startActivityForResult(intent, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Grants a parked KYC request every resource it asked for. With nothing parked, it steps back
     * in the web view if it can. A parked request from a non-KYC origin gets neither a grant nor a
     * back step.
     */
    public final void goBackOrGrant() {
        boolean isKycUrl = false;
        if (this.pendingRequest != null && this.pendingRequest.getOrigin() != null) {
            ActionHolder holder = ActionHolder.getInstance();
            String url = this.pendingRequest.getOrigin().toString();
            holder.getClass();
            if (ActionHolder.isKycUrl(url)) {
                isKycUrl = true;
            }
        }
        if (isKycUrl) {
            this.pendingRequest.grant(this.pendingRequest.getResources());
            this.pendingRequest.getOrigin();
            // The field is cleared so the same request is never granted twice.
            this.pendingRequest = null;
        } else if (this.pendingRequest == null && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        }
    }

    /**
     * Answers a pending non-KYC chooser. A null uri gives null, which cancels the chooser; any
     * other uri gives a one-element array. Clearing the callback and the flag makes later calls do
     * nothing until the next chooser opens.
     */
    public final void deliverFileResult(Uri uri) {
        ValueCallback<Uri[]> valueCallback = this.filePathCallback;
        if (valueCallback != null && waitingForFile) {
            valueCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            this.filePathCallback = null;
            waitingForFile = false;
        }
    }

    /**
     * Every JavaScript confirm() is accepted without a dialog, so the page always gets true.
     */
    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        boolean isKycUrl = false;
        BaseCordovaActivity activity = this.activity;
        if (request != null && request.getOrigin() != null) {
            ActionHolder holder = ActionHolder.getInstance();
            String url = request.getOrigin().toString();
            holder.getClass();
            if (ActionHolder.isKycUrl(url)) {
                isKycUrl = true;
            }
        }
        // KYC origins are parked while the activity asks for camera permission. Any other non-null
        // request goes to the cameraRequest path below.
        if (isKycUrl) {
            this.pendingRequest = request;
            if (activity != null) {
                activity.requestCameraPermission(true);
            }
        } else if (request != null) {
            this.cameraRequest = request;
            if (activity != null) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Permission is already held, so the camera, and only the camera, is granted at
                    // once. The slot is cleared so the same request is not granted twice.
                    CustomWebChromeClient client = activity.chromeClient;
                    if (client.cameraRequest != null) {
                        client.cameraRequest.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                        client.cameraRequest = null;
                    }
                } else {
                    // Without camera permission the system dialog is raised under code 1013, and
                    // cameraRequest stays stored until that result comes back.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1013);
                }
            }
        }
    }

    /**
     * Always returns true, which tells the WebView that this client owns valueCallback. Each path
     * must therefore answer that callback at some point.
     */
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                      FileChooserParams fileChooserParams) {
        if ((fileChooserParams != null) && (fileChooserParams.getAcceptTypes() != null) && (fileChooserParams.getAcceptTypes().length > 0)) {
            String acceptType = fileChooserParams.getAcceptTypes()[0];
        }
        ActionHolder.getInstance().getClass();
        boolean kycWebView = ActionHolder.isKycWebView(webView, fileChooserParams);
        BaseCordovaActivity activity = this.activity;
        // On a KYC page the callback is stored both here and in ActionHolder, and permission is
        // requested with false. waitingForFile is not set on this path.
        if (kycWebView) {
            this.webView = webView;
            this.filePathCallback = valueCallback;
            this.fileParams = fileChooserParams;
            ActionHolder.getInstance().value = valueCallback;
            if (activity != null) {
                activity.requestCameraPermission(false);
                return true;
            }
        } else {
            // On other pages waitingForFile is set so deliverFileResult will answer. The camera
            // opens at once if permission is held; otherwise the system dialog is raised under
            // code 1009.
            this.webView = webView;
            this.filePathCallback = valueCallback;
            waitingForFile = true;
            if (activity != null) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1009);
                    return true;
                }
                activity.launchCamera();
            }
        }
        return true;
    }

    public CustomWebChromeClient(SystemWebViewEngine webViewEngine) {
        super(webViewEngine);
    }
}
