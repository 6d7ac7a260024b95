/*
 * Receives OkHttp server-sent-event callbacks for one request and passes them on to a
 * ResponseCallback, sending an "sse_result" analytics event on open, on the first event, on close
 * and on failure. It shares two collections with EventSourceClient, both keyed by requestId: the
 * entry in sources is removed when the stream closes or fails, and an entry in cancelledIds marks
 * a cancel by the user, which suppresses onClosed and onError. A 420 failure either sends an init
 * request that carries the original request data in SseRetryParams, when retryOn420 is true, or
 * reports a loop error.
 */
package app.media;

import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIInitParam;
import com.network.networkmanager.network.model.req.AIRequest;
import com.network.networkmanager.network.model.resp.AIInitRespParam;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

import org.json.JSONObject;

public final class SseListener extends EventSourceListener {

    public final EventSourceClient client;
    public final ResponseCallback callback;
    public final String tag;
    public final JSONObject requestBody;
    public final String requestId;
    public final boolean retryOn420; // 是否用于420重试的重新初始化
    public final String param;
    public final JSONObject extraBody;

    public SseListener(final EventSourceClient client, final ResponseCallback callback, final String tag, final JSONObject requestBody, final String requestId, final boolean retryOn420, final String param, final JSONObject extraBody) {
        super();
        this.reported = false;
        this.client = client;
        this.callback = callback;
        this.tag = tag;
        this.requestBody = requestBody;
        this.requestId = requestId;
        this.retryOn420 = retryOn420;
        this.param = param;
        this.extraBody = extraBody;
    }

    /**
     * Set only after the first onEvent report succeeds, so at most one event per stream is
     * reported; if that report throws, the next event tries again.
     */
    public boolean reported;


