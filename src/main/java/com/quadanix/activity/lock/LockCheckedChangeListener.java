/*
 * Routes a compound button's checked change by the type fixed at construction. Types 0 to 2 call
 * one of three static AILockSetActivity handlers, with the target cast to that activity. Any other
 * type forwards the change to the listener stored inside a Chip target. Type and target are final,
 * so each instance serves one switch. A target of the wrong class for its type throws
 * ClassCastException on the first change.
 */
package com.quadanix.activity.lock;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * 根据type分发AILockSetActivity中开关的选中事件，其他type转发给Chip的选中监听。
 */

public final class LockCheckedChangeListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    /**
     * Typed as KeyEvent.Callback because both activities and views implement that interface, so
     * one field can carry either the activity for types 0 to 2 or the Chip for every other type.
     */
    public final KeyEvent.Callback target;
    public final int type;

    public LockCheckedChangeListener(KeyEvent.Callback callback, int i)
    {
        type = i;
        target = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag)
    {
        switch (type) {
            case 0:
                AILockSetActivity.dispatchAppLockSwitchChanged((AILockSetActivity) target, compoundButton, flag);
                break;
            case 1:
                AILockSetActivity.dispatchGestureSwitchChanged((AILockSetActivity) target, compoundButton, flag);
                break;
            case 2:
                AILockSetActivity.dispatchBiometricSwitchChecked((AILockSetActivity) target, compoundButton, flag);
                break;
            default:
                // The event is passed on to the listener the chip keeps (a private field, read
                // reflectively). If none is set, the change is dropped silently.
                Chip chip = (Chip)target;
                android.widget.CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
                try {
                    // The field is looked up by name on Chip.class itself, so only a listener
                    // declared there is found.
                    java.lang.reflect.Field field = Chip.class.getDeclaredField("onCheckedChangeListener");
                    field.setAccessible(true);
                    onCheckedChangeListener = (android.widget.CompoundButton.OnCheckedChangeListener) field.get(chip);
                } catch (ReflectiveOperationException e) {
                    onCheckedChangeListener = null;
                }
                if(onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, flag);
                }
                break;
        }
    }
}
