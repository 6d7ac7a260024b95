// Stand-in for the Tencent TUIKit desk customer service plugin's video page (the SDK is not served), the called member
// only: plays a video link.
package com.tencent.qcloud.tuikit.deskcustomerserviceplugin.classicui.page;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

public class VideoPlayActivity extends Activity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
    }

    public static void f(VideoPlayActivity activity, String url) {
        activity.videoView.setVideoURI(Uri.parse(url));
        activity.videoView.start();
    }
}
