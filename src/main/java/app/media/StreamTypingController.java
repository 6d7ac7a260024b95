/*
 * Reveals a message one character at a time on the main thread, re-scheduling itself through
 * TypingStepTask. The delay grows after punctuation, line breaks and word ends. Each step looks
 * the message up by id in the store, appends the next character, saves the message back and
 * reports the character to the callback. While no character is ready, or the message is finished
 * but not marked as the end, it polls every 100 ms. The stopped and pendingStep fields let
 * stopTyping cut the chain between steps.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import com.quadanix.activity.bean.Message;

public final class StreamTypingController {

    /**
     * Optional: with no callback set, errors and progress are not reported.
     */
    public TypingCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TypingStepTask pendingStep;
    /**
     * Base per-character delay in ms, set by setSpeed. The three final delays below are added on
     * top of it for punctuation, newlines and word ends.
     */
    public long currentDelay = 20L;
    public final long sentenceDelay = 100L;
    public final long lineDelay = 150L;
    public final long wordDelay = 10L;
    public boolean stopped = false;
    public final TypingMessageStore messages;
    public boolean typing = false;
    public boolean voiceEnabled = false;

    public StreamTypingController(TypingMessageStore messages) {
        this.messages = messages;
    }

    /**
     * Only the latest step is tracked, whether a character step or a 100 ms poll, and it is
     * removed here.
     */
    public final void stopTyping() {
        this.stopped = true;
        if (this.pendingStep != null) {
            this.handler.removeCallbacks(this.pendingStep);
            this.pendingStep = null;
        }
        this.typing = false;
    }

    public final void setSpeed(int speed) {
        if (speed < 1) speed = 1;
        if (speed > 10) speed = 10;
        // Speed is clamped to 1..10 and maps linearly to the delay: 1 gives 46 ms, 5 gives 30 ms
        // and 10 gives 10 ms.
        this.currentDelay = 50L - (speed * 4);
    }

    public final void startTyping(String messageId) {
        // Clearing stopped lets a controller that was stopped type again.
        this.stopped = false;
        int idx = this.messages.indexOfMessage(messageId);
        if (idx == -1) {
            this.typing = false;
            TypingCallback cb = this.callback;
            if (cb == null) return;
            cb.onError("Message not found for stream typing");
            return;
        }
        Message message = this.messages.getMessage(idx);
        if (message == null) {
            this.typing = false;
            TypingCallback cb = this.callback;
            if (cb == null) return;
            cb.onError("Message is null for stream typing");
            return;
        }
        this.typing = true;
        this.typeNext(messageId);
    }

    public final void typeNext(String messageId) {
        if (this.stopped) {
            this.typing = false;
            return;
        }
        // The index is looked up again on each step instead of being kept, so every step works
        // from the store's current position for this id.
        int idx = this.messages.indexOfMessage(messageId);
        Handler h;
        if (idx == -1) {
            this.typing = false;
            TypingCallback cb = this.callback;
            if (cb == null) return;
            cb.onError("Message not found during stream typing");
            return;
        }
        Message message = this.messages.getMessage(idx);
        if (message == null) {
            this.typing = false;
            TypingCallback cb = this.callback;
            if (cb == null) return;
            cb.onError("Message is null during stream typing");
            return;
        }
        if (message.isFinished()) {
            // Finished alone does not complete typing. Without the end flag, the message is polled
            // again in 100 ms.
            if (message.isMsgIsEnd()) {
                message.setComplete(true);
                this.typing = false;
                this.messages.saveMessage(idx, message);
                TypingCallback cb = this.callback;
                if (cb != null) cb.onTypingFinished(messageId);
                AnalyticsHelper.trackWithCampaign("ai_sse_render_diagnose", "sse_typing_writer", "mid=" + messageId + ";finish=" + message.isFinished() + ";displayC=" + message.getDisplayedContent() + ";content=" + message.getDisplayedContent());
            } else {
                h = this.handler;
                TypingStepTask task = new TypingStepTask(this, messageId, 0);
                this.pendingStep = task;
                h.postDelayed(task, 100L);
            }
            return;
        }
        // No character is available yet, so the same message is checked again in 100 ms without
        // advancing.
        if (!message.canShowNextChar()) {
            h = this.handler;
            TypingStepTask task2 = new TypingStepTask(this, messageId, 2);
            this.pendingStep = task2;
            h.postDelayed(task2, 100L);
            return;
        }
        char ch = message.getNextChar();
        message.appendToDisplay(ch);
        this.messages.saveMessage(idx, message);
        TypingCallback cb = this.callback;
        // position is the zero-based index of the character just shown, which is one less than
        // currentIndex after the append.
        if (cb != null) cb.onCharTyped(ch, messageId, message.getCurrentIndex() - 1);
        int pos = message.getCurrentIndex();
        int index = pos - 1;
        String content = message.getContent();
        long delay = this.currentDelay;
        long base = this.sentenceDelay;
        // With the default 20 ms: '.' gives 120 ms, ',' gives 70 ms, ';' gives 53 ms (100 divided
        // by 3 is 33 in integer division) and '\n' gives 170 ms.
        if (ch == '.' || ch == '!' || ch == '?') {
            delay += base;
        } else if (ch == ',') {
            delay += base / 2;
        } else if (ch == ';' || ch == ':') {
            delay += base / 3;
        } else if (ch == '\n') {
            delay += this.lineDelay;
        }
        // A space right after a letter adds 10 ms. The index > 0 check keeps pos - 2 from going
        // negative.
        if (ch == ' ' && index > 0) {
            int prevIndex = pos - 2;
            char prev = content.charAt(prevIndex);
            if (Character.isLetter(prev)) {
                delay += this.wordDelay;
            }
        }
        Handler h2 = this.handler;
        TypingStepTask task3 = new TypingStepTask(this, messageId, 1);
        // Storing the newest task in pendingStep is what lets stopTyping remove it.
        this.pendingStep = task3;
        h2.postDelayed(task3, delay);
    }
}
