/*
 * An abstract result callback with one success hook and one failure hook, which carries an integer
 * code and a message.
 */
package com.pelravik.tencentcloudcustomer.Callbacks;

/**
 * Result of TencentAiDeskCustomer.initWithProfile: the desk login succeeded, or failed with the SDK's code and message.
 */
public abstract class AIDeskCallback {
    public abstract void onSuccess();

    public abstract void onError(int code, String message);
}
