// Stand-in for the Tencent TUIKit desk chat SDK's camera recorder (the SDK is not served; no camera here), the called
// members only: stopping a recording hands its file to the callback.
package com.tencent.qcloud.tuikit.deskchat.component.camera.view;

import android.graphics.Bitmap;

public class CameraInterface {
    public interface StopRecordCallback {
        void recordResult(String url, Bitmap firstFrame);
    }

    public String videoFile;
    public boolean recording;

    public static void a(CameraInterface camera, StopRecordCallback callback) {
        camera.recording = false;
        // The first frame is always null here, unlike the real recorder.
        callback.recordResult(camera.videoFile, null);
    }
}
