package app.chat;

import com.quadanix.activity.bean.Message;

// 按位置取出消息，交给 chatAdapter 处理
public final class MessageActionRunnable implements Runnable {

    public final int type;                    // 0=removeMessage  其他=resendMessage
    public final ChatFragment fragment;
    public final int position;

    public MessageActionRunnable(ChatFragment fragment, int position, int type) {
        this.type = type;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        int pos;
        Message msg;
        switch(this.type) {
            case 0:
                pos = this.position;
                // A position outside 0 to size-1, or a null entry, is skipped without throwing.
                if (pos >= 0) {
                    int size = this.fragment.messages.size();
                    if (pos < size) {
                        msg = (Message) this.fragment.messages.get(this.position);
                        if (msg != null) {

                            ChatFragment owner = this.fragment;
                            // The position is only used to find the message. Removal and resend
                            // both go by message id.
                            owner.chatAdapter.removeMessage(msg.getMessageId());
                        }
                    }
                }

                break;

            default:
                pos = this.position;
                if (pos >= 0) {
                    int size = this.fragment.messages.size();
                    if (pos < size) {


                        msg = (Message) this.fragment.messages.get(this.position);
                        if (msg != null) {

                            ChatFragment owner = this.fragment;
                            owner.chatAdapter.resendMessage(msg.getMessageId());
                        }
                    }
                }
        }

    }
}
