/*
 * Click handler for MainActivity's dialogs, chosen by kind. Kind 0 dismisses the input dialog held
 * in pendingRequest. Kind 1 opens the app market and dismisses the update dialog. Kind 2 only
 * dismisses the update dialog. Any other kind opens the market and leaves every dialog open.
 */
package com.quadanix.activity;

import android.content.Context;
import android.view.View;

import app.media.MarketOpener;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public DialogDismissListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.pendingRequest.dismiss();
                return;
            case 1:
                MainActivity mainActivity = this.activity;
                mainActivity.getApplicationContext();
                MarketOpener.openMarket(mainActivity.getApplicationContext());
                mainActivity.updateDialog.dismiss();
                return;
            case 2:
                this.activity.updateDialog.dismiss();
                return;
            default:
                Context context = this.activity;
                context.getApplicationContext();
                MarketOpener.openMarket(context.getApplicationContext());
                return;
        }
    }
}
