/*
 * Click handler for a two-choice popup: kind 0 maps to the left action and any other kind to the
 * right. Either way it first dismisses the holder's popup if it is showing, then calls the
 * matching PopupCallback, so the callback runs with the popup already closed.
 */
package app.dalvitra;

import android.view.View;
import android.widget.PopupWindow;

import app.task.PopupHolder;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final PopupHolder holder;

    public PopupClickListener(PopupHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                PopupHolder leftHolder = holder;
                // The null and isShowing checks mean a click after the popup is gone still reaches
                // the callback.
                if (((PopupWindow) leftHolder.popup) != null && ((PopupWindow) leftHolder.popup).isShowing()) {
                    ((PopupWindow) leftHolder.popup).dismiss();
                }
                PopupCallback leftCallback = (PopupCallback) leftHolder.callback;
                if (leftCallback != null) {
                    leftCallback.onLeft();
                }
                break;
            default:
                PopupHolder rightHolder = holder;
                if (((PopupWindow) rightHolder.popup) != null && ((PopupWindow) rightHolder.popup).isShowing()) {
                    ((PopupWindow) rightHolder.popup).dismiss();
                }
                PopupCallback rightCallback = (PopupCallback) rightHolder.callback;
                if (rightCallback != null) {
                    rightCallback.onRight();
                }
                break;
        }
    }
}
