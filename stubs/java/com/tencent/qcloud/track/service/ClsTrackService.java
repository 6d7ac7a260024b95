// Stand-in for the Tencent Cloud SDK's CLS log tracking service (an outside log service, not served): sends nothing,
// logs the events.
package com.tencent.qcloud.track.service;

import android.util.Log;

import java.util.Map;

public class ClsTrackService {
    public static void a(ClsTrackService service, String eventCode, Map params) {
        Log.d("ClsTrackService", eventCode + " " + params);
    }
}
