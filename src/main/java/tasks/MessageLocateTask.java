/*
 * Keeps a content screen, a message and a kind, and when run resends that message's text and
 * images only if all three allow it.
 */
package tasks;

import com.quadanix.activity.bean.Message;
import com.quadanix.activity.content.AIContentActivity;

/**
 * Posted to the content screen's list once the latest page has replaced an older one (kind 14):
 * the user message that was held back while the older page was shown is sent now, which adds its
 * bubble at the end of the list and opens the reply stream.
 */
public final class MessageLocateTask implements Runnable {
    public final AIContentActivity activity;
    public final Message message;
    public final int kind;

    public MessageLocateTask(AIContentActivity activity, Message message, int kind, boolean unused) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 14, a null message or a finishing screen makes run do nothing, so a
        // post that arrives after the screen starts closing sends nothing.
        if (kind == 14 && message != null && !activity.isFinishing()) {
            activity.sendMessage(message.getContent(), message.getImages(), false);
        }
    }
}
