/*
 * Watches every activity's lifecycle to decide when to put AIGestureVerifyActivity in front of the
 * app. A count of started activities shows when the whole app leaves the foreground, and that
 * records the time and reopens the check. The first resume of a non-excluded activity after that
 * reads the lock settings once and, if a lock is set up, posts a launch of the verify screen.
 * register must be called with the Application first, and onVerifySuccess and onVerifyAborted feed
 * the verify result into the next check.
 */
package com.quadanix.activity.lock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;

import app.media.AppSettingsStore;

public class AILockManager {

    private static final AILockManager sInstance = new AILockManager();
    public static AILockManager getInstance() { return sInstance; }

    private Application mApp;
    private int mStartedCount = 0;
    /**
     * Stays false until the app first leaves the foreground, so the first session after launch
     * locks with no five-minute grace.
     */
    private boolean mHasEnteredBackground = false;
    private boolean mForegroundLockChecked = false;
    /**
     * Set by onVerifyAborted and cleared only by onVerifySuccess; while it is set, the five-minute
     * grace is skipped.
     */
    private boolean mForceLockNext = false;
    private long mBackgroundEnterTime = 0;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void register(Application app) {
        // A second call is ignored, so the callbacks are registered once and mApp keeps the first
        // Application.
        if (mApp != null) return;
        mApp = app;
        app.registerActivityLifecycleCallbacks(mCallbacks);
    }

    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override public void onActivityStarted(Activity activity) { mStartedCount++; }
        @Override public void onActivityResumed(Activity activity) {
            if (isExcluded(activity)) return;
            if (mForegroundLockChecked) return;
            // Set before the settings are read, so when no lock is configured the check is not
            // repeated until the next trip to the background.
            mForegroundLockChecked = true;
            boolean appLockReady = AppSettingsStore.getInstance().isAppLockEnabled()
                    && AppSettingsStore.getCurrentUser() != null;
            boolean gestureReady = AppSettingsStore.isGestureLockEnabled()
                    && !TextUtils.isEmpty(AppSettingsStore.getGesturePattern());
            boolean shouldLock = appLockReady && (gestureReady || AppSettingsStore.isBiometricLockEnabled());
            if (!shouldLock) { return; }
            // After a trip to the background, only re-lock when forced or after 5 minutes away
            if (mHasEnteredBackground && !mForceLockNext) {
                // Example: background at 1,000,000 ms and resume at 1,200,000 ms gives 200,000,
                // which is under 300,000, so no lock.
                long elapsed = SystemClock.elapsedRealtime() - mBackgroundEnterTime;
                if (elapsed < 300000) { return; }
            }
            final Activity act = activity;
            // Posted so the launch runs after this callback returns; launchVerify rechecks the
            // activity because it may be finishing by then.
            mHandler.post(() -> launchVerify(act));
        }
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {
            mStartedCount--;
            // Clamped at zero so a stop with no counted start, such as an activity started before
            // register, cannot drive the count negative.
            if (mStartedCount <= 0) {
                mStartedCount = 0;
                mHasEnteredBackground = true;
                mBackgroundEnterTime = SystemClock.elapsedRealtime();
                mForegroundLockChecked = false;
            }
        }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    };

    private boolean isAnyLockEnabled() {
        if (AppSettingsStore.getUserInfo() == null) return false;
        if (!AppSettingsStore.isAppLockEnabled()) return false;
        boolean gestureEnabled = AppSettingsStore.isGestureLockEnabled()
                && !TextUtils.isEmpty(AppSettingsStore.getGesturePattern());
        boolean bioEnabled = AppSettingsStore.isBiometricLockEnabled() && isBiometricAvailable();
        return gestureEnabled || bioEnabled;
    }

    private boolean isBiometricAvailable() {
        if (mApp == null) return false;
        return BiometricManager.from(mApp).canAuthenticate(15) == 0;
    }

    private boolean isExcluded(Activity activity) {
        if (activity instanceof AIGestureVerifyActivity) return true;
        String name = activity.getClass().getName();
        // Substring match on the full class name, so any class whose name contains one of these
        // strings is skipped too.
        return name.contains("AIWelcomeActivity")
                || name.contains("AILoginActivity")
                || name.contains("AIRegisterHomeActivity")
                || name.contains("AIForgetPwdHomeActivity")
                || name.contains("AINewPwdSetActivity");
    }

    private void launchVerify(Activity target) {
        if (target == null || target.isFinishing() || target.isDestroyed()) return;
        if (target instanceof AIGestureVerifyActivity) return;
        Intent intent = new Intent(target, AIGestureVerifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        target.startActivity(intent);
    }

    public void onVerifySuccess() {
        mForceLockNext = false;
        // Marks this session checked so the resumes that follow the verify screen closing do not
        // launch it again.
        mForegroundLockChecked = true;
    }

    public void onVerifyAborted() {
        mForceLockNext = true;
    }
}
