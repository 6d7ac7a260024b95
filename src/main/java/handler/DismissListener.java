/*
 * Click listener that dismisses whatever dialog is in the shared one-slot array at the moment of
 * the click.
 */
package handler;

import android.view.View;

import app.dialog.AlertDialog;

/**
 * A dialog's cancel button: dismisses the dialog held in the one-slot array, which the caller
 * fills after create(). Kind 0 is the collect detail's uncollect dialog, kind 1 the collect
 * list's.
 */
public final class DismissListener implements View.OnClickListener {
    public final AlertDialog[] dialog;
    public final int kind;

    public DismissListener(AlertDialog[] dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The slot is read at click time, not at construction; if it is still empty, the click
        // does nothing.
        if (dialog[0] != null) {
            dialog[0].dismiss();
        }
    }
}
