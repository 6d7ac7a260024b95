/*
 * An animator listener that acts on a type code when an animation ends. Only type 10 does
 * anything: it detaches the splash view holder from its parent. Other types get only the adapter's
 * default behaviour.
 */
package callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.compat.MultiTaskHandler;
import app.delegate.ComponentAdapter;

/**
 * An animator listener whose {@link #type} tells its role; kind 10 ends the splash screen's fade:
 * the splash view (the ComponentAdapter's view provider) is taken off its parent.
 */
public class TypedAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;

    public TypedAnimatorListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // For type 10, target must be a ComponentAdapter whose own target is a MultiTaskHandler;
        // otherwise the casts throw ClassCastException.
        if (type == 10) {
            ((MultiTaskHandler) ((ComponentAdapter) target).target).detachFromParent();
        }
    }
}
