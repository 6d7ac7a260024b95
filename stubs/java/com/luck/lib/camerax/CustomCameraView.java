package com.luck.lib.camerax;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for PictureSelector camerax's camera view (io.github.lucksiege camerax is not served;
 * the camera is a device): the members the app calls only. c is the view whose display the camera
 * follows, h that display's id, b the flash mode (33 auto, 34 on, 35 off) that n() applies.
 */
public class CustomCameraView extends FrameLayout {
    public View c;
    public int h;
    public int b = 33;
    /** The config the capture screen was started with (its intent's extras). */
    public Intent config;

    public CustomCameraView(Context context) {
        super(context);
        c = this;
    }

    public void setCameraConfig(Intent intent) {
        this.config = intent;
    }

    /** The click listener that app.media.ActionHolder's camera click hands on to. */
    public y2.e A_3;

    /** Lens facing (1 back, 0 front) that the switch button toggles and f() binds. */
    public int u_3 = 1;

    /** Binds the camera to lens u_3; without a camera the lens is only kept. */
    public void f() {
    }

    /** Applies flash mode b; without a camera the mode is only kept. */
    public void n() {
        setTag(b);
    }
}
