/*
 * Sends analytics events through the SensorsDataAPI singleton. bindUser logs in with the user's
 * id, writes profile properties and tracks a "user_bind" event. trackWithCampaign builds $utm_*
 * properties from the stored user info and hands them to track2, which sends only events with a
 * non-empty name. Exceptions inside bindUser and trackWithCampaign are caught and dropped.
 */
package app.media;

import android.text.TextUtils;

import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Date;

import org.json.JSONObject;

public abstract class AnalyticsHelper {
    /**
     * A null user does nothing. The same JSONObject feeds both profileSet and track, and
     * custom_bind_time is the current time in epoch milliseconds.
     */
    public static void bindUser(AIGetUserInfoRespParam useInfo) {

        if (useInfo != null) {
            try {
                SensorsDataAPI.sharedInstance().login(useInfo.getUserId());
                JSONObject properties = new JSONObject();
                properties.put("custom_user_id", useInfo.getUserId());
                properties.put("custom_user_name", useInfo.getName());
                properties.put("custom_bind_time", new Date().getTime());
                properties.put("$utm_source", useInfo.getMobile());
                SensorsDataAPI.sharedInstance().profileSet(properties);
                SensorsDataAPI.sharedInstance().track("user_bind", properties);

            } catch (Exception ignored) {
            }
        }
    }

    public static void trackWithCampaign(String eventName, String campaign, String content) {
        try {
            AppSettingsStore.getInstance().getClass();
            AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
            JSONObject properties = new JSONObject();
            // With no stored user, the event still goes out, carrying only the campaign and
            // content properties.
            if (userInfo != null) {
                properties.put("$utm_source", userInfo.getMobile());
            }
            properties.put("$utm_campaign", campaign);
            properties.put("$utm_content", content);
            track2(eventName, properties);
        } catch (Exception ignored) {
        }
    }

    public static void track2(String eventName, JSONObject properties) {
        // Null or empty names return without calling the SDK.
        if (!TextUtils.isEmpty(eventName)) {
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        }
    }
}
