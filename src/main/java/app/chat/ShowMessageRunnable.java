/*
 * Defers a ChatFragment.queryMessageInfo call for one message id to whichever thread runs it.
 * Every type value makes the same call.
 */
package app.chat;

public final class ShowMessageRunnable implements Runnable {

    public final int type;
    public final ChatFragment activity;
    /**
     * The id passed unchanged to queryMessageInfo.
     */
    public final String messageId;

    public ShowMessageRunnable(ChatFragment activity, String messageId, int type) {
        this.type = type;
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        switch(this.type) {
            case 0:
                activity.queryMessageInfo(messageId);
                return;
            default:
                activity.queryMessageInfo(messageId);
        }
    }
}
