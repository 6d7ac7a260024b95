/*
 * Callbacks that SseListener drives for one SSE request. onAbort by default becomes onError with
 * the throwable wrapped and no response.
 */
package app.media;

import java.io.IOException;

import okhttp3.Response;

public interface ResponseCallback {
    void onConnect();
    void onMessage(String eventType, String data);
    void onClosed();
    void onError(IOException e, Response response);
    default void onAbort(Throwable throwable) {
        onError(new IOException("SSE连接失败", throwable), null);
    }
}
