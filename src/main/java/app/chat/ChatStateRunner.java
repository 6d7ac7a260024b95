package app.chat;

import android.text.TextUtils;

import com.quadanix.activity.bean.Message;
import com.quadanix.activity.content.AIContentActivity;

import app.media.AccountNavigator;
import app.media.AppSettingsStore;
import app.media.AutoScroller;
import app.media.TtsSpeechController;

/**
 * The mode picks one action on the activity. 0 scrolls to the bottom, 1 schedules a scroll, 2 logs
 * out, 3 handles a failed reply stream (a retryable failure entry), and anything else polls the
 * current reply again.
 */
public final class ChatStateRunner implements Runnable {
    public final int mode;
    public final AIContentActivity activity;

    public ChatStateRunner(AIContentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AIContentActivity activity = this.activity;
        switch (mode) {
            case 0:
                AutoScroller scroller = activity.autoScroller;
                if (scroller != null) {
                    scroller.scrollToBottom();
                }
                return;
            case 1:
                activity.autoScroller.scheduleScroll();
                return;
            case 2:
                // Stored user info and the invite code are cleared before navigating to login.
                AppSettingsStore.getInstance().saveUserInfo(null);
                AppSettingsStore.getInstance().saveInviteCode("");
                AccountNavigator.navigateToLogin(activity, "");
                return;
            case 3:
                int count = AIContentActivity.DEFAULT_FLAG;
                activity.handleStreamError();
                return;
            default:
                Message lastMsg = activity.currentMessage;
                String msgId = lastMsg != null ? lastMsg.getMessageId() : "";
                // Only a reply with a real id is polled again. An empty id, or one starting with
                // "pending_", falls back to the stream-failure path.
                if (!TextUtils.isEmpty(msgId) && !msgId.startsWith("pending_")) {
                    Message m = activity.chatAdapter.findMessage(msgId);
                    if (m != null) {
                        m.setMsgIsEnd(false);
                    }
                    TtsSpeechController ttsController = activity.speechSession;
                    if (ttsController != null) {
                        // Cached audio for this id is deleted before the reply is requested again.
                        ttsController.deleteCachedAudio(msgId);
                    }
                    activity.resetSendState();
                    // The retry counter restarts at 0 for the new request.
                    activity.retryCount = 0;
                    activity.requestMessageInfo(msgId);
                } else {
                    activity.handleStreamError();
                }
                return;
        }
    }
}
