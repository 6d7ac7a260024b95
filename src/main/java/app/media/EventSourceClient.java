/*
 * Opens server-sent-event streams with OkHttp, one per message id. connect cancels any stream
 * still held for that id and builds the request: GET parameters go into the URL, other methods
 * post the JSON body, and sid, locale and caller-supplied headers are added. It then registers the
 * new EventSource in sources under the id. cancel, cancelAll and release remove streams and record
 * their ids in cancelledIds before cancelling them. networkProxy is built only when a context is
 * given.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.VolleyManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import callbacks.ResultDispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSources;

import org.json.JSONObject;

/**
 * 基于 okhttp-sse 的流式客户端。
 */
public final class EventSourceClient {

    public final EventSource.Factory eventSourceFactory;
    /**
     * Live streams keyed by message id. connect replaces the entry for an id, and cancel and
     * cancelAll remove entries.
     */
    public final ConcurrentHashMap<String, EventSource> sources = new ConcurrentHashMap<>();
    // 已被主动取消的消息 id。
    public final ConcurrentHashMap<String, Boolean> cancelledIds = new ConcurrentHashMap<>();
    public AINetworkProxy networkProxy;

    public EventSourceClient(Context context) {
        ResultDispatcher resultCallback = new ResultDispatcher(14, this);
        // The 120 s read timeout bounds each wait for stream data rather than the whole response.
        // Every stream shares this one client.
        this.eventSourceFactory = EventSources.createFactory(new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .pingInterval(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build());
        if (context != null) {
            this.networkProxy = new AINetworkProxy(
                    VolleyManager.getRequestQueue(context.getApplicationContext(), null, null, null), resultCallback);
        }
    }

    public final void connect(String messageId, String method, String url, JSONObject text,
                              JSONObject options, ResponseCallback callbacks, boolean boolVal) {

        // 同一 messageId 若仍有旧连接，先取消。
        cancelledIds.remove(messageId);
        EventSource old = sources.remove(messageId);
        if (old != null) {
            cancelledIds.put(messageId, Boolean.TRUE);
            old.cancel();
        }

        // The sid comes from the registered network implementation if there is one. Null or empty
        // becomes an empty header value.
        String sid = VolleyManager.getNetWorkIMP() != null ? VolleyManager.getNetWorkIMP().getSid() : null;
        String requestUrl = url;
            // A trailing '?' is ensured so query pairs can be appended directly. For example,
            // "/chat" becomes "/chat?".
            if (url == null || !url.endsWith("?")) {
                requestUrl = url + "?";
            }
            // Example: text {"q":"a b"} turns "/chat?" into "/chat?q=a+b" once the final '&' is
            // trimmed. A non-String value throws; the exception is caught, the loop stops and only
            // the pairs added so far are kept.
            if ("GET".equalsIgnoreCase(method) && text != null) {
                try {
                    Iterator<String> keys = text.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = (String) text.get(key);
                        requestUrl = requestUrl + key + "=" + URLEncoder.encode(value, "UTF-8") + "&";
                    }
                    if (requestUrl.endsWith("&")) {
                        requestUrl = requestUrl.substring(0, requestUrl.length() - 1);
                    }
                } catch (Exception ignored) {
                }
            }

            Request.Builder builder = new Request.Builder().url(requestUrl)
                    .header("Accept", "text/event-stream;charset=utf-8")
                    .header("Content-Type", "application/json;charset=utf-8")
                    .addHeader("sid", TextUtils.isEmpty(sid) ? "" : sid)
                    .addHeader("locale", "zh-CN")
                    .addHeader("User-Agent", "Android CHSP");
        // Each option becomes a request header. The first non-String value ends the loop, and
        // headers added before it are kept.
        if (options != null) {
              try {
                  Iterator<String> keys = options.keys();
                  Map<String, String> map = new HashMap<>();
                  while (keys.hasNext()) {
                      String key = keys.next();
                      String value = (String) options.get(key);
                      if (value != null) {
                          builder.addHeader(key, value);
                      }
                  }
              } catch (Exception ignored) {

              }
          }
            // 添加请求体
            if ("GET".equals(method)) {
                builder.get();
            } else {
                if (text != null) {
                    builder.post(RequestBody.create(MediaType.get("application/json"), text.toString()));
                } else {
                    builder.post(RequestBody.create(MediaType.get("application/json"), "{}"));
                }
            }

            // 创建请求
            Request request = builder.build();

            // 创建 EventListener
            SseListener listener = new SseListener(this, callbacks, url, text, messageId, boolVal, method, options);

            EventSource eventSource = eventSourceFactory.newEventSource(request, listener);
            // newEventSource starts the call at once. The source is stored only afterwards, under
            // the message id.
            sources.put(messageId, eventSource);
    }

    public final void cancel(String messageId) {
        // Unknown ids are ignored and leave cancelledIds unchanged.
        EventSource eventSource = sources.remove(messageId);
        if (eventSource != null) {
            cancelledIds.put(messageId, Boolean.TRUE);
            eventSource.cancel();
        }
    }

    public final void request(String messageId, String method, String url, JSONObject text,
                              JSONObject options, ResponseCallback callbacks, boolean boolVal) {
        connect(messageId, method, url, text, options, callbacks, boolVal);
    }

    public final void release() {
        cancelAll();
    }

    public final void cancelAll() {
        // Each held stream is marked in cancelledIds before it is cancelled. The map is then
        // emptied in one step.
        for (Map.Entry<String, EventSource> e : sources.entrySet()) {
            if (e.getValue() != null) {
                cancelledIds.put(e.getKey(), Boolean.TRUE);
                e.getValue().cancel();
            }
        }
        sources.clear();
    }
}
