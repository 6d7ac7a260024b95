// Stand-in for the Tencent TUIKit desk chat SDK's chat presenter (the SDK is not served): the conversation's messages
// and the view that shows them.
package com.tencent.qcloud.tuikit.deskchat.presenter;

import com.tencent.qcloud.tuikit.deskcommon.bean.TUIMessageBean;

import java.util.ArrayList;
import java.util.List;

public class ChatPresenter {
    public interface MessageListener {
        void onMessagesAdded(int from, int count);

        void onMessageChanged(int position);
    }

    protected final List<TUIMessageBean> messages = new ArrayList<>();
    protected MessageListener messageListener;

    public List<TUIMessageBean> getMessages() {
        return messages;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /** Messages loaded or received are appended to the conversation and shown. */
    public static void b(ChatPresenter presenter, List list) {
        int from = presenter.messages.size();
        presenter.messages.addAll(list);
        if (presenter.messageListener != null && !list.isEmpty()) {
            presenter.messageListener.onMessagesAdded(from, list.size());
        }
    }

    protected void notifyChanged(TUIMessageBean message) {
        int position = messages.indexOf(message);
        if (messageListener != null && position >= 0) {
            messageListener.onMessageChanged(position);
        }
    }
}
