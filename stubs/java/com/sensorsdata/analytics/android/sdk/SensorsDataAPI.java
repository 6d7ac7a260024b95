// Stand-in for the SensorsData analytics SDK (an outside analytics service): sends nothing; it
// keeps the logged-in id and writes each event to the log when logging is on.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;

public class SensorsDataAPI {
    public enum AutoTrackEventType { APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK }

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public SAConfigOptions options;
    public String loginId;
    private boolean log = true;

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void enableRemoteConfig(boolean enable) {
    }

    /**
     * The list is ignored, so no start, end, screen or click event is ever logged, while the SDK
     * tracks the listed events on its own once they are enabled.
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
    }

    public void enableLog(boolean enable) {
        log = enable;
    }

    public void login(String id) {
        loginId = id;
    }

    public void logout() {
        loginId = null;
    }

    public void profileSet(JSONObject properties) {
        track("$profile_set", properties);
    }

    public void track(String event) {
        track(event, null);
    }

    public void track(String event, JSONObject properties) {
        if (log) {
            Log.i("SensorsData", event + " " + loginId + " " + properties);
        }
    }
}
