/*
 * Applies one streamed reply update to the activity (mode 0) or to a ChatFragment (other modes).
 * When isDone is false and the update is new, the current message is reused if its id starts with
 * "pending_"; otherwise a fresh assistant message is appended. It then gets its content, end flag
 * and id, and follow-up work is posted 100 ms later. An update that is not new changes the message
 * found by id. When isDone is true, that message is marked ended, and the send controls return to
 * idle once the typing controller reports it is not typing.
 */
package app.chat;

import android.text.TextUtils;
import android.view.View;

import com.quadanix.activity.bean.Message;
import com.quadanix.activity.content.AIContentActivity;

import app.chat.adapter.ChatMessageAdapter;
import app.media.StreamTypingController;
import app.task.DispatchRunnable;

public final class MessageUpdater implements Runnable {
    public final int mode;
    public final Object target;
    /**
     * When true, only messageId is used; isNew, isEnd and content are ignored.
     */
    public final boolean isDone;
    public final String messageId;
    public final boolean isNew;
    public final boolean isEnd;
    /**
     * Passed to setContent, which replaces the message's content with this value rather than
     * adding to it.
     */
    public final String content;

    public MessageUpdater(Object target, boolean isDone, String messageId, boolean isNew, boolean isEnd, String content, int mode) {
        this.mode = mode;
        this.target = target;
        this.isDone = isDone;
        this.messageId = messageId;
        this.isNew = isNew;
        this.isEnd = isEnd;
        this.content = content;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AIContentActivity activity = (AIContentActivity) this.target;
                boolean isInvokeMode = this.isDone;
                String messageId = this.messageId;
                if (!isInvokeMode) {
                    boolean isNew = this.isNew;
                    String content = this.content;
                    boolean end = this.isEnd;
                    if (isNew) {
                        Message msg = activity.currentMessage;
                        // For example, a current id "pending_7" is reused and overwritten below. A
                        // null message, an empty id or "abc" leads to a new message appended at
                        // the end, with notifyItemInserted given its index, size - 1.
                        if (msg == null || TextUtils.isEmpty(msg.getMessageId()) || !msg.getMessageId().startsWith("pending_")) {
                            msg = new Message();
                            msg.setNewMsg(true);
                            msg.setRole("assistant");
                            activity.messages.add(msg);
                            activity.chatAdapter.notifyItemInserted(activity.messages.size() - 1);
                        }
                        msg.setMsgIsEnd(end);
                        msg.setContent(content);
                        // The id is set after the placeholder is chosen, so a reused placeholder
                        // takes the new id and later findMessage calls by messageId locate it.
                        msg.setMessageId(messageId);
                        activity.currentMessage = msg;
                        activity.notifyMessageChanged(messageId);
                        activity.mainHandler.postDelayed(new DispatchRunnable(18, this), 100L);
                    } else {
                        ChatMessageAdapter adapter = activity.chatAdapter;
                        if (adapter != null) {
                            // Both the message and its position are looked up by the same id.
                            Message msg = adapter.findMessage(messageId);
                            int pos = adapter.indexOfMessage(messageId);
                            if (msg != null) {
                                msg.setContent(content);
                                msg.setMsgIsEnd(end);
                            }
                            adapter.notifyItemChanged(pos);
                        }
                    }
                } else {
                    ChatMessageAdapter adapter = activity.chatAdapter;
                    if (adapter != null) {
                        Message msg = adapter.findMessage(messageId);
                        int pos = adapter.indexOfMessage(messageId);
                        if (msg != null) {
                            msg.setMsgIsEnd(true);
                        }
                        adapter.notifyItemChanged(pos);
                    }
                    StreamTypingController streamController = activity.typingController;
                    // If the controller is null or still typing, the send controls are left as
                    // they are in this branch.
                    if (streamController != null && !streamController.typing) {
                        // INVISIBLE keeps the progress container's space in the layout, while the
                        // voice progress uses GONE and gives its space up.
                        activity.sendProgressContainer.setVisibility(View.INVISIBLE);
                        activity.sendButton.setVisibility(View.VISIBLE);
                        activity.sending = false;
                        activity.voiceProgress.setVisibility(View.GONE);
                    }
                }
                return;
            }
            default: {
                ChatFragment fragment = (ChatFragment) this.target;
                boolean isInvokeMode = this.isDone;
                String messageId = this.messageId;
                if (!isInvokeMode) {
                    boolean isNew = this.isNew;
                    String content = this.content;
                    boolean end = this.isEnd;
                    if (isNew) {
                        Message msg = fragment.currentMessage;
                        if (msg == null || TextUtils.isEmpty(msg.getMessageId()) || !msg.getMessageId().startsWith("pending_")) {
                            msg = new Message();
                            msg.setNewMsg(true);
                            msg.setRole("assistant");
                            fragment.messageList.add(msg);
                            fragment.chatAdapter.notifyItemInserted(fragment.messageList.size() - 1);
                        }
                        msg.setMsgIsEnd(end);
                        msg.setContent(content);
                        msg.setMessageId(messageId);
                        fragment.currentMessage = msg;
                        // Only the fragment path sets isAborted, and it refreshes the row directly
                        // rather than through notifyMessageChanged.
                        fragment.isAborted = true;
                        ChatMessageAdapter adapter = fragment.chatAdapter;
                        adapter.notifyItemChanged(adapter.indexOfMessage(messageId));
                        fragment.mainHandler.postDelayed(new DispatchRunnable(22, this), 100L);
                    } else {
                        ChatMessageAdapter adapter = fragment.chatAdapter;
                        if (adapter != null) {
                            Message msg = adapter.findMessage(messageId);
                            int pos = adapter.indexOfMessage(messageId);
                            if (msg != null) {
                                msg.setContent(content);
                                msg.setMsgIsEnd(end);
                            }
                            adapter.notifyItemChanged(pos);
                        }
                    }
                } else {
                    ChatMessageAdapter adapter = fragment.chatAdapter;
                    if (adapter != null) {
                        Message msg = adapter.findMessage(messageId);
                        int pos = adapter.indexOfMessage(messageId);
                        if (msg != null) {
                            msg.setMsgIsEnd(true);
                        }
                        adapter.notifyItemChanged(pos);
                    }
                    StreamTypingController streamController = fragment.streamController;
                    if (streamController != null && !streamController.typing) {
                        fragment.sendProgressContainer.setVisibility(View.INVISIBLE);
                        fragment.sendIcon.setVisibility(View.VISIBLE);
                        fragment.isSending = false;
                        fragment.sendProgress.setVisibility(View.GONE);
                        // Only the fragment path calls updateStreamService after returning to
                        // idle.
                        fragment.updateStreamService();
                    }
                }
                return;
            }
        }
    }
}
