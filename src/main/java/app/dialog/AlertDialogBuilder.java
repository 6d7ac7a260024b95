/*
 * Collects three alternative name sets for the same two buttons plus a single-button option, then
 * resolves them in build(). For each button it takes the first non-null text and the first
 * non-null listener. The fields are read only at build time, so changes afterwards do not reach a
 * built dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

/**
 * Fields for an AlertDialog. The callers name the buttons three ways: cancel / confirm,
 * negative / positive and left / right; each pair is the same button.
 */
public final class AlertDialogBuilder {
    public final Context context;
    /**
     * One flag controls both back-press and touch-outside cancel.
     */
    public boolean cancelable = true;
    public String title;
    public String message;
    public String cancelText;
    public String confirmText;
    /**
     * There are left and right texts but no left or right listeners; a left or right button uses
     * the cancel, negative or single listeners.
     */
    public String negativeText;
    public String positiveText;
    public String leftText;
    public String rightText;
    /** A dialog with only this button (the confirm button). */
    public String singleButtonText;
    public View.OnClickListener cancelListener;
    public View.OnClickListener confirmListener;
    public View.OnClickListener negativeListener;
    public View.OnClickListener positiveListener;
    /**
     * Used for the confirm button only when neither confirmListener nor positiveListener is set.
     */
    public View.OnClickListener singleButtonListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog build() {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Text precedence: cancel button takes cancelText, then negativeText, then leftText.
        // Confirm takes confirmText, positiveText, rightText, then singleButtonText. For example,
        // only negativeText "No" and singleButtonText "OK" gives "No" and "OK".
        dialog.bind(title, message,
                first(cancelText, negativeText, leftText), first(first(confirmText, positiveText, rightText), singleButtonText, null),
                cancelListener != null ? cancelListener : negativeListener,
                confirmListener != null ? confirmListener : positiveListener != null ? positiveListener : singleButtonListener);
        return dialog;
    }

    /**
     * Same as build(); each call creates a new dialog.
     */
    public AlertDialog create() {
        return build();
    }

    private static String first(String a, String b, String c) {
        // Only null is skipped. An empty string wins, so an empty cancelText hides the button even
        // when negativeText is set.
        return a != null ? a : b != null ? b : c;
    }
}
