/*
 * Runnable that calls one of two static entry points on AIGestureVerifyActivity when it runs,
 * chosen by the mode fixed at construction.
 */
package com.quadanix.activity.lock;

public final class GestureVerifyRunnable implements Runnable {
    public final int mode;
    public final AIGestureVerifyActivity activity;

    public GestureVerifyRunnable(AIGestureVerifyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AIGestureVerifyActivity.dispatchAutoStartBiometric(this.activity);
                return;
            // Every mode other than 0 reports verify success.
            default:
                AIGestureVerifyActivity.dispatchVerifySuccess(this.activity);
                return;
        }
    }
}
