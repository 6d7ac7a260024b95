/*
 * Resizes a view on each animation frame, moving width and height linearly from their start to end
 * pixel sizes and writing them into its layout params.
 */
package app.dalvitra;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class SizeAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int startWidth;
    public final int endWidth;
    public final int startHeight;
    public final int endHeight;
    public final View view;

    public SizeAnimatorUpdater(View view, int startWidth, int endWidth, int startHeight, int endHeight) {
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        // Uses the animated fraction, so the interpolator shapes the motion. Start 100 and end 300
        // at fraction 0.25 give 100 + 0.25 * 200 = 150; the cast drops any part of a pixel.
        int updatedWidth = (int) (startWidth + fraction * (endWidth - startWidth));
        int updatedHeight = (int) (startHeight + fraction * (endHeight - startHeight));

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = updatedWidth;
        layoutParams.height = updatedHeight;
        view.setLayoutParams(layoutParams);
    }
}
