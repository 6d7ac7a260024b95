// Stand-in for the Tencent TUIKit desk chat SDK's one-to-one chat presenter with the customer service account (the SDK
// and its server are not served): the conversation is kept per user and service account for the process; a message
// sent gets the service's reply, made from that message and streamed in chunks as a StreamTextMessageBean.
package com.tencent.qcloud.tuikit.deskchat.presenter;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.deskcore.DeskLogin;
import com.tencent.qcloud.tuikit.deskchat.bean.C2CChatInfo;
import com.tencent.qcloud.tuikit.deskcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.deskcustomerserviceplugin.bean.StreamTextMessageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class C2CChatPresenter extends ChatPresenter {
    /** The characters of the reply that arrive at once, and the time between two chunks. */
    static final int CHUNK = 6;
    static final long CHUNK_INTERVAL_MS = 60;

    private static final Map<String, List<TUIMessageBean>> conversations = new HashMap<>();
    private static final Map<String, C2CChatPresenter> shown = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private C2CChatInfo chatInfo;
    private List<TUIMessageBean> conversation = new ArrayList<>();
    private boolean attached;
    private String key;

    public void setChatInfo(C2CChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        key = DeskLogin.getLoginUser() + "/" + chatInfo.getId();
        conversation = conversationOf(key);
        attached = true;
        shown.put(key, this);
        b(this, new ArrayList<>(conversation));
    }

    private static List<TUIMessageBean> conversationOf(String key) {
        List<TUIMessageBean> stored = conversations.get(key);
        if (stored == null) {
            stored = Collections.synchronizedList(new ArrayList<>());
            conversations.put(key, stored);
        }
        return stored;
    }

    /** A message arriving for the logged-in user's chat with chatId: shown if that chat is open, else unread. */
    public static void deliver(String chatId, TUIMessageBean message) {
        String key = DeskLogin.getLoginUser() + "/" + chatId;
        C2CChatPresenter presenter = shown.get(key);
        if (presenter != null) {
            presenter.receive(message);
            return;
        }
        conversationOf(key).add(message);
        if (!message.isSelf()) {
            DeskLogin.setUnreadCount(DeskLogin.getUnreadCount() + 1);
        }
    }

    public void sendMessage(String text) {
        TUIMessageBean message = new TUIMessageBean(DeskLogin.getLoginUser(), true, text);
        receive(message);
        StreamTextMessageBean reply = new StreamTextMessageBean(chatInfo.getId());
        receive(reply);
        stream(reply, replyTo(text), 0);
    }

    /** The service's answer quotes the question in Markdown and says how long it is. */
    static String replyTo(String text) {
        StringBuilder quote = new StringBuilder();
        for (String line : text.trim().split("\n")) {
            quote.append("> ").append(line).append('\n');
        }
        return "已收到您的问题：\n\n" + quote + "\n共 **" + text.trim().length() + "** 个字，客服正在为您处理。";
    }

    private void receive(TUIMessageBean message) {
        conversation.add(message);
        List<TUIMessageBean> one = new ArrayList<>();
        one.add(message);
        if (attached) {
            b(this, one);
        }
    }

    private void stream(StreamTextMessageBean reply, String text, int offset) {
        handler.postDelayed(() -> {
            int end = Math.min(offset + CHUNK, text.length());
            reply.appendContent(text.substring(offset, end));
            if (end == text.length()) {
                reply.setFinished(true);
            }
            if (attached) {
                notifyChanged(reply);
            } else if (reply.isFinished()) {
                // A reply finished while the chat screen is closed counts as unread.
                DeskLogin.setUnreadCount(DeskLogin.getUnreadCount() + 1);
            }
            if (end < text.length()) {
                stream(reply, text, end);
            }
        }, CHUNK_INTERVAL_MS);
    }

    public void removeC2CChatEventListener() {
        attached = false;
        shown.remove(key, this);
        messageListener = null;
    }
}
