/*
 * Drives the app's request path end to end: each helper builds a real request, sends it through
 * AINetworkProxy or EventSourceClient, then pumps the Robolectric main looper in real time until a
 * listener or callback reports, so replies from the backend's threads can arrive. setUp runs
 * JobTests.startServices before every test and keeps its backend. The backend's expireSessions
 * forces the session-expired path, and sid reads the session id the network layer caches, so a
 * test can tell whether a new handshake replaced it. Both chat tests register a user first.
 */
package com.network.networkmanager.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIBaseReqParam;
import com.network.networkmanager.network.model.req.AIRequest;
import com.network.networkmanager.network.model.resp.AIRespParam;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIGetUserInfoParam;
import com.quadanix.network.req.AIRegisterParam;
import com.quadanix.network.req.AIRegisterSmsCodeParam;
import com.quadanix.network.req.AIVersionUpdateParam;
import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.quadanix.network.resp.AIRegisterRespParam;
import com.quadanix.network.resp.AIRegisterSmsCodeRespParam;
import com.quadanix.network.resp.AIVersionUpdateRespParam;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.media.AppSettingsStore;
import app.media.EventSourceClient;
import app.media.ResponseCallback;
import backend.StandInBackend;
import com.quadanix.activity.JobTests;
import okhttp3.Response;

