/*
 * When an edit-text animation ends, sets the field's layout width to the value given at
 * construction and posts a scroll to the last line. Start, repeat and cancel are ignored, but
 * Animator also calls onAnimationEnd after a cancel, so the width is still applied.
 */
package app.dalvitra;

import android.animation.Animator;
import android.view.ViewGroup;
import android.widget.EditText;

public final class EditTextExpandListener implements Animator.AnimatorListener {
    public final DalviTraDialog dialog;
    public final EditText editText;
    public final int width;

    public EditTextExpandListener(DalviTraDialog dalviTraDialog, EditText editText, int width) {
        this.dialog = dalviTraDialog;
        this.editText = editText;
        this.width = width;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        EditText editText = this.editText;
        ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
        layoutParams.width = this.width;
        editText.setLayoutParams(layoutParams);
        // Posted rather than called directly, so the scroll uses the layout produced after the new
        // width takes effect.
        editText.post(new ArcDialogTask(this.dialog, 2));
    }
}
