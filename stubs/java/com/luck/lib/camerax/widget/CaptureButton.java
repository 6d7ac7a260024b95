package com.luck.lib.camerax.widget;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for PictureSelector camerax's capture button (luck camerax is not served): its state
 * b (1 idle, 3 long press / recording), its outer (m, grown by h) and inner (n, shrunk by i)
 * radii, and the activity y that asks for permissions.
 */
public class CaptureButton extends View {
    public int b = 1;
    public float m;
    public float h;
    public float n;
    public float i;
    public Activity y;
    /** The long-press task: recording starts (state 3) with the circles growing / shrinking. */
    public final Runnable u = () -> {
        b = 3;
        d(m, m + h, n, n - i);
    };
    public float outerRadius;
    public float innerRadius;

    public CaptureButton(Activity activity, float outerRadius, float innerRadius) {
        super(activity);
        this.y = activity;
        this.m = outerRadius;
        this.n = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRadius = innerRadius;
    }

    /** Starts recording: the outer circle grows from outerFrom to outerTo and the inner one shrinks. */
    public void d(float outerFrom, float outerTo, float innerFrom, float innerTo) {
        // The radii jump to the end values at once, and the from values are ignored. The library's
        // button animates from the from radii to the to radii.
        outerRadius = outerTo;
        innerRadius = innerTo;
        invalidate();
    }

    /** The press-down step: the button is pressed (state 2) until the long-press task runs. */
    public static void a(CaptureButton button) {
        button.b = 2;
    }

    /** Back to idle with the resting radii. */
    public void b() {
        b = 1;
        outerRadius = m;
        innerRadius = n;
        invalidate();
    }
}
