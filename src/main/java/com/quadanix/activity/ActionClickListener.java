/*
 * Click handler whose action depends on kind. Kind 0 treats the target as a BaseNetworkFragment
 * and opens the app market from that fragment's activity. Any other kind treats the target as an
 * ActivityHolder wrapping a MainActivity and dismisses that activity's confirm dialog.
 */
package com.quadanix.activity;

import android.view.View;

import app.media.MarketOpener;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BaseNetworkFragment networkFragment = (BaseNetworkFragment) this.target;
                networkFragment.getActivity();
                MarketOpener.openMarket(networkFragment.getActivity());
                return;
            default:
                ((MainActivity) ((ActivityHolder) this.target).activity).confirmDialog.dismiss();
                return;
        }
    }
}
