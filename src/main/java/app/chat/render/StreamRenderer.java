/*
 * Receives server-sent-event callbacks for one chat stream and renders them into a ChatFragment
 * reached through fragmentRef, dropping the work whenever that fragment is gone, not added or
 * detached. onMessage parses each JSON packet, re-arms a 120-second timeout, reacts to status
 * codes and gathers "delta" content in the fragment's shared displayBuffer, then posts the text on
 * "done" and empties the buffer. onError, onClosed and onAbort end the stream through the
 * fragment, and the first two report a diagnostics event at most once. Every callback casts
 * fragmentRef to a WeakReference without a check, so it must be set before the stream starts.
 */
package app.chat.render;

import android.os.Handler;
import android.text.TextUtils;

import app.media.AnalyticsHelper;
import app.media.ResponseCallback;
import app.media.StreamTypingController;

import app.chat.ChatFragment;
import app.chat.ChatTaskRunnable;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Response;

import org.json.JSONObject;

public final class StreamRenderer implements ResponseCallback {

    // Set once the first SSE message reached a live fragment.
    public boolean hasReceivedMessage;
    // Diagnostics are reported at most once per stream.
    public boolean diagnosticsLogged;
    // WeakReference to the owning ChatFragment.
    public Object fragmentRef;

    /**
     * Builds a semicolon-separated key=value string and sends it as a single analytics event. For
     * a live fragment holding 12 buffered characters, the string reads
     * "fd=false;em=true;bc=12;hc=true;hd=false;it=false;mid=…;cid=…".
     */
    public void logDiagnostics(ChatFragment fragment, boolean fragmentDestroyed, String source) {
        if (this.diagnosticsLogged) {
            return;
        }
        // The flag is set before the try, so an exception while building the string still prevents
        // any later report.
        this.diagnosticsLogged = true;
        try {
            String massgeID = (fragment == null || fragment.currentMessage == null) ? "" : fragment.currentMessage.getMessageId();
            String cid = fragment == null ? "" : fragment.conversationId;
            StringBuilder ext = new StringBuilder();
            ext.append("fd=").append(fragmentDestroyed);
            ext.append(";em=").append(hasReceivedMessage);
            // Buffer, content and typing state are read only when the caller says the fragment is
            // usable, because otherwise it may be null or detached.
            if (!fragmentDestroyed && fragment != null) {
                boolean itemHasContent = fragment.currentMessage != null && !TextUtils.isEmpty(fragment.currentMessage.getContent());
                boolean itemHasDisplayContent = fragment.currentMessage != null && !TextUtils.isEmpty(fragment.currentMessage.getDisplayedContent());
                ext.append(";bc=").append(fragment.displayBuffer.length());
                ext.append(";hc=").append(itemHasContent);
                ext.append(";hd=").append(itemHasDisplayContent);
                StreamTypingController typingController = fragment.streamController;
                ext.append(";it=").append(typingController != null && typingController.typing);
            }
            ext.append(";mid=").append(massgeID);
            ext.append(";cid=").append(cid);
            // Any exception here is swallowed, so diagnostics can never interrupt a stream
            // callback.
            AnalyticsHelper.trackWithCampaign("ai_sse_render_diagnose", source, ext.toString());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onConnect() {
        ChatFragment fragment = (ChatFragment) ((WeakReference<?>) fragmentRef).get();
        if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
            return;
        }
    }

    @Override
    public void onMessage(String id, String result) {
        ChatFragment fragment = (ChatFragment) ((WeakReference<?>) fragmentRef).get();
        // A packet that arrives for an unusable fragment is reported and dropped, and
        // hasReceivedMessage stays false.
        if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
            StringBuilder ext = new StringBuilder();
            ext.append("isNull:").append(fragment == null);
            if (fragment != null) {
                ext.append("isAdded:").append(fragment.isAdded());
                ext.append(";isDetached:").append(fragment.isDetached());
            }
            AnalyticsHelper.trackWithCampaign("ai_sse_render_diagnose", "sse frament onMessage", ext.toString());
            return;
        }
        hasReceivedMessage = true;
        // Re-arm the stream timeout on every incoming message.
        Handler handler = fragment.timeoutHandler;
        if (handler != null) {
            if (fragment.timeoutRunnable != null) {
                handler.removeCallbacks(fragment.timeoutRunnable);
            }
            // The previous runnable is removed first, so only one timeout is pending, firing
            // 120000 ms after the latest packet.
            fragment.timeoutRunnable = new ChatTaskRunnable(fragment, 1);
            handler.postDelayed(fragment.timeoutRunnable, 120000);
        }
        try {
            JSONObject resultJson = new JSONObject(result);
            // Missing keys become "", so a packet without "code" still takes the non-"00" branch
            // below.
            String code = resultJson.has("code") ? resultJson.getString("code") : "";
            String msg = resultJson.has("message") ? resultJson.getString("message") : "";
            String massgeID = resultJson.has("messageId") ? resultJson.getString("messageId") : "";
            String event = resultJson.has("event") ? resultJson.getString("event") : "";
            String content = resultJson.has("content") ? resultJson.getString("content") : "";
            String isLimite = null;
            int remainTimes = 0;
            // An absent "times" leaves isLimite null, and a non-numeric value gives remainTimes 0.
            if (resultJson.has("times")) {
                isLimite = resultJson.getString("times");
                if (!TextUtils.isEmpty(isLimite)) {
                    try {
                        remainTimes = Integer.parseInt(isLimite);
                    } catch (Exception e) {
                        remainTimes = 0;
                    }
                }
            }
            String vip = resultJson.has("vip") ? resultJson.getString("vip") : null;
            // Only "1", in any case, counts as VIP, and a missing or other value gives false.
            boolean isVip = vip != null && ("1".equalsIgnoreCase(vip));
            if ("0003".equalsIgnoreCase(code)){
                fragment.refreshVipState(false, isVip,0, true, false);
            }
            // Processing goes on after an error code, so content in such a packet is still
            // rendered, and "0003" gets both the refresh above and this toast path.
            if (!"00".equalsIgnoreCase(code)) {
                if (!TextUtils.isEmpty(msg)) {
                    fragment.showToast(msg);
                }
                if ("0001".equalsIgnoreCase(code)) {
                    fragment.mainHandler.post(new ChatTaskRunnable(fragment,3));
                }
            }
            boolean isDone = "done"
                    .equalsIgnoreCase(event);
            StringBuffer buffer = fragment.displayBuffer;
            if (isDone) {
                // Refresh the VIP state once per request when the final packet carries vip and times.
                if (!fragment.isRequestFinished && !"null".equals(vip) && !"null".equals(isLimite) && !TextUtils.isEmpty(vip) && !TextUtils.isEmpty(isLimite)) {
                    fragment.isRequestFinished = true;
                    fragment.refreshVipState(false, isVip, remainTimes, false, true);
                }
                // The "done" content is appended before posting, so deltas "Hel" and "lo" followed
                // by done "!" post "Hel", then "Hello", then the final "Hello!".
                buffer.append(content);
                ChatFragment.postStreamUpdate(fragment, buffer.toString(), massgeID, fragment.isAutoScroll, true, false);
                // Clearing the buffer after the final post makes the next request start from empty
                // text.
                buffer.delete(0, buffer.length());
            } else if ("delta"
                    .equalsIgnoreCase(event)) {
                // Empty deltas are skipped, which also keeps isAutoScroll unchanged.
                if (!TextUtils.isEmpty(content)) {
                    String delta = buffer.append(content).toString();
                    ChatFragment.postStreamUpdate(fragment, delta, massgeID, fragment.isAutoScroll, false, false);
                    // Only the first non-empty delta carries the auto-scroll request, and "done"
                    // uses whatever value remains.
                    fragment.isAutoScroll = false;
                }
            }
        } catch (Exception ex) {
            // Parse failures are only printed, and the timeout has already been re-armed for this
            // packet.
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(IOException ex, Response response) {
        ChatFragment fragment = (ChatFragment) ((WeakReference<?>) fragmentRef).get();
        if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
            logDiagnostics(fragment, true, "onError");
            return;
        }
        logDiagnostics(fragment, false, "onError");
        // Cancelling the timeout first keeps it from firing after the error handling has been
        // posted.
        fragment.cancelTimeout();
        fragment.mainHandler.post(new ChatTaskRunnable(fragment, 4));
    }

    @Override
    public void onClosed() {
        ChatFragment fragment = (ChatFragment) ((WeakReference<?>) fragmentRef).get();
        if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
            logDiagnostics(fragment, true, "onClosed");
            return;
        }
        logDiagnostics(fragment, false, "onClosed");
        String messageId = fragment.currentMessage != null ? fragment.currentMessage.getMessageId() : "";
        fragment.cancelTimeout();
        // Posts an empty text with the current message id and the last flag set, without touching
        // displayBuffer.
        ChatFragment.postStreamUpdate(fragment, "", messageId, fragment.isAutoScroll, false, true);
    }

    @Override
    public void onAbort(Throwable exc) {
        ChatFragment fragment = (ChatFragment) ((WeakReference<?>) fragmentRef).get();
        // Unlike onError and onClosed, an abort sends no diagnostics and does not cancel the
        // timeout here.
        if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
            return;
        }
        exc.toString();
        fragment.mainHandler.post(new ChatTaskRunnable(fragment,5));
    }

}
