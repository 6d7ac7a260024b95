/*
 * Applies one step of a streamed assistant reply to the activity's message list and adapter on the
 * main thread. A finished or error task marks the message as ended and may restore the send
 * controls. A newMessage task appends a new assistant Message, records it as pendingMessage and
 * starts the play controller typing it out. Any other task replaces the content of the message
 * already in the adapter with the same id. That path expects the message to be there already.
 */
package app.drill.chat;

import android.view.View;

import com.quadanix.activity.bean.Message;
import com.quadanix.activity.drill.AISceneDrillActivity;

public final class ChatUpdateTask implements Runnable {

    public final AISceneDrillActivity activity;
    public final boolean finished;
    public final boolean error;
    public final String messageId;
    public final boolean newMessage;
    public final boolean messageEnd;
    public final String content;

    public ChatUpdateTask(AISceneDrillActivity activity, boolean finished, boolean error,
                          String messageId, boolean newMessage, boolean messageEnd, String content) {
        this.activity = activity;
        this.finished = finished;
        this.error = error;
        this.messageId = messageId;
        this.newMessage = newMessage;
        this.messageEnd = messageEnd;
        this.content = content;
    }

    @Override
    public final void run() {
        String message_id = messageId;
        AISceneDrillActivity act = activity;
        // Finish and error share one path and return before any content is applied, so their empty
        // content never overwrites the text.
        if (finished || error) {
            if (act.chatAdapter != null) {
                Message msg = act.chatAdapter.findMessageById(message_id);
                int idx = act.chatAdapter.indexOfMessage(message_id);
                if (msg != null) {
                    msg.setMsgIsEnd(true);
                }
                act.chatAdapter.notifyItemChanged(idx);
            }
            // Restore the send controls unless the reply is still being typed out.
            if (act.chatPlayController != null && !act.chatPlayController.typing) {
                act.sendProgress.setVisibility(View.INVISIBLE);
                act.sendText.setVisibility(View.VISIBLE);
                act.isSending = false;
                act.voiceSendProgress.setVisibility(View.GONE);
            }
            return;
        }
        if (newMessage) {
            Message msg = new Message();
            msg.setNewMsg(true);
            msg.setMsgIsEnd(messageEnd);
            msg.setContent(content);
            msg.setRole("assistant");
            msg.setMessageId(message_id);
            act.pendingMessage = msg;
            // The new message becomes the last item, and both the insert notice and the scroll
            // anchor use that last position.
            act.messageList.add(msg);
            act.chatAdapter.notifyItemInserted(act.messageList.size() - 1);
            act.scrollHelper.anchorPosition = act.messageList.size() - 1;
            // Voice is on only when voiceSwitchLayout is not selected.
            act.chatPlayController.voiceEnabled = !act.voiceSwitchLayout.isSelected();
            // voiceEnabled is set before typing starts so this reply uses the current voice switch
            // state.
            act.chatPlayController.startTyping(message_id);
        } else {
            Message msg = act.chatAdapter.findMessageById(message_id);
            int idx = act.chatAdapter.indexOfMessage(message_id);
            // content holds the whole text gathered so far, so it replaces the old text rather
            // than adding to it.
            msg.setContent(content);
            msg.setMsgIsEnd(messageEnd);
            act.chatAdapter.notifyItemChanged(idx);
        }
    }
}
