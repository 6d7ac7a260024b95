/*
 * Gives index-based access to the messages being typed, found by their id.
 */
package app.media;

import com.quadanix.activity.bean.Message;

public interface TypingMessageStore {

    void saveMessage(int index, Message message);

    int indexOfMessage(String messageId);

    Message getMessage(int index);
}
