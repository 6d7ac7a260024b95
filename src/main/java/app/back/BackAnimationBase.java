/*
 * Shared base for back-gesture container animations. It keeps the target view and resolves the
 * theme's easing interpolator and three durations once, at construction. Each value falls back to
 * a fixed default when the theme does not define the attribute.
 */
package app.back;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.activity.BackEventCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.google.android.material.R;
import com.google.android.material.motion.MotionUtils;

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
        // The fallback curve is a cubic Bezier with control points (0,0) and (0,1), which
        // decelerates strongly toward the end.
        this.interpolator = MotionUtils.resolveThemeInterpolator(context, R.attr.motionEasingStandardDecelerateInterpolator, PathInterpolatorCompat.create(0.0f, 0.0f, 0.0f, 1.0f));
        // The defaults 300, 150 and 100 are milliseconds and apply only when the theme lacks the
        // matching attribute.
        this.mediumDuration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationMedium2, 300);
        this.shortDuration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort3, 150);
        this.shortestDuration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort2, 100);
    }
}
