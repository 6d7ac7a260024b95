/*
 * Click listener that sends each click to one of two static entry points on
 * AIGestureVerifyActivity, chosen by the mode fixed at construction.
 */
package com.quadanix.activity.lock;

import android.view.View;

public final class GestureVerifyClickListener implements View.OnClickListener {
    public final int mode;
    public final AIGestureVerifyActivity activity;

    public GestureVerifyClickListener(AIGestureVerifyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AIGestureVerifyActivity.dispatchSwitchAccountClick(this.activity, view);
                return;
            // Every mode other than 0 goes to the biometric entry point.
            default:
                AIGestureVerifyActivity.dispatchBiometricClick(this.activity, view);
                return;
        }
    }
}
