/*
 * Holds a registry of AIDeskListener objects and passes each event to every registered listener in
 * the order they were added. The list is copy-on-write, so each dispatch loop runs over a
 * snapshot, and a listener may add or remove listeners during a callback without disturbing it. An
 * exception from one listener is caught and dropped, so the rest still receive the event.
 */
package com.pelravik.tencentcloudcustomer.Listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AIDeskListenerManager {
    private final List<AIDeskListener> mAIDeskListenerList =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addListener(AIDeskListener listener) {
        if (listener == null) {
            return;
        }
        // The contains check keeps duplicates out, so a listener added twice is still called once
        // per event.
        if (!mAIDeskListenerList.contains(listener)) {
            mAIDeskListenerList.add(listener);
        }
    }

    public void onCustomerServiceChatDidStart(){
        for (AIDeskListener listener : mAIDeskListenerList) {
            try {
                listener.onCustomerServiceChatDidStart();
            } catch (Exception e) {
            }
        }
    }

    public void onKickedOffline(){
        for (AIDeskListener listener : mAIDeskListenerList) {
            try {
                listener.onKickedOffline();
            } catch (Exception e) {
            }
        }
    }

    public void onUnreadCountDidChange(int unReadCount){
        for (AIDeskListener listener : mAIDeskListenerList) {
            try {
                listener.onUnreadCountDidChange(unReadCount);
            } catch (Exception e) {
            }
        }
    }
    public void onUserSigExpired(){
        for (AIDeskListener listener : mAIDeskListenerList) {
            try {
                listener.onUserSigExpired();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Null is ignored, and removing a listener that is not registered leaves the list unchanged.
     */
    public void removeListener(AIDeskListener listener) {
        if (listener == null) {
            return;
        }
        mAIDeskListenerList.remove(listener);
    }
}
