/*
 * Asks the activity to request information for one stored message id when run, for example after
 * being posted to a handler. Mode 0 and every other mode make the same call, so the mode value
 * does not change the result.
 */
package app.chat;

import com.quadanix.activity.content.AIContentActivity;

public final class ChatSendRunnable implements Runnable {
    public final int mode;
    public final AIContentActivity activity;
    public final String messageId;

    public ChatSendRunnable(AIContentActivity activity, String messageId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        String msgId = this.messageId;
        AIContentActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int count = AIContentActivity.DEFAULT_FLAG;
                // The id is passed on as given at construction, with no null or empty check here.
                activity.requestMessageInfo(msgId);
                return;
            }
            default: {
                int count = AIContentActivity.DEFAULT_FLAG;
                activity.requestMessageInfo(msgId);
                return;
            }
        }
    }
}
