// Stand-in for the Tencent Cloud SDK's Beacon tracking service (an outside analytics service, not served): sends
// nothing, logs the events.
package com.tencent.qcloud.track.service;

import android.util.Log;

import java.util.Map;

public class BeaconTrackService {
    public static void a(BeaconTrackService service, String eventCode, Map params) {
        Log.d("BeaconTrackService", eventCode + " " + params);
    }
}
