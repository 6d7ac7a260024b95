/*
 * Callbacks for send, start and stop events; DalviTraDialog calls onSend when the send button is
 * clicked.
 */
package app.dalvitra;

public interface DalviTraListener {
    void onSend();

    void onStart();

    void onStop();
}
