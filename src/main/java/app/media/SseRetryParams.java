/*
 * Carries what SseListener needs to reopen an SSE request after the 420 init call returns.
 */
package app.media;

import org.json.JSONObject;

public final class SseRetryParams {
    public String requestId;
    public String param;
    public String tag;
    public JSONObject requestBody;
    public JSONObject extraBody;
    public ResponseCallback callback;
}
