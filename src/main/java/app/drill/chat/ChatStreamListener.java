/*
 * Receives a streamed chat reply one JSON event at a time and turns each event into work posted to
 * the activity's main handler. onMessage reports failure codes and reads a stored assistant-count
 * threshold for ChatItemTask. It then gathers text chunks in the activity's inputBuffer and posts
 * ChatUpdateTask snapshots of the whole text so far. A "done" event sends the final text and
 * empties the buffer, so the next reply starts fresh. onError and onClosed both finish whatever
 * reply pendingMessage points to.
 */
package app.drill.chat;

import android.text.TextUtils;

import com.quadanix.activity.drill.AISceneDrillActivity;
import com.tencent.mmkv.MMKV;

import app.media.AppSettingsStore;
import app.media.ResponseCallback;
import app.task.DispatchRunnable;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONObject;

public final class ChatStreamListener implements ResponseCallback {

    public final AISceneDrillActivity activity;

    public ChatStreamListener(AISceneDrillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnect() {
    }

    @Override
    public final void onMessage(String id, String data) {
        try {
            JSONObject json = new JSONObject(data);
            // Missing keys become empty strings, so later checks need only test for emptiness.
            String tmp_code = json.has("code") ? json.getString("code") : "";
            String tmp_msg = json.has("message") ? json.getString("message") : "";
            String message_id = json.has("messageId") ? json.getString("messageId") : "";
            String response_type = json.has("event") ? json.getString("event") : "";
            String tmp_content = json.has("content") ? json.getString("content") : "";
            if (json.has("times")) {
                String times = json.getString("times");
                if (times != null && !TextUtils.isEmpty(times)) {
                    try {
                        Integer.parseInt(times);
                    } catch (Exception ex) {
                    }
                }
            }
            // A missing or other code counts as failure, but the event is still processed below,
            // so its content is still shown.
            boolean success = "00".equalsIgnoreCase(tmp_code);
            AISceneDrillActivity act = this.activity;
            try {
                if (!success) {
                    if (!TextUtils.isEmpty(tmp_msg)) {
                        act.showToast(tmp_msg);
                    }
                    if ("0001".equalsIgnoreCase(tmp_code)) {
                        act.mainHandler.post(new DispatchRunnable(26, this));
                    }
                }
                AppSettingsStore.getInstance();
                // The stored threshold is read again on every event; a missing or non-numeric
                // value skips the icon check.
                String chats = MMKV.defaultMMKV().decodeString("key_data_file_chatTimes_min");
                if (!TextUtils.isEmpty(chats)) {
                    try {
                        int count = Integer.parseInt(chats);
                        // Action 2 reaches the default branch of ChatItemTask, where count serves
                        // as the assistant-message threshold.
                        act.mainHandler.post(new ChatItemTask(act, count, 2));
                    } catch (Exception ex) {
                    }
                }
                // newMessage is autoScroll, so a "done" with no earlier delta still creates the
                // message, marked as ended at once.
                if ("done".equalsIgnoreCase(response_type)) {
                    act.inputBuffer.append(tmp_content);
                    String full = act.inputBuffer.toString();
                    // The posted string is a snapshot, so emptying the buffer just after cannot
                    // change what the task shows.
                    act.mainHandler.post(new ChatUpdateTask(act, false, false, message_id, act.autoScroll, true, full));
                    int len = act.inputBuffer.length();
                    act.inputBuffer.delete(0, len);
                } else if ("delta".equalsIgnoreCase(response_type)) {
                    // Empty deltas post nothing and leave autoScroll set, so the first chunk with
                    // text is still the one that creates the message.
                    if (!TextUtils.isEmpty(tmp_content)) {
                        act.inputBuffer.append(tmp_content);
                        String full = act.inputBuffer.toString();
                        act.mainHandler.post(new ChatUpdateTask(act, false, false, message_id, act.autoScroll, false, full));
                        // Only the first chunk of a reply creates a new message.
                        act.autoScroll = false;
                    }
                }
            } catch (Exception ex) {
                // Failures after parsing are logged here so one bad event does not end the stream
                // callback.
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onError(IOException ex, Response response) {
        AISceneDrillActivity act = this.activity;
        // With no pending message the id is empty, and ChatUpdateTask looks up that empty id.
        String mid = act.pendingMessage != null ? act.pendingMessage.getMessageId() : "";
        act.mainHandler.post(new ChatUpdateTask(act, false, true, mid, act.autoScroll, false, ""));
    }

    @Override
    public final void onClosed() {
        AISceneDrillActivity act = this.activity;
        String mid = act.pendingMessage != null ? act.pendingMessage.getMessageId() : "";
        // Sets finished rather than error; ChatUpdateTask treats both the same way.
        act.mainHandler.post(new ChatUpdateTask(act, true, false, mid, act.autoScroll, false, ""));
    }
}
