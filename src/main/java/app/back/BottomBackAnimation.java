/*
 * Shrinks a bottom-anchored container as a predictive back gesture progresses, and animates it
 * back to full size. updateProgress scales the view about its bottom edge by pixel distances taken
 * from resources. It counter-scales each child vertically so content is not squashed.
 * createAnimator returns a set that drives those scales back to 1.
 */
package app.back;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.R;
import com.google.android.material.math.MathUtils;

public final class BottomBackAnimation extends BackAnimationBase {
    /**
     * These are the pixel distances the width and height lose at full progress; each call converts
     * them to scale fractions using the current size.
     */
    public final float maxScaleXDistance;
    public final float maxScaleYDistance;

    public BottomBackAnimation(View view) {
        super(view);
        Resources resources = view.getResources();
        this.maxScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public final AnimatorSet createAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        View view = this.view;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, (Property<View, Float>) View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(view, (Property<View, Float>) View.SCALE_Y, 1.0f));
        // Children only need SCALE_Y restored, because updateProgress changes only their vertical
        // scale.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), (Property<View, Float>) View.SCALE_Y, 1.0f));
            }
        }
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        return animatorSet;
    }

    public final void updateProgress(float progress) {
        float interpolation = this.interpolator.getInterpolation(progress);
        View view = this.view;
        int width = view.getWidth();
        int height = view.getHeight();
        // Views without a size are skipped, which also keeps the divisions below from dividing by
        // zero.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Example: a width of 400 px with maxScaleXDistance 20 px gives xFraction 0.05, so scaleX
        // is 0.95 at full interpolated progress.
        float xFraction = this.maxScaleXDistance / width;
        float yFraction = this.maxScaleYDistance / height;
        float xShrink = MathUtils.lerp(0.0f, xFraction, interpolation);
        float yShrink = MathUtils.lerp(0.0f, yFraction, interpolation);
        float scaleY = 1.0f - yShrink;
        float scaleX = 1.0f - xShrink;
        view.setScaleX(scaleX);
        // Pivoting on the bottom edge keeps the container anchored to the bottom while it shrinks.
        view.setPivotY(height);
        view.setScaleY(scaleY);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                // This is the parent's top edge in child coordinates, so the child scales relative
                // to the parent's frame.
                childAt.setPivotY(-childAt.getTop());
                // Setting child scaleY to scaleX/scaleY makes the child's net vertical scale equal
                // the parent's horizontal scale. For example, scaleX 0.95 and scaleY 0.9 give a
                // child scale of 1.0556 and a net vertical scale of 0.95.
                childAt.setScaleY(scaleY != 0.0f ? scaleX / scaleY : 1.0f);
            }
        }
    }
}
