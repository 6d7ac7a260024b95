/*
 * Resets a side container when an animation ends. It zeroes the translation and re-applies
 * progress 0 with the gravity and swipe side captured at construction.
 */
package app.back;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TranslationEndListener extends AnimatorListenerAdapter {
    public final int gravity;
    public final boolean right;
    public final SideBackAnimation owner;

    public TranslationEndListener(SideBackAnimation sideBackAnimation, boolean right, int gravity) {
        super();
        this.owner = sideBackAnimation;
        this.right = right;
        this.gravity = gravity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        SideBackAnimation owner = this.owner;
        owner.view.setTranslationX(0.0f);
        owner.updateProgress(0.0f, this.gravity, this.right);
    }
}