/**
 * The network layer as the app calls it (AINetworkProxy, EventSourceClient) against the stand-in
 * backend on 127.0.0.1 (the app's host names point there through -Djdk.net.hosts.file).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AINetworkProxyTest {
    /**
     * Taken from JobTests in each setUp, so tests control the same backend the requests reach.
     */
    private StandInBackend backend;

    /** What one request's listener heard. */
    static final class Reply implements INetworkListener {
        AIAnalysisResult result;
        String code;
        String message;

        @Override
        public void onResult(AIID id, String response) {
        }

        @Override
        public void onError(AIID id, String errorCode, String errorMessage) {
            code = errorCode;
            message = errorMessage;
        }

        @Override
        public void onAnalysisResult(AIID id, AIAnalysisResult analysisResult) {
            result = analysisResult;
            // A parsed result is recorded as "00", the success code the tests compare against, so
            // one field answers "did it succeed" for both paths.
            code = "00";
        }
    }

    @Before
    public void setUp() throws Exception {
        // What MyApplication.onCreate does for the network layer; each test starts with the
        // handshake, as a fresh process does (the session is static).
        JobTests.startServices();
        backend = JobTests.backend;
    }

    /**
     * Wraps param in an AIRequest, serializes it with getMsgFromRequest and posts it with the
     * EncryptValue.Encrypt.VID setting through a new AINetworkProxy on the app's Volley queue. It
     * then polls for up to 20 seconds, idling the main looper every 10 ms, and fails naming the
     * URL if neither listener method fired.
     */
    private Reply post(int id, String url, AIBaseReqParam param, Class<? extends AIRespParam> respClass) {
        Reply reply = new Reply();
        AINetworkProxy proxy = new AINetworkProxy(
                VolleyManager.getRequestQueue(RuntimeEnvironment.getApplication(), null, null, null), reply);
        AIRequest<AIBaseReqParam> request = new AIRequest<>(url, param);
        proxy.sendPostMessage(new AIID(id), url, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), respClass);
        long end = System.currentTimeMillis() + 20000;
        while (reply.code == null && System.currentTimeMillis() < end) {
            // Callbacks posted to the main looper only reach the listener when Robolectric runs
            // its queued tasks; without this the loop would wait out its deadline.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed, so the wait cannot end
                // early unnoticed.
                throw new AssertionError(e);
            }
        }
        assertNotNull("no reply from " + url, reply.code);
        return reply;
    }

    private static String sid() {
        // The session id cached under key_data_cache_sid; tests compare it before and after
        // expireSessions.
        return (String) AppSettingsStore.getInstance().getCachedValue("key_data_cache_sid");
    }

    @Test
    public void initHandshakeThenEncryptedCallIsParsed() {
        Reply reply = post(39, AIServiceInterface.VERSION_UPDATE, new AIVersionUpdateParam(), AIVersionUpdateRespParam.class);
        assertEquals("00", reply.code);
        // The result is parsed into the same response class that was passed to post, so the cast
        // matches.
        AIVersionUpdateRespParam update = (AIVersionUpdateRespParam) reply.result.getResult(AIVersionUpdateRespParam.class);
        assertEquals("0", update.getUpdate());
        assertTrue(update.getUrl().startsWith("https://"));
        // The cached sid must be one the backend knows, showing the handshake stored the session
        // the backend created.
        assertTrue(backend.hasSession(sid()));
    }

    @Test
    public void status420ReinitsAndResends() {
        post(39, AIServiceInterface.VERSION_UPDATE, new AIVersionUpdateParam(), AIVersionUpdateRespParam.class);
        String oldSid = sid();
        // Drops every backend session while the client still holds oldSid, so the next call is
        // refused and must make a new handshake before it is resent.
        backend.expireSessions();
        Reply reply = post(39, AIServiceInterface.VERSION_UPDATE, new AIVersionUpdateParam(), AIVersionUpdateRespParam.class);
        assertEquals("00", reply.code);
        // A different cached sid proves the handshake ran again; a "00" alone would not.
        assertNotEquals(oldSid, sid());
        assertTrue(backend.hasSession(sid()));
    }

    @Test
    public void nonSuccessCodeReachesOnError() {
        // With sessions expired before the call, the backend's non-success code "0001" and its
        // message must reach onError unchanged, and no result is set.
        backend.expireSessions();
        Reply reply = post(9, AIServiceInterface.GET_USERID, new AIGetUserInfoParam(), AIGetUserInfoRespParam.class);
        assertEquals("0001", reply.code);
        assertEquals("please log in", reply.message);
        assertEquals(null, reply.result);
    }

    /** A new user, registered (and so logged in) through the app's requests. */
    private void registerUser() {
        // A phone number unlikely to repeat across runs: nanoTime modulo 10^8, zero-padded to
        // eight digits, so a remainder of 42 gives 13900000042.
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        AIRegisterSmsCodeParam sms = new AIRegisterSmsCodeParam();
        sms.setCntryCode("86");
        sms.setPhone(phone);
        assertEquals("00", post(3, AIServiceInterface.REGISTER_SMS_CODE, sms, AIRegisterSmsCodeRespParam.class).code);
        AIRegisterParam register = new AIRegisterParam();
        register.setCntryCode("86");
        register.setPhone(phone);
        register.setPassword("secret1");
        // The SMS code is read back from the backend's record of what it sent for this phone and
        // purpose.
        register.setSmsCode(backend.sentSmsCode("register", "86", phone));
        assertEquals("00", post(2, AIServiceInterface.REGISTER, register, AIRegisterRespParam.class).code);
    }

    /** The events of one chat stream, as ChatFragment opens it. */
    private static List<JSONObject> chat(String prompt) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        CountDownLatch closed = new CountDownLatch(1);
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onConnect() {
            }

            @Override
            public void onMessage(String eventType, String data) {
                try {
                    events.add(new JSONObject(data));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onClosed() {
                closed.countDown();
            }

            @Override
            public void onError(IOException e, Response response) {
                closed.countDown();
            }
        };
        JSONObject body = new JSONObject().put("prompt", prompt).put("conversationId", "");
        new EventSourceClient(RuntimeEnvironment.getApplication())
                .request("chat", "POST", AIServiceInterface.TOY_CREATE_CHAT, body, new JSONObject(), callback, true);
        long end = System.currentTimeMillis() + 20000;
        // Idling the main looper and a 10 ms latch wait alternate, so a close reported on either
        // the main thread or another thread ends the loop within 20 seconds.
        while (closed.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            closed.await(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, closed.getCount());
        return events;
    }

    @Test
    public void chatStreamGivesDeltasThenDone() throws Exception {
        registerUser();
        List<JSONObject> events = chat("hello stand in world");
        assertTrue(events.size() >= 2);
        StringBuilder text = new StringBuilder();
        // Every event before the last must be a successful delta; their contents joined must
        // contain the prompt's last word.
        for (JSONObject event : events.subList(0, events.size() - 1)) {
            assertEquals("delta", event.getString("event"));
            assertEquals("00", event.getString("code"));
            text.append(event.getString("content"));
        }
        JSONObject done = events.get(events.size() - 1);
        assertEquals("done", done.getString("event"));
        assertEquals(String.valueOf(19), done.getString("times"));
        assertTrue(text.toString().contains("world"));
        assertFalse(done.getString("messageId").isEmpty());
    }

    @Test
    public void chatStreamAfter420ReinitsAndReopens() throws Exception {
        registerUser();
        String oldSid = sid();
        // Sessions expire after login, so the stream request is refused, a new handshake is made
        // and the stream reopens; its first event must still carry "00".
        backend.expireSessions();
        List<JSONObject> events = chat("again");
        assertEquals("done", events.get(events.size() - 1).getString("event"));
        assertEquals("00", events.get(0).getString("code"));
        assertNotEquals(oldSid, sid());
    }
}
