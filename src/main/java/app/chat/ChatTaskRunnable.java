/*
 * Runs one ChatFragment task, chosen by type, when posted to a handler. The tasks are: scroll to
 * the bottom, abort a broken stream, restore the send button, clear the stored account and open
 * login, or report a send failure. Any other type retries the current message by re-querying its
 * id.
 */
package app.chat;

import android.text.TextUtils;
import android.view.View;

import com.quadanix.activity.bean.Message;

import app.media.AccountNavigator;
import app.media.AppSettingsStore;

public final class ChatTaskRunnable implements Runnable {

    /**
     * Values 0 to 4 pick the named cases; any other value falls to the retry branch.
     */
    public final int type;
    public final ChatFragment activity;

    public ChatTaskRunnable(ChatFragment activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch(this.type) {
            case 0:
                this.activity.scrollHelper.scrollToBottom();
                break;
            case 1:
                // 连接中断：停止发送、释放播放并提示用户重发
                ChatFragment chat1 = this.activity;
                // Acts only while a send is in progress, so a disconnect posted after the send
                // already ended does nothing.
                if (chat1.isSending) {
                    chat1.cancelTimeout();
                    if (chat1.eventSourceClient != null) {
                        // The in-flight request is cancelled by the fragment's tag.
                        chat1.eventSourceClient.cancel(chat1.fragmentTag);
                    }

                    chat1.isSending = false;
                    chat1.stopVoicePlayer();
                    if (chat1.audioPlayer != null) {
                        chat1.audioPlayer.release();
                    }

                    chat1.isStreamEnabled = false;
                    chat1.showToast("连接中断，请点击重新发送");
                    if (chat1.mainHandler != null) {
                        // The button reset is posted as type 2 instead of being run inline, so it
                        // runs on a later turn of the main loop.
                        chat1.mainHandler.post(new ChatTaskRunnable(chat1, 2));
                    }

                    chat1.updateStreamService();
                }
                break;
            case 2:
                // 按钮复原
                ChatFragment chat3 = this.activity;
                chat3.sendProgressContainer.setVisibility(View.INVISIBLE);
                chat3.sendIcon.setVisibility(View.VISIBLE);
                chat3.sendProgress.setVisibility(View.GONE);
                break;

            case 3:
                // 清除用户信息并回到登录
                AppSettingsStore.getInstance();
                // Stored user info is cleared by saving null, and the invite code is cleared by
                // saving an empty string.
                AppSettingsStore.saveUserInfo(null);
                AppSettingsStore.getInstance().saveInviteCode("");
                AccountNavigator.navigateToLogin(this.activity.getActivity());
                break;

            case 4:
                this.activity.handleSendFailure();
                break;

            default:
                // 重试发送
                ChatFragment chat0 = this.activity;
                chat0.cancelTimeout();
                // A null currentMessage gives an empty id, which leads to the failure branch.
                String msgId = chat0.currentMessage != null ?
                        chat0.currentMessage.getMessageId() : "";
                // An empty id, or one starting with "pending_", is never re-queried; both go to
                // handleSendFailure.
                if (!TextUtils.isEmpty(msgId) && !msgId.startsWith("pending_")) {
                    Message original = chat0.chatAdapter.findMessage(msgId);
                    if (original != null) {
                        // The adapter's copy of the message is set back to not ended before the
                        // query.
                        original.setMsgIsEnd(false);
                    }
                    if (chat0.ttsPlayer != null) {
                        // Any cached TTS audio for this id is deleted before playback is stopped
                        // and the message is queried again.
                        chat0.ttsPlayer.deleteCachedAudio(msgId);
                    }
                    chat0.stopVoicePlayer();
                    // The retry counter starts again at 0 for this new query.
                    chat0.retryCount = 0;
                    chat0.queryMessageInfo(msgId);
                } else {
                    // 没有可用的消息 id 时按发送失败处理
                    chat0.handleSendFailure();
                }
        }

    }
}
