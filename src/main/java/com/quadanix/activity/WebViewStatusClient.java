/*
 * A Cordova WebView client that shows page loading in the host activity's title bar. It reaches
 * the activity and WebView only through a weak reference to a WebViewHolder, so each callback
 * returns early when that reference is unset or has been cleared. A main-frame load error or HTTP
 * error makes the title bar and status bar visible and shows failure text. A finished page copies
 * its non-empty document title into the title view.
 */
package com.quadanix.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public final class WebViewStatusClient extends SystemWebViewClient {
	/**
	 * The owner assigns this after construction; until then each callback runs only the Cordova
	 * default behaviour.
	 */
	public WeakReference<WebViewHolder> activityRef;
	public WebViewStatusClient(SystemWebViewEngine systemWebViewEngine) {
		super(systemWebViewEngine);
	}


	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		super.onReceivedHttpError(view, request, errorResponse);
		WebViewHolder ref = null;
		if(activityRef != null) {
			ref = activityRef.get();
		}
		if(ref == null) return;
		// Failures of subresources such as images are ignored; only a main-document failure
		// changes the title.
		if (request != null && request.isForMainFrame()) {
			BaseCordovaActivity activity = ref.activity;
			activity.setViewStatusBarVisible(Boolean.TRUE);
			activity.setTitleVisible(Boolean.TRUE);
			TextView titleView = activity.titleText;
			if (titleView != null) {
				titleView.setText("加载失败");
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
		WebViewHolder ref = null;
		if(activityRef != null) {
			ref = activityRef.get();
		}
		if(ref == null) return;
		// Same handling as the HTTP error path, for failures with no HTTP response, such as
		// connection errors.
		if (request != null && request.isForMainFrame()) {
			BaseCordovaActivity activity = ref.activity;
			activity.setViewStatusBarVisible(Boolean.TRUE);
			activity.setTitleVisible(Boolean.TRUE);
			TextView titleView = activity.titleText;
			if (titleView != null) {
				titleView.setText("加载失败");
			}
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		WebViewHolder ref = null;
		if(activityRef != null) {
			ref = activityRef.get();
		}
		if(ref == null) return;
		WebView webView = ref.webView;
		// The title is read from ref.webView, not from the callback's view argument. An empty
		// title leaves the earlier text in place, including a failure message.
		if (!TextUtils.isEmpty(webView.getTitle())) {
			TextView titleView = ref.activity.titleText;
			if (titleView != null) {
				titleView.setText(webView.getTitle());
			}
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Only Cordova's own page-start handling runs; nothing on the activity changes when a page
		// starts.
		super.onPageStarted(view, url, favicon);
		WebViewHolder ref = null;
		if(activityRef != null) {
			ref = activityRef.get();
		}
		if(ref == null) return;
	}
}
