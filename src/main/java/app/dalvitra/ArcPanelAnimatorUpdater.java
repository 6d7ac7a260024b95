/*
 * Copies each animated Float from a ValueAnimator into one field of a DalviTraPanel and redraws
 * the panel. Kind 0 drives expandFraction, and every other kind drives progress.
 */
package app.dalvitra;

import android.animation.ValueAnimator;

import com.quadanix.views.DalviTraPanel;

public final class ArcPanelAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final DalviTraPanel panel;

    public ArcPanelAnimatorUpdater(DalviTraPanel panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        DalviTraPanel targetPanel = panel;
        switch (kind) {
            case 0:
                // The animator must produce Float values; any other value type fails this cast on
                // the first frame.
                targetPanel.expandFraction = (Float) valueAnimator.getAnimatedValue();
                targetPanel.invalidate();
                break;
            default:
                targetPanel.progress = (Float) valueAnimator.getAnimatedValue();
                targetPanel.invalidate();
                break;
        }
    }
}
