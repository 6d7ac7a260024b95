/*
 * Couples the chat tab's typewriter to its speech engine and UI, writing straight into the
 * fragment's views and flags. Each typed character redraws the reply and, with sound on, is queued
 * for speech under its message id. Finishing or failing restores the send button and clears
 * isSending. Speech start sets isPlaybackPending and marks the playing row; flush, play, segment
 * and cancel clear it. Every flag change is followed by updateStreamService, so the service sees
 * the new state.
 */
package app.chat;

import android.text.TextUtils;
import android.view.View;

import com.quadanix.activity.bean.Message;

import app.media.TtsEventSink;
import app.media.TtsSpeechController;
import app.media.TypingCallback;

/**
 * The chat tab's typewriter and speech callbacks (ChatViewCallback and ChatEventListener of the
 * content screen in one): typed characters are rendered and, with voice on, spoken; speech start
 * and end animate the reply's voice icons and keep the playback service running meanwhile. Text
 * passed to the speech callbacks is a message id.
 */
public final class ChatStreamCallback implements TypingCallback, TtsEventSink {
    public final ChatFragment fragment;

    public ChatStreamCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    // The voice switch is selected while sound is off.
    private boolean voiceOn() {
        // A missing switch counts as sound off, so no speech is attempted.
        return fragment.voiceSwitchText != null && !fragment.voiceSwitchText.isSelected();
    }

    // 文字打完了
    @Override
    public void onTypingFinished(String messageId) {
        ChatFragment host = this.fragment;
        // The reply's copy, like and voice actions appear only once typing ends.
        host.copyIcon.setVisibility(View.VISIBLE);
        host.zanIcon.setVisibility(View.VISIBLE);
        host.voiceIcon.setVisibility(View.VISIBLE);
        // 语音开启时结束本次合成的文本
        if (voiceOn() && host.ttsPlayer != null) {
            host.ttsPlayer.reset();
        }
        // The progress indicator is swapped back for the send icon so the next message can be
        // sent.
        host.sendProgressContainer.setVisibility(View.INVISIBLE);
        host.sendIcon.setVisibility(View.VISIBLE);
        host.sendProgress.setVisibility(View.GONE);
        host.isSending = false;
        // Runs after isSending is cleared, so the service decision uses the updated flag.
        host.updateStreamService();
    }

    // 打字机逐字回调：刷新气泡，语音开启时同步朗读
    @Override
    public void onCharTyped(char c, String messageId, int position) {
        ChatFragment host = this.fragment;
        // The bubble is redrawn on every character, not batched.
        host.renderReply();
        TtsSpeechController tts = host.ttsPlayer;
        if (tts != null && voiceOn()) {
            // The message id is passed first, so the following character is spoken as part of that
            // message's segment.
            tts.speakSegment(messageId);
            tts.speak(String.valueOf(c));
        }
    }

    @Override
    public void onError(String msg) {
        // Restores the send button as on finish, but leaves the reply actions hidden and does not
        // reset the speech player.
        ChatFragment host = this.fragment;
        host.sendProgressContainer.setVisibility(View.INVISIBLE);
        host.sendProgress.setVisibility(View.GONE);
        host.sendIcon.setVisibility(View.VISIBLE);
        host.isSending = false;
        host.updateStreamService();
    }

    // 开始朗读：列表中的该条显示播放，当前回复的语音图标动起来
    @Override
    public void onAppendText(String text) {
        ChatFragment host = this.fragment;
        // Unlike voiceOn(), this reads the switch without a null check.
        if (host.voiceSwitchText.isSelected()) {
            return;
        }
        // Marks speech as pending before the service update, so playback keeps the service
        // running.
        host.isPlaybackPending = true;
        host.updateStreamService();
        // The text is a message id. If no row matches, the index is -1 and is still stored as
        // playingPosition.
        int index = host.findMessageIndex(text);
        host.scheduleVoiceUpdate(index);
        host.playingPosition = index;
        // For the current reply the icon is updated; for an older row it is animated instead.
        if (isCurrent(text)) {
            host.updateVoiceIcon();
        } else {
            host.animateVoiceIcon();
        }
    }

    @Override
    public void onFlushText(String text) {
        // Flush, play and segment events all end speech the same way.
        finished(text);
    }

    @Override
    public void onPlayText(String text) {
        finished(text);
    }

    @Override
    public void onSegment(String text) {
        finished(text);
    }

    @Override
    public void onCancel() {
        // Only clears the pending flag; no row is scrolled to and no icon is changed.
        ChatFragment host = this.fragment;
        host.isPlaybackPending = false;
        host.updateStreamService();
    }

    // 朗读结束（或被打断）：该条停止播放，图标复位
    private void finished(String text) {
        ChatFragment host = this.fragment;
        host.isPlaybackPending = false;
        host.updateStreamService();
        // For an id not found in the list, the view first falls back to the stored playing
        // position.
        int index = host.findMessageIndex(text);
        if (index == -1) {
            host.scrollToPlayingPosition();
        }
        host.scrollToMessage(index);
        if (isCurrent(text)) {
            host.animateVoiceIcon();
        }
    }

    private boolean isCurrent(String text) {
        // Empty or null ids never match, so nothing is treated as the current reply.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        Message last = this.fragment.currentMessage;
        // With no current message, the comparison is against the empty string, which a non-empty
        // id never equals.
        String msgId = last != null ? last.getMessageId() : "";
        // The comparison ignores case, so "A1" matches "a1".
        return text.equalsIgnoreCase(msgId);
    }
}
