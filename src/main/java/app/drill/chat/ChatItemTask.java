/*
 * A Runnable posted to the drill activity's main handler that carries out one of three chat UI
 * updates, chosen by action. Action 0 marks the message at position index of the activity's
 * messageList as playing in the adapter and clears the flag on every other item. Action 1 clears
 * the playing flag for that message only. Any other action treats index as a count and shows
 * createDrillIcon once enough assistant messages are in messageList.
 */
package app.drill.chat;

import android.text.TextUtils;
import android.view.View;

import com.quadanix.activity.bean.Message;
import com.quadanix.activity.drill.AISceneDrillActivity;

import app.chat.adapter.ChatAdapter;

import java.util.ArrayList;

public final class ChatItemTask implements Runnable {

    /**
     * Selects the branch in run: 0 marks as playing, 1 stops playing, anything else checks the
     * icon threshold.
     */
    public final int action;
    public final AISceneDrillActivity activity;
    /**
     * A messageList position for actions 0 and 1; for other actions, the number of assistant
     * messages needed.
     */
    public final int index;

    public ChatItemTask(AISceneDrillActivity activity, int index, int action) {
        this.action = action;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        AISceneDrillActivity act = this.activity;
        switch (action) {
            case 0:
                // An index outside messageList makes the task do nothing, so a stale position
                // posted earlier cannot throw.
                if (index >= 0 && index < act.messageList.size()) {
                    Message msg = (Message) act.messageList.get(index);
                    if (msg != null) {
                        ChatAdapter adapter = act.chatAdapter;
                        String messageId = msg.getMessageId();
                        // A null or empty id leaves every item untouched.
                        if (!TextUtils.isEmpty(messageId)) {
                            // Only the item with this id stays marked as playing.
                            ArrayList items = adapter.items;
                            // Items are matched by id rather than by index, so the loop works even
                            // if the adapter's list and messageList hold items at different
                            // positions; only the positions that change are notified.
                            for (int i = 0; i < items.size(); i++) {
                                Message item = (Message) items.get(i);
                                if (item.isPlaying() && !messageId.equals(item.getMessageId())) {
                                    item.setPlaying(false);
                                    adapter.notifyItemChanged(i);
                                }
                                if (!item.isPlaying() && messageId.equals(item.getMessageId())) {
                                    item.setPlaying(true);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                if (index >= 0 && index < act.messageList.size()) {
                    Message msg = (Message) act.messageList.get(index);
                    if (msg != null) {
                        ChatAdapter adapter = act.chatAdapter;
                        String messageId = msg.getMessageId();
                        if (!TextUtils.isEmpty(messageId)) {
                            ArrayList items = adapter.items;
                            for (int i = 0; i < items.size(); i++) {
                                Message item = (Message) items.get(i);
                                // Only a matching item that is still playing is changed, so a
                                // repeated stop costs no redraw.
                                if (item.isPlaying() && messageId.equals(item.getMessageId())) {
                                    item.setPlaying(false);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
                break;
            default:
                // Once the icon is visible the count is skipped, so it is never hidden again here.
                if (act.createDrillIcon.getVisibility() != View.VISIBLE) {
                    int count = 0;
                    for (int i = 0; i < act.messageList.size(); i++) {
                        Message m = (Message) act.messageList.get(i);
                        // The role is compared ignoring case, and a null role does not count.
                        if ("assistant".equalsIgnoreCase(m.getRole())) {
                            count++;
                        }
                    }
                    boolean has_intro = !TextUtils.isEmpty(act.openingText);
                    // With index 3, an opening text raises the threshold to 4 assistant messages;
                    // without one, 3 are enough.
                    int threshold = has_intro ? (index + 1) : index;
                    if (count >= threshold) {
                        act.createDrillIcon.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
