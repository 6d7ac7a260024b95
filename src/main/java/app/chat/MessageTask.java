/*
 * Acts on the chat list at one position. Mode 0 plays the message at that index through the chat
 * adapter, mode 1 stops it, and every other mode scrolls the history list to that position.
 * onAppendText posts mode 0 with the position it looked up.
 */
package app.chat;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quadanix.activity.bean.Message;
import com.quadanix.activity.content.AIContentActivity;

public final class MessageTask implements Runnable {
    public final int mode;
    public final AIContentActivity activity;
    public final int position;

    public MessageTask(AIContentActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AIContentActivity activity = this.activity;
                int i = this.position;
                // Indexes outside the list, e.g. -1 from an unknown id, return without effect.
                if (i < 0 || i >= activity.messages.size()) {
                    return;
                }
                Message msg = (Message) activity.messages.get(i);
                if (msg != null) {
                    activity.chatAdapter.playMessage(msg.getMessageId());
                }
                return;
            }
            case 1: {
                AIContentActivity activity = this.activity;
                int i = this.position;
                if (i < 0 || i >= activity.messages.size()) {
                    return;
                }
                Message msg = (Message) activity.messages.get(i);
                if (msg != null) {
                    activity.chatAdapter.stopMessage(msg.getMessageId());
                }
                return;
            }
            default: {
                AIContentActivity activity = this.activity;
                LinearLayoutManager layoutManager = (LinearLayoutManager) activity.historyList.getLayoutManager();
                if (layoutManager != null) {
                    // Offset 0 aligns the item's top with the list's top edge. This branch does no
                    // range check of its own.
                    layoutManager.scrollToPositionWithOffset(this.position, 0);
                }
                return;
            }
        }
    }
}
