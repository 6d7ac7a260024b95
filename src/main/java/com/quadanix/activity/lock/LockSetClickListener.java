/*
 * Routes view clicks by a fixed type. Types 0 to 2 go to three static AILockSetActivity handlers,
 * and every other value goes to AIGestureVerifyActivity's relogin handler. Each handler receives
 * the activity cast to its class, the held dialog and the clicked view.
 */
package com.quadanix.activity.lock;

import android.view.View;

import com.quadanix.activity.BaseActivity;

import app.dialog.AlertDialog;

/**
 * 根据type分发AILockSetActivity与AIGestureVerifyActivity中的点击事件。
 */

public final class LockSetClickListener
    implements View.OnClickListener
{
    /**
     * Typed as BaseActivity so one listener class serves both activities; the cast in onClick must
     * match the type or it throws.
     */
    public final BaseActivity activity;
    public final AlertDialog helper;
    public final int type;

    public LockSetClickListener(BaseActivity activity, AlertDialog alertDialog, int i)
    {
        type = i;
        this.activity = activity;
        helper = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                AILockSetActivity.dispatchBiometricSettingsClick((AILockSetActivity) activity, helper, view);
                break;
            case 1:
                AILockSetActivity.dispatchBiometricCloseClick((AILockSetActivity) activity, helper,  view );
                break;
            case 2:
                AILockSetActivity.dispatchEnrollSettingsClick((AILockSetActivity) activity, helper,  view );
                break;
            default:
                AIGestureVerifyActivity.dispatchReloginClick((AIGestureVerifyActivity) activity, helper, view);
                break;
        }
    }
}
