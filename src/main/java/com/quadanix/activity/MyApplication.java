/*
 * Process-wide setup. The static block loads the native library before any instance exists.
 * onCreate then installs the crash handler as the default uncaught-exception handler, initialises
 * MMKV storage and the Volley request queue, and finally registers activity lifecycle tracking and
 * the lock manager.
 */
package com.quadanix.activity;

import android.app.Application;

import com.quadanix.activity.lock.AILockManager;
import com.android.volley.VolleyLog;
import com.network.networkmanager.network.AIInitHandlerImp;
import com.network.networkmanager.network.VolleyManager;
import com.tencent.mmkv.MMKV;

public class MyApplication extends Application {

    public static int initFlag;

    /** Activities started and not stopped (kept by SseListener); 0 while the app is in the background. */
    public static int activityCount;

    static {
        // Load native interface library
        System.loadLibrary("jniInterface");
        initFlag = 0;
    }

    public final SseListener lifecycleCallbacks = new SseListener();

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize crash handler
        if (CrashHandler.instance == null) {
            // Double-checked creation, so only one handler instance is built even if this is
            // reached from several threads.
            synchronized (CrashHandler.class) {
                if (CrashHandler.instance == null) {
                    CrashHandler created = new CrashHandler(0);
                    Thread.getDefaultUncaughtExceptionHandler();
                    CrashHandler.instance = created;
                }
            }
        }
        CrashHandler handler = CrashHandler.instance;
        // A separate flag ensures the handler is installed as the process default only once.
        if (!CrashHandler.initialized) {
            synchronized (CrashHandler.class) {
                if (!CrashHandler.initialized) {
                    Thread.setDefaultUncaughtExceptionHandler(handler);
                    CrashHandler.initialized = true;
                }
            }
        }
        // Initialize MMKV
        try {
            // Any failure here is swallowed, so startup continues even if MMKV cannot initialise.
            MMKV.initialize(this);
        } catch (Exception e) {
        }
        // Disable Volley logging
        VolleyLog.DEBUG = false;

        // Initialize Volley request queue
        VolleyManager.getRequestQueue(getApplicationContext(), null, null, AIInitHandlerImp.getInstance());
        VolleyManager.buildConfig(null, null);

        // Lifecycle callbacks only see activities created after this registration.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        AILockManager.getInstance().register(this);
    }


}
