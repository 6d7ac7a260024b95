/*
 * Listens for the end of an animation and, if the DalviTraPanel target is still active and has a
 * listener, hands control on via onExpandEnd. The target is cast on every end event.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.quadanix.views.DalviTraPanel;

/**
 * Kind 12: the end of DalviTraPanel's expand (the arcs have shrunk away): its animation listener
 * (the record dialog) takes over, switching to editing the recognized text.
 */
public final class ExpandListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public ExpandListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The target must be a DalviTraPanel, or the cast throws at the animation's end.
        DalviTraPanel panel = (DalviTraPanel) this.target;
        // A cancelled expand (reset) leaves the panel inactive: nothing takes over then.
        if (panel.active && panel.animationListener != null) {
            // With no listener registered, the end is ignored even while the panel is active.
            panel.animationListener.onExpandEnd();
        }
    }
}
