/*
 * An eager singleton facade over the desk SDK's login and chat activity. The private constructor
 * registers one DeskLogin listener, which passes chat start, unread count, kick-off and signature
 * expiry to an AIDeskListenerManager. Listeners added through addListener therefore hear those
 * events for the life of the process. initWithProfile hands the login result to the caller's
 * callback. The four show flags are set through setters and copied into each intent built by
 * getCustomerServiceChatIntent, so they must be set before that call.
 */
package com.pelravik.tencentcloudcustomer;

import android.content.Context;
import android.content.Intent;

import com.pelravik.tencentcloudcustomer.Callbacks.AIDeskCallback;
import com.pelravik.tencentcloudcustomer.Listener.AIDeskListener;
import com.pelravik.tencentcloudcustomer.Listener.AIDeskListenerManager;
import com.tencent.qcloud.deskcore.DeskLogin;
import com.tencent.qcloud.tuikit.deskchat.classicui.page.DeskTUIBaseChatActivity;
import com.tencent.qcloud.tuikit.deskchat.classicui.page.DeskTUIC2CChatActivity;

/**
 * The app's entry to the Tencent customer service desk: logs the user in with the profile, hands the desk's events to
 * the AIDeskListeners, and builds the intent of the chat with the service account.
 */
public class TencentAiDeskCustomer {
    /**
     * Created when the class loads, so the SDK listener is registered exactly once, on first use
     * of the class.
     */
    private static final TencentAiDeskCustomer INSTANCE = new TencentAiDeskCustomer();
    /** The desk's customer service account, the other party of the chat. */
    public static final String SERVICE_ACCOUNT = "@customer_service_account";
    /**
     * Sent as the chat's name extra.
     */
    public static final String SERVICE_NAME = "在线客服";
    /**
     * Intent extra keys; each one carries the flag of the matching name below.
     */
    public static final String EXTRA_SHOW_HUMAN_SERVICE = "showHumanService";
    public static final String EXTRA_SHOW_LEAVE_QUEUE = "showLeaveQueue";
    public static final String EXTRA_SHOW_SERVICE_RATING = "showServiceRating";
    public static final String EXTRA_SHOW_END_HUMAN_SERVICE = "showEndHumanService";

    private final AIDeskListenerManager listenerManager = new AIDeskListenerManager();
    /**
     * All flags start false. Because the instance lives for the whole process, a value set once
     * applies to every later intent.
     */
    private boolean showHumanService;
    private boolean showLeaveQueue;
    private boolean showServiceRating;
    private boolean showEndHumanService;

    private TencentAiDeskCustomer() {
        // Registered only here and never removed, so the manager keeps receiving events for as
        // long as the process runs.
        DeskLogin.addListener(new DeskLogin.Listener() {
            @Override
            public void onChatStarted() {
                listenerManager.onCustomerServiceChatDidStart();
            }

            @Override
            public void onUnreadCountChanged(int unreadCount) {
                listenerManager.onUnreadCountDidChange(unreadCount);
            }

            @Override
            public void onKickedOffline() {
                listenerManager.onKickedOffline();
            }

            @Override
            public void onUserSigExpired() {
                listenerManager.onUserSigExpired();
            }
        });
    }

    public static TencentAiDeskCustomer getInstance() {
        return INSTANCE;
    }

    /**
     * Logs the user in to the desk (sdkAppId, user id and its signature); the callback hears the result.
     */
    public void initWithProfile(Context context, int sdkAppId, String userId, String userSig, String phoneNum, String nickName,
            AIDeskCallback callback) {
        // Only the app id, user id and signature reach the login call.
        DeskLogin.login(context, sdkAppId, userId, userSig, new DeskLogin.LoginCallback() {
            @Override
            public void onSuccess() {
                // The result is passed through unchanged: the SDK's code and desc become the
                // callback's code and message.
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public Intent getCustomerServiceChatIntent(Context context) {
        // The intent targets the chat activity with the service account as its chat id. No
        // NEW_TASK flag is added, so a caller starting it from a non-activity context must add
        // that flag.
        Intent intent = new Intent(context, DeskTUIC2CChatActivity.class);
        intent.putExtra(DeskTUIBaseChatActivity.CHAT_ID, SERVICE_ACCOUNT);
        intent.putExtra(DeskTUIBaseChatActivity.CHAT_NAME, SERVICE_NAME);
        // The flags are read when the intent is built, so a setter called afterwards does not
        // change an intent that already exists.
        intent.putExtra(EXTRA_SHOW_HUMAN_SERVICE, showHumanService);
        intent.putExtra(EXTRA_SHOW_LEAVE_QUEUE, showLeaveQueue);
        intent.putExtra(EXTRA_SHOW_SERVICE_RATING, showServiceRating);
        intent.putExtra(EXTRA_SHOW_END_HUMAN_SERVICE, showEndHumanService);
        return intent;
    }

    public void setShowHumanService(boolean show) {
        showHumanService = show;
    }

    public void setShowLeaveQueue(boolean show) {
        showLeaveQueue = show;
    }

    public void setShowServiceRating(boolean show) {
        showServiceRating = show;
    }

    public void setShowEndHumanService(boolean show) {
        showEndHumanService = show;
    }

    /**
     * Listeners are kept by the manager, which dispatches the SDK events relayed from the
     * constructor.
     */
    public void addListener(AIDeskListener listener) {
        listenerManager.addListener(listener);
    }

    public void removeListener(AIDeskListener listener) {
        listenerManager.removeListener(listener);
    }
}
