/*
 * Click listener that dismisses the dialog given at construction, whatever its kind.
 */
package sheet;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that closes its dialog (kind 1: the anchor select sheet's cancel button).
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed without a null check, so dialog must be set.
        dialog.dismiss();
    }
}
