/*
 * Listens to a size animation on a dialog view. When it ends, it puts the view back to
 * wrap-content sizing, re-measures the edit field if the dialog is still active, and clears the
 * dialog's record of the running animator.
 */
package app.dalvitra;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

public final class AnimatorResetListener implements Animator.AnimatorListener {
    public final DalviTraDialog dialog;
    public final View view;

    public AnimatorResetListener(DalviTraDialog dalviTraDialog, View view) {
        this.dialog = dalviTraDialog;
        this.view = view;
    }

    @Override // android.animation.Animator.AnimatorListener
    final public void onAnimationStart(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    final public void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    final public void onAnimationCancel(Animator animator) {
        // The shared field is cleared only while it still points at this animator, so a newer
        // animator stored in the meantime is kept.
        if (this.dialog.runningAnimator == animator) {
            this.dialog.runningAnimator = null;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    final public void onAnimationEnd(Animator animator) {
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so any fixed pixel size left on the view is
        // dropped.
        layoutParams.width = -2;
        layoutParams.height = -2;
        this.view.setLayoutParams(layoutParams);
        if (this.dialog.active) {
            // Posted rather than run directly, so the size is read by ArcDialogTask kind 3 after
            // the layout pass that applies wrap content.
            this.view.post(new ArcDialogTask(this.dialog, 3));
        }
        if (this.dialog.runningAnimator == animator) {
            this.dialog.runningAnimator = null;
        }
    }
}
