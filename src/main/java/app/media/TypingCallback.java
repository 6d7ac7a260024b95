/*
 * Receives typing progress: each shown character with its position, completion, and errors.
 */
package app.media;

public interface TypingCallback {

    void onTypingFinished(String messageId);

    void onCharTyped(char c, String messageId, int position);
    void onError(String msg);
}
