/*
 * Holds a Cordova activity and its WebView in final fields so WebViewStatusClient can reach both
 * through a single weak reference.
 */
package com.quadanix.activity;

import android.webkit.WebView;

public final class WebViewHolder {
    public final BaseCordovaActivity activity;
    public final WebView webView;

    public WebViewHolder(BaseCordovaActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
