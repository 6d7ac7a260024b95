// Stand-in for the Tencent IM SDK's login and connection (not served; its server can't be had): the user logs in
// locally with a non-empty user id and signature, and the stand-in raises the connection events the server would push
// (kicked offline, signature expired) and the desk's own (chat started, unread count) to its listeners.
package com.tencent.qcloud.deskcore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeskLogin {
    public interface LoginCallback {
        void onSuccess();

        void onError(int code, String desc);
    }

    public interface Listener {
        void onChatStarted();

        void onUnreadCountChanged(int unreadCount);

        void onKickedOffline();

        void onUserSigExpired();
    }

    /** The IM SDK's error code for an empty user id or signature. */
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private static String loginUser;
    private static int unreadCount;

    private DeskLogin() {
    }

    /** The result comes on the main thread after the call returns, as the server's answer would. */
    public static void login(Context context, int sdkAppId, String userId, String userSig, LoginCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (context == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            main.post(() -> callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty"));
            return;
        }
        // sdkAppId is ignored and any non-empty signature is accepted, whereas the real IM login
        // has the server verify the signature for that app id and reports an error when it does
        // not match.
        loginUser = userId;
        main.post(callback::onSuccess);
    }

    public static String getLoginUser() {
        return loginUser;
    }

    public static void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static void chatStarted() {
        for (Listener listener : listeners) {
            listener.onChatStarted();
        }
        setUnreadCount(0);
    }

    public static int getUnreadCount() {
        return unreadCount;
    }

    public static void setUnreadCount(int count) {
        if (count == unreadCount) {
            return;
        }
        unreadCount = count;
        for (Listener listener : listeners) {
            listener.onUnreadCountChanged(count);
        }
    }

    /** The server's push when the same account logs in on another device: this login ends. */
    public static void kickOffline() {
        loginUser = null;
        for (Listener listener : listeners) {
            listener.onKickedOffline();
        }
    }

    /** The server's push when the login's signature has expired: this login ends. */
    public static void userSigExpired() {
        loginUser = null;
        for (Listener listener : listeners) {
            listener.onUserSigExpired();
        }
    }
}
