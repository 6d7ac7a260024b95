package app.back;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.activity.BackEventCompat;

import com.google.android.material.R;

import anim.Interpolators;

/**
 * Shared setup for predictive-back container animations: the target view, an easing curve and
 * three durations.
 */
public abstract class BackAnimationBase {
    public BackEventCompat backCallback;
    public final TimeInterpolator interpolator;
    public final int mediumDuration;
    public final int shortDuration;
    public final int shortestDuration;
    public final View view;

    public BackAnimationBase(View view) {
        this.view = view;
        Context context = view.getContext();
        this.interpolator = com.bumptech.glide.c_2.V(context, R.attr.motionEasingStandardDecelerateInterpolator, Interpolators.create(0.0f, 0.0f, 0.0f, 1.0f));
        // Durations come from the medium and short motion attributes, with 300, 150 and 100 passed
        // alongside them.
        this.mediumDuration = com.bumptech.glide.c_2.U(context, R.attr.motionDurationMedium2, 300);
        this.shortDuration = com.bumptech.glide.c_2.U(context, R.attr.motionDurationShort3, 150);
        this.shortestDuration = com.bumptech.glide.c_2.U(context, R.attr.motionDurationShort2, 100);
    }
}