    @Override
    public final void onClosed(final EventSource eventSource) {
        // 无论如何都移除当前请求的标记
        this.client.sources.remove(this.requestId);
        // 如果是用户主动取消，不回调onClosed
        if (this.client.cancelledIds.remove(this.requestId) == null) {
            // onClosed reaches the callback only when no cancel entry was found and removed.
            if (this.callback != null) this.callback.onClosed();
            try {
                AppSettingsStore.getInstance();
                final AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
                final JSONObject properties = new JSONObject();
                if (userInfo != null) {
                    properties.put("$utm_source", userInfo.getMobile());
                }
                properties.put("$utm_campaign", this.tag);
                // Each analytics report carries the user's mobile when user info exists, plus the
                // tag and a content string. The content prefix (onConnect, onEvent, onClosed or
                // one of the onFail forms) tells the stages apart.
                properties.put("$utm_content", "onClosed--req" + this.requestBody.toString());
                AnalyticsHelper.track2("sse_result", properties);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onEvent(final EventSource eventSource, final String id, final String type, final String data) {
        if (this.callback != null) {
            // A null event type is passed on as "message", the SSE default type.
            this.callback.onMessage(type == null ? "message" : type, data);
        }
        // 只要有一次onEvent数据回复就上报
        if (!this.reported) {
            try {
                AppSettingsStore.getInstance();
                final AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
                final JSONObject properties = new JSONObject();
                if (userInfo != null) {
                    properties.put("$utm_source", userInfo.getMobile());
                }
                properties.put("$utm_campaign", this.tag);
                properties.put("$utm_content", "onEvent--req" + this.requestBody.toString() + "|resp:" + data);
                AnalyticsHelper.track2("sse_result", properties);
                this.reported = true;
            } catch (Exception ignored2) {
            }
        }
    }

    @Override
    public final void onFailure(final EventSource eventSource, final Throwable t, final Response response) {
        // 优先判断是否用户主动取消，若是，直接移除标记并跳过onError
        if (this.client.cancelledIds.remove(this.requestId) != null) {
            this.client.sources.remove(this.requestId);
            return;
        }
        if (response != null) {
            response.code();
            response.message();
        }
        // 420 has its own path; every other failure, including one with a null response, goes to
        // the else branch.
        if (response != null && response.code() == 420) {
            // 先上报一次420失败日志
            try {
                AppSettingsStore.getInstance();
                final AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
                final JSONObject properties = new JSONObject();
                if (userInfo != null) {
                    properties.put("$utm_source", userInfo.getMobile());
                }
                properties.put("$utm_campaign", this.tag);
                properties.put("$utm_content", "onFail:420-req" + this.requestBody.toString());
                AnalyticsHelper.track2("sse_result", properties);
            } catch (Exception ignored) {
            }
            // 判断是否允许重试
            if (this.retryOn420) {
                // Copies what is needed to rebuild the stream, including the original callback,
                // into SseRetryParams, which travels inside the AIID given to the init request.
                final SseRetryParams retryParams = new SseRetryParams();
                retryParams.requestId = this.requestId;
                retryParams.param = this.param;
                retryParams.tag = this.tag;
                retryParams.requestBody = this.requestBody;
                retryParams.extraBody = this.extraBody;
                retryParams.callback = this.callback;
                final AIInitParam param = new AIInitParam();
                final AIRequest request = new AIRequest<>("test/app/sys/init", param);
                final AINetworkProxy networkProxy = this.client.networkProxy;
                // With a null networkProxy, no retry is sent and no callback runs for this
                // failure.
                if (networkProxy != null) {
                    networkProxy.sendPostMessage(new AIID(35, retryParams), "https://server.example/app/sys/init", EncryptValue.Encrypt.NONE, false, AINetworkProxy.getMsgFromRequest(request), 30000, AIInitRespParam.class);
                }
            } else {
                // When retryOn420 is false, a second 420 report marks the loop and the callback
                // gets an IOException that wraps t.
                try {
                    AppSettingsStore.getInstance();
                    final AIGetUserInfoRespParam userInfo2 = AppSettingsStore.getUserInfo();
                    final JSONObject properties2 = new JSONObject();
                    if (userInfo2 != null) {
                        properties2.put("$utm_source", userInfo2.getMobile());
                    }
                    properties2.put("$utm_campaign", this.tag);
                    properties2.put("$utm_content", "onFail:420 loop-req" + this.requestBody.toString());
                    AnalyticsHelper.track2("sse_result", properties2);
                } catch (Exception ignored3) {
                }
                if (this.callback != null) this.callback.onError(new IOException("循环触发420", t), response);
            }
        } else {
            // The abort is matched by its message text. It calls onAbort, sends no analytics
            // report, and removes the source before returning.
            if (t != null && t.toString() != null && t.toString().contains("Software caused connection abort")) {
                // 连接被中断，直接回调中断
                if (this.callback != null) this.callback.onAbort(t);
                this.client.sources.remove(this.requestId);
                return;
            }
            // 记录其他所有情况完整上报埋点
            try {
                String t2 = "";
                if (t != null) {
                    t2 = t.toString();
                }
                AppSettingsStore.getInstance();
                final AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
                final JSONObject properties = new JSONObject();
                if (userInfo != null) {
                    properties.put("$utm_source", userInfo.getMobile());
                }
                properties.put("$utm_campaign", this.tag);
                // Content looks like "onFail:-req{body}|500|Server Error|java.io.IOException:
                // reset"; with no response the middle becomes "|0|null|", and with a null t the
                // tail is empty.
                properties.put("$utm_content", "onFail:-req" + this.requestBody.toString() + "|" + ((response != null) ? response.code() : 0) + "|" + ((response != null) ? response.message() : null) + "|" + t2);
                AnalyticsHelper.track2("sse_result", properties);
            } catch (Exception ignored4) {
            }
            if (this.callback != null) this.callback.onError(new IOException("SSE连接失败", t), response);
        }
        // Both the 420 path and the general path end here. The cancel and abort paths remove the
        // source themselves before returning.
        this.client.sources.remove(this.requestId);
    }

    @Override
    public final void onOpen(final EventSource eventSource, final Response response) {
        // onOpen leaves sources untouched; the entry stays until the stream closes or fails.
        final ResponseCallback callback = this.callback;
        if (callback != null) callback.onConnect();
        try {
            AppSettingsStore.getInstance();
            final AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
            final JSONObject properties = new JSONObject();
            if (userInfo != null) {
                properties.put("$utm_source", userInfo.getMobile());
            }
            properties.put("$utm_campaign", this.tag);
            properties.put("$utm_content", "onConnect--req" + this.requestBody.toString());
            AnalyticsHelper.track2("sse_result", properties);
        } catch (Exception ignored) {
        }
    }
}
