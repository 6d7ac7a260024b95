/*
 * Drives the Cordova container activity under Robolectric the way a page's cordova.exec would.
 * Most tests look a plugin up by service name through the web view's plugin manager and call
 * execute with JSON arguments and a recording callback. They then idle the main looper and inspect
 * the recorded replies, views, toasts or started intents. Setup starts StandInBackend, loads the
 * native library and initialises MMKV and Volley before building the activity with the page URL in
 * its bundle. Asynchronous plugins are awaited by polling in real time for up to 20 seconds, and
 * permission and activity-result flows are completed by hand through the activity shadow.
 */
package com.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quadanix.R;
import com.quadanix.activity.AICordovaActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.StandInBackend;
import com.quadanix.activity.JobTests;
import com.quadanix.start.StartApp;
import com.network.networkmanager.network.AIInitHandlerImp;
import com.network.networkmanager.network.VolleyManager;
import com.quadanix.network.AIServiceInterface;
import com.tencent.mmkv.MMKV;

/** The web container and its plugins, driven as cordova.exec drives them from a page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CordovaContainerTest {
    /**
     * This URL is handed to the activity as key_dest before each test. The first test checks it is
     * the URL loaded, and the web permission test uses it as the request origin.
     */
    static final String PAGE = "https://www.service.example/webApp/dollApp/index.html";

    /** The replies a plugin sends to the page for one call. */
    static final class Replies extends CallbackContext {
        /**
         * Holds the replies in arrival order. finalReply and the stream test iterate over a copy
         * of this list because replies may still be added while they poll.
         */
        final List<PluginResult> results = new ArrayList<>();

        /**
         * The callback id is cb and there is no web view. Cordova's success and error helpers go
         * through sendPluginResult, so with the override below every reply lands in results
         * instead of going to the null web view.
         */
        Replies() {
            super("cb", null);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            results.add(result);
        }

        /**
         * Parses the newest reply's message as JSON. With no replies, get(-1) throws, so call it
         * only once a reply is known to exist.
         */
        JSONObject last() throws Exception {
            return new JSONObject(results.get(results.size() - 1).getStrMessage());
        }
    }

    /**
     * Kept so a test can drive the rest of the lifecycle (pause, stop, destroy) after setup.
     */
    private ActivityController<AICordovaActivity> controller;
    private AICordovaActivity activity;

    @Before
    public void openPage() throws Exception {
        // Started on port 443 before the activity is built and any plugin runs.
        StandInBackend.start(443);
        System.loadLibrary("jniInterface");
        Application app = RuntimeEnvironment.getApplication();
        // MMKV.initialize has to come before any MMKV read, such as the defaultMMKV lookups in the
        // entry-URL test.
        MMKV.initialize(app);
        VolleyManager.getRequestQueue(app, null, null, AIInitHandlerImp.getInstance());
        VolleyManager.buildConfig(null, null);
        Bundle bundle = new Bundle();
        bundle.putString("key_dest", PAGE);
        // The page URL travels under key_dest inside a nested bundle stored as key_bundle. The
        // routing tests read this same layout back from started intents.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AICordovaActivity.class).putExtra("key_bundle", bundle);
        // setup() runs create, start, resume and makes the activity visible, so the views and the
        // web view exist when each test body starts.
        controller = Robolectric.buildActivity(AICordovaActivity.class, intent).setup();
        activity = controller.get();
    }

    private WebView webView() {
        // Looks up the view with id 100 and casts it. exec casts the same view to the Cordova
        // engine view to reach its plugin manager.
        return (WebView) activity.findViewById(100);
    }

    private Replies exec(String service, String action, String args) throws Exception {
        // Resolves the plugin by its service name, the same name cordova.exec takes as its service
        // argument.
        CordovaPlugin plugin = ((CordovaWebViewEngine.EngineView) webView()).getCordovaWebView()
                .getPluginManager().getPlugin(service);
        Replies replies = new Replies();
        // execute returns false for an action the plugin does not know, so the test fails here
        // rather than later on a missing reply.
        assertTrue(plugin.execute(action, new JSONArray(args), replies));
        // Runs work the plugin posted to the main thread, so view changes and synchronous replies
        // are visible when exec returns. Work on other threads still needs waitFor or finalReply.
        shadowOf(Looper.getMainLooper()).idle();
        return replies;
    }

    @Test
    public void loadsTheGivenPageAndShowsItsTitle() {
        // The load is checked first. onPageFinished is then invoked by hand, because Robolectric's
        // WebView records URLs without loading pages.
        assertEquals(PAGE, shadowOf(webView()).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView()).getWebViewClient();
        client.onPageFinished(webView(), PAGE);
        // Robolectric's WebView reports the page's URL as its title.
        assertEquals(webView().getTitle(), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // A main-frame 404 reported through onReceivedHttpError switches the title to the failure
        // text and makes the title bar visible.
        client.onReceivedHttpError(webView(), new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(PAGE); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        assertEquals("加载失败", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_title).getVisibility());
    }

    @Test
    public void titleAndStatusBarFollowThePage() throws Exception {
        // The title bar starts hidden for this page and appears once the page asks for it with
        // visible set to 1.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_title).getVisibility());
        Replies title = exec("AINativeTitle", "setNativeTitle", "[{\"title\":\"Shop\",\"visible\":\"1\"}]");
        // getStatus returns the status as an int, hence the comparison with the enum ordinal.
        assertEquals(PluginResult.Status.OK.ordinal(), title.results.get(0).getStatus());
        assertEquals("Shop", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_title).getVisibility());

        // visible 1 shows the status bar view and visible 0 hides it. The colour is passed but not
        // checked.
        exec("AIStatusBar", "setStatusBar", "[{\"visible\":\"1\",\"backGroudColor\":\"#ff0000\"}]");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_bar_view).getVisibility());
        exec("AIStatusBar", "setStatusBar", "[{\"visible\":\"0\"}]");
        assertEquals(View.GONE, activity.findViewById(R.id.status_bar_view).getVisibility());

        // AIToast takes the text as a bare string argument, whereas AISystemPlugin's showToast
        // below reads it from toastText inside an object.
        exec("AIToast", "showToast", "[\"saved\"]");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    private static void waitFor(Replies replies, int count) throws Exception {
        // Polls in real time for up to 20 seconds, because replies may come from background
        // threads. On timeout it returns quietly and the caller's assertions report the failure.
        long end = System.currentTimeMillis() + 20000;
        while (replies.results.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void encryptedMessageGetsTheServerReply() throws Exception {
        Replies replies = exec("AISendMsgPlugin", "sendMessage",
                new JSONArray().put(new JSONObject().put("method", "POST").put("url", AIServiceInterface.VERSION_UPDATE)
                        .put("encrypt", "1").put("param", new JSONObject())).toString());
        // Two replies are expected: a NO_RESULT reply first, then the server's answer with status
        // OK and resp 00.
        waitFor(replies, 2);
        assertEquals(PluginResult.Status.NO_RESULT.ordinal(), replies.results.get(0).getStatus());
        assertEquals(PluginResult.Status.OK.ordinal(), replies.results.get(1).getStatus());
        assertEquals("00", new JSONObject(replies.results.get(1).getStrMessage()).getString("resp"));
    }

    @Test
    public void malformedArgsGetAnErrorReply() throws Exception {
        // The args lack url and param. The error reply with resp 01 is already recorded when exec
        // returns, so no waiting is needed.
        Replies replies = exec("AISendMsgPlugin", "sendMessage", "[{\"method\":\"POST\"}]");
        assertEquals("01", replies.last().getString("resp"));
    }

    @Test
    public void systemInfoAndToast() throws Exception {
        // getSystemInfo wraps its fields in data; only platform is checked.
        Replies info = exec("AISystemPlugin", "getSystemInfo", "[{}]");
        JSONObject data = info.last().getJSONObject("data");
        assertEquals("android", data.getString("platform"));
        exec("AISystemPlugin", "showToast", "[{\"toastText\":\"hello\"}]");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    /** Waits (real time, idling the main looper) for a call's final reply: the page hears none after it. */
    private static JSONObject finalReply(Replies replies) throws Exception {
        // Unlike waitFor, it skips progress replies marked keepCallback and returns the first
        // reply that closes the call, scanning a fresh copy of the list on each pass.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (PluginResult result : new ArrayList<>(replies.results)) {
                if (!result.getKeepCallback()) {
                    return new JSONObject(result.getStrMessage());
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Reached only when 20 seconds pass without a closing reply.
        throw new AssertionError("no final reply");
    }

    @Test
    public void cosUpdateUploadsTheFileAndRepliesItsUrl() throws Exception {
        // A three-byte file lets the test compare the stored object byte for byte afterwards.
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Replies replies = exec("AISystemPlugin", "cosUpdate",
                new JSONArray().put(new JSONObject().put("srcPath", photo.getPath()).put("cosPath", "h5/photo.png")).toString());
        JSONObject done = finalReply(replies);
        assertEquals("00", done.getString("resp"));
        String url = done.getJSONObject("data").getString("accessUrl");
        // accessUrl ends with the given cosPath. Fetching it must return the same three bytes,
        // which shows the upload carried the file content.
        assertTrue(url.endsWith("h5/photo.png"));
        try (java.io.InputStream stored = new java.net.URL(url).openStream()) {
            org.junit.Assert.assertArrayEquals(new byte[]{1, 2, 3}, stored.readAllBytes());
        }
    }

    @Test
    public void audioToTextRepliesTheRecognizedText() throws Exception {
        // Granted up front, so the start call needs no permission round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The prior value is saved so the finally block can restore it, or clear it if it was
        // unset, for later tests.
        String said = System.getProperty("speech.asr.text");
        // The property is set to the phrase that the final reply must carry back as resultText.
        System.setProperty("speech.asr.text", "open the shop");
        try {
            Replies replies = exec("AISystemPlugin", "audioToTextStart", "[{}]");
            // Stop is sent only after start has produced its first reply. The closing reply then
            // reports onSuccess with the text.
            waitFor(replies, 1);
            exec("AISystemPlugin", "audioToTextStop", "[{}]");
            JSONObject done = finalReply(replies);
            assertEquals("onSuccess", done.getJSONObject("data").getString("resultType"));
            assertEquals("open the shop", done.getJSONObject("data").getString("resultText"));
        } finally {
            if (said == null) {
                System.clearProperty("speech.asr.text");
            } else {
                System.setProperty("speech.asr.text", said);
            }
        }
    }

    /** Answers the plugin's runtime permission request as the user would. */
    private void answerPermission(int result) {
        // Takes the permission request the activity made most recently. The assertion fails if
        // nothing was requested.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // On a grant the shadow application is granted too, so later permission checks agree with
        // the answer delivered below.
        if (result == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // A single result value is passed, whatever the number of requested permissions, together
        // with the request code the activity used.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deniedRecordPermissionGivesPe999() throws Exception {
        // Record permission is not granted in this test, so start asks for it, and a denial is
        // answered with resp pe999.
        Replies replies = exec("AISystemPlugin", "audioRecordStart", "[{}]");
        answerPermission(android.content.pm.PackageManager.PERMISSION_DENIED);
        assertEquals("pe999", replies.last().getString("resp"));
    }

    @Test
    public void grantedRecordPermissionStartsRecording() throws Exception {
        Replies replies = exec("AISystemPlugin", "audioRecordStart", "[{}]");
        // No reply yet, because the call is waiting on the permission answer.
        assertEquals(0, replies.results.size());
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Collects errors from any thread that dies uncaught, including a recording thread, so the
        // test can assert on them. The previous handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            answerPermission(android.content.pm.PackageManager.PERMISSION_GRANTED);
            assertEquals("onStart", replies.last().getJSONObject("data").getString("resultType"));
            // Stopped at once: the recording thread has not used the recorder yet and must not fail.
            exec("AISystemPlugin", "audioRecordStop", "[{}]");
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // An empty list means no thread failed between the grant and the stop.
        assertEquals(List.of(), uncaught);
        JSONObject end = replies.last().getJSONObject("data");
        assertEquals("onEnd", end.getString("resultType"));
        // The onEnd reply carries the recording as Base64 without line breaks. It decodes to a WAV
        // header starting with RIFF, and its length equals the size of the file at audioPath.
        byte[] wav = android.util.Base64.decode(end.getString("audioBase64"), android.util.Base64.NO_WRAP);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals(new java.io.File(end.getString("audioPath")).length(), wav.length);
    }

    @Test
    public void nativeLoginRepliesWhenItReturns() throws Exception {
        Replies replies = exec("AIRouter", "openActivity", "[{\"type\":\"Native\",\"dest\":\"login\",\"extraData\":\"{}\"}]");
        // openActivity with type Native and dest login starts the login activity for result. The
        // reply is held until that result comes back.
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(com.quadanix.activity.login.AILoginActivity.class.getName(), started.getComponent().getClassName());
        Bundle result = new Bundle();
        result.putString("key_activity_result", "u1");
        // The result comes back in the same key_bundle layout, with its value under
        // key_activity_result, and that value becomes data in the reply.
        shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK, new Intent().putExtra("key_bundle", result));
        assertEquals("00", replies.last().getString("resp"));
        assertEquals("u1", replies.last().getString("data"));
    }

    @Test
    public void webPageClosedWithoutResultStillReplies() throws Exception {
        // extraData is a JSON string whose pairs are appended as query parameters, so ?x=1 plus
        // {"y":"2"} gives ?x=1&y=2.
        Replies replies = exec("AIRouter", "openActivity", "[{\"type\":\"H5\",\"dest\":\"https://www.service.example/a?x=1\",\"extraData\":\"{\\\"y\\\":\\\"2\\\"}\"}]");
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("https://www.service.example/a?x=1&y=2", started.getBundleExtra("key_bundle").getString("key_dest"));
        // A cancel with no intent still closes the call with resp 00.
        shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_CANCELED, null);
        assertEquals("00", replies.last().getString("resp"));
    }

    @Test
    public void payWithoutWeChatFails() throws Exception {
        // openPay with an applet id and a path is answered with resp 01 in this test environment.
        Replies replies = exec("AIRouter", "openPay", "[{\"appletId\":\"gh_1\",\"path\":\"pages/pay\"}]");
        assertEquals("01", replies.last().getString("resp"));
    }

    @Test
    public void fileInputTakesAPhotoAfterTheCameraGrant() throws Exception {
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves under
        // Robolectric.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        List<Uri[]> chosen = new ArrayList<>();
        // Returning true commits the client to answering through the callback. Null params means
        // no accept types or mode are supplied.
        assertTrue(activity.chromeClient.onShowFileChooser(webView(), chosen::add, null));
        // The chooser first asks for the camera permission, and the capture intent is started
        // after the grant.
        answerPermission(android.content.pm.PackageManager.PERMISSION_GRANTED);
        Intent capture = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera reports success with no data intent because it writes to EXTRA_OUTPUT, so the
        // chooser answers with that output URI.
        shadowOf(activity).receiveResult(capture, android.app.Activity.RESULT_OK, null);
        assertEquals(1, chosen.size());
        assertEquals(capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT), chosen.get(0)[0]);
    }

    @Test
    public void kycFileInputDeniedTheCameraIsAnsweredOnceThoughThePageThenCloses() throws Exception {
        // A CAMERA rationale is reported as needed and the page is on a kyc host. With both in
        // place, a denial must still answer the chooser exactly once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA, true);
        webView().loadUrl("https://kyc.service.example/verify");
        List<Uri[]> chosen = new ArrayList<>();
        assertTrue(activity.chromeClient.onShowFileChooser(webView(), chosen::add, null));
        answerPermission(android.content.pm.PackageManager.PERMISSION_DENIED);
        assertEquals(1, chosen.size());
        // Tearing down the activity after the answer must not deliver a second value to the same
        // callback.
        controller.pause().stop().destroy();
        assertEquals(1, chosen.size());
    }

    @Test
    public void aPageAskingForCameraAndMicrophoneIsGrantedTheCameraAlone() {
        List<String[]> granted = new ArrayList<>();
        PermissionRequest request = new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(PAGE); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE}; }
            public void grant(String[] resources) { granted.add(resources); }
            // deny records null, which would fail the per-grant array check below.
            public void deny() { granted.add(null); }
        };
        activity.chromeClient.onPermissionRequest(request); // the user is asked for the camera
        answerPermission(android.content.pm.PackageManager.PERMISSION_GRANTED);
        activity.chromeClient.onPermissionRequest(request); // the camera is held now
        // Both calls, before and after the grant, end in a grant of the video resource alone; the
        // audio resource is left out each time.
        assertEquals(2, granted.size());
        for (String[] resources : granted) {
            assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}, resources);
        }
    }

    @Test
    public void cameraPhotoReachesThePageWithItsPathAndBase64() throws Exception {
        StartApp.phoneApps();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        JobTests.pictureSelectorClockReset();
        Replies replies = exec("AISystemPlugin", "selectPicFromCamera", "[{}]");
        StartApp.pick(activity, JobTests.photo()); // the camera
        JSONObject done = finalReply(replies);
        // The whole reply is passed as the failure message, so a wrong resp shows what came back.
        assertEquals(done.toString(), "00", done.getString("resp"));
        assertTrue(new java.io.File(done.getJSONObject("data").getString("path")).isFile());
        byte[] jpeg = android.util.Base64.decode(done.getJSONObject("data").getString("base64Img"), android.util.Base64.NO_WRAP);
        // The Base64 image must decode to a bitmap 40 pixels wide.
        assertEquals(40, android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void mainContainerStoresTheEntryUrl() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("key_dest", PAGE);
        // A separate main container activity is built from the same bundle layout.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.quadanix.activity.AICordovaMainActivity.class).putExtra("key_bundle", bundle);
        Robolectric.buildActivity(com.quadanix.activity.AICordovaMainActivity.class, intent).setup();
        long end = System.currentTimeMillis() + 20000;
        // Polls MMKV until the entry URL key is written, since it arrives after setup returns.
        while (MMKV.defaultMMKV().decodeString("key_data_file_entryUrl") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The stored value is the h5 index URL, not the page passed in key_dest.
        assertEquals("https://www.service.example/h5/index.html", MMKV.defaultMMKV().decodeString("key_data_file_entryUrl"));
    }

    @Test
    public void sseStreamEventsReachThePage() throws Exception {
        // sendSSEMessage opens a stream to the chat endpoint and reports each stage as its own
        // reply.
        Replies replies = exec("AISendMsgPlugin", "sendSSEMessage",
                new JSONArray().put(new JSONObject().put("method", "POST").put("url", AIServiceInterface.TOY_CREATE_CHAT)
                        .put("param", new JSONObject().put("prompt", "hi").put("conversationId", ""))).toString());
        List<String> actions = new ArrayList<>();
        long end = System.currentTimeMillis() + 20000;
        // The action list is rebuilt from a copy of all replies on every pass, until complete
        // appears or 20 seconds pass.
        while (!actions.contains("complete") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            actions.clear();
            for (PluginResult result : new ArrayList<>(replies.results)) {
                actions.add(new JSONObject(result.getStrMessage()).getJSONObject("data").getString("action"));
            }
        }
        // The expected order is init, connect, one or more message replies, then complete. A size
        // above 3 guarantees at least one message between them.
        assertEquals(List.of("init", "connect"), actions.subList(0, 2));
        assertEquals("complete", actions.get(actions.size() - 1));
        assertTrue(actions.size() > 3 && actions.subList(2, actions.size() - 1).stream().allMatch("message"::equals));
        // Each message hands the page one event of the stream as it came ({code, event, content, ...}).
        assertTrue(new JSONObject(replies.results.get(2).getStrMessage()).getJSONObject("data").getString("data").contains("\"code\""));
    }
}
