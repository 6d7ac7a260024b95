/*
 * Keeps a running count of visible activities. Each activity start adds one to
 * MyApplication.activityCount, and each stop takes one away. The other lifecycle callbacks do
 * nothing, so the count depends only on start and stop arriving in pairs.
 */
package com.quadanix.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application's activity lifecycle callbacks: counts the started activities in
 * MyApplication.activityCount, so screens can tell when the app went to the background.
 */
public final class SseListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Balanced by the decrement in onActivityStopped, so a count of zero means every started
        // activity has since stopped.
        MyApplication.activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MyApplication.activityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
