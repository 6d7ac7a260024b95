package com.luck.lib.camerax.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.luck.lib.camerax.listener.CaptureListener;

/**
 * Stand-in for PictureSelector camerax's capture bar (io.github.lucksiege camerax is not served):
 * b is the listener that gets the capture button's events, m the tip text, and c() shows the
 * confirm bar once a recording has ended.
 */
public class CaptureLayout extends FrameLayout {
    public CaptureListener b;
    public final TextView m;
    public final View confirmBar;

    public CaptureLayout(Context context) {
        super(context);
        m = new TextView(context);
        confirmBar = new FrameLayout(context);
        confirmBar.setVisibility(View.GONE);
        addView(m);
        addView(confirmBar);
    }

    public void c() {
        confirmBar.setVisibility(View.VISIBLE);
    }
}
