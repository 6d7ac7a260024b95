/*
 * Finds the message at the stored position in ChatFragment.messageList when it runs, not when it
 * is created. If the list changed in between, the lookup can find a different message or none.
 * Positions outside the list and null entries are skipped.
 */
package app.chat;

import com.quadanix.activity.bean.Message;

// 按位置取出消息，交给 chatAdapter 停止 (0) 或播放 (其他) 其语音
public final class MessageActionRunnable implements Runnable {

    public final int type;                    // 0=stopMessage  其他=playMessage
    public final ChatFragment fragment;
    /**
     * Index into messageList, checked against the list's size at run time.
     */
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
                if (pos >= 0) {
                    int size = this.fragment.messageList.size();
                    // For example, position 3 with 3 messages is skipped, because the valid
                    // indices are 0 to 2.
                    if (pos < size) {
                        msg = (Message) this.fragment.messageList.get(this.position);
                        if (msg != null) {

                            ChatFragment owner = this.fragment;
                            // The position is only used to find the message. Stop and play
                            // both go by message id.
                            owner.chatAdapter.stopMessage(msg.getMessageId());
                        }
                    }
                }

                break;

            default:
                pos = this.position;
                if (pos >= 0) {
                    int size = this.fragment.messageList.size();
                    if (pos < size) {


                        msg = (Message) this.fragment.messageList.get(this.position);
                        if (msg != null) {

                            ChatFragment owner = this.fragment;
                            owner.chatAdapter.playMessage(msg.getMessageId());
                        }
                    }
                }
        }

    }
}
