/*
 * Callback base class whose four hooks do nothing by default, so a subclass overrides only the
 * events it needs.
 */
package com.pelravik.tencentcloudcustomer.Listener;

public abstract class AIDeskListener {
    /**
     * sdk开启聊天回调
     */
    public void onCustomerServiceChatDidStart(){}

    /**
     * sdk未读消息数目变化
     */
    public void onUnreadCountDidChange(int unReadCount){}

    /**
     * sdk踢下线回调
     */
    public void onKickedOffline(){}
    /**
     * Identifier 签名过期回调
     */
    public void onUserSigExpired(){}
}
