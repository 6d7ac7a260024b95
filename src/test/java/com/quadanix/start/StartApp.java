/*
 * Runs the app by hand in Robolectric. main runs the single run test through JUnitCore. run
 * prepares the backend, microphone and phone apps, opens the launcher or a link's activity, then
 * reads one command a line from standard input. act performs each command on the screen at the top
 * of stack. settle then follows starts and finishes the way a phone would, runs services, and
 * prints plugin replies, toasts and a text view of the screen when it changed. replies, services
 * and the static UNANSWERED map of other-app requests carry state between commands.
 */
package com.quadanix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The start (README "Start"): the host's part only. Starts the app from the manifest's launcher
 * (or from the link given, as the phone opens one) in Robolectric, prints each screen as it opens
 * and takes a user's actions from standard input,
 * one a line: tap ID, type ID TEXT, back, wait MS, show, shot FILE.png, and exec SERVICE ACTION
 * JSONARRAY (a page script's cordova.exec on the web screen on top), file TYPE (a page's file input
 * there), link URI (the phone opens a link), allow (the permissions asked for), pick FILE (the phone's gallery, camera or crop app
 * answers with FILE), finger match|nomatch (the fingerprint sensor). Ends at end of input.
 * Not a test (surefire does not pick it up); the start script runs main.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final PrintStream OUT = System.out;

    /**
     * The open activities, newest at the head; push and peek work on the head, so top() is always
     * the screen commands act on.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * The last screen text printed; settle only prints a different one, and the show command
     * clears it to force a reprint.
     */
    private String lastPrinted = "";
    /**
     * How many toasts were already reported; compared with Robolectric's running count so each new
     * toast prints once.
     */
    private int toastsSeen;
    /**
     * A concurrent queue, so plugin and file-chooser callbacks can add lines from any thread while
     * settle drains them in order.
     */
    private final Queue<String> replies = new ConcurrentLinkedQueue<>();
    /** The app's started services by class name, run as the phone runs them. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    public static void main(String[] args) {
        if (args.length > 0) { // a link the phone opens the app with (./start LINK); the test runs in Robolectric's class loader
            System.setProperty("start.link", args[0]);
        }
        // Runs only the run method, under RobolectricTestRunner through the class's annotations.
        Result result = new JUnitCore().run(Request.method(StartApp.class, "run"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // exit ends the JVM even when the app left non-daemon threads running; the code is 1 when
        // run failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The backend, microphone and phone apps are set up before the first activity opens, as
        // its onCreate may already use them.
        startBackend();
        pacedMicrophone();
        phoneApps();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        String link = System.getProperty("start.link");
        // A link given on the command line replaces the launcher intent, as when a phone opens the
        // app from a link.
        open(link != null ? link(link) : launch);
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines are skipped. Once the app has closed, the rest of the input is read and
            // ignored until it ends.
            if (line.isEmpty() || stack.isEmpty()) {
                continue;
            }
            OUT.println("> " + line);
            try {
                // A failing command prints its exception after "!" and the session goes on; settle
                // still runs after it.
                act(line);
            } catch (Exception e) {
                OUT.println("! " + e);
            }
            settle();
        }
    }

    /** As a browser opens a link: a VIEW intent to the activity whose intent filter takes it. */
    private static Intent link(String uri) {
        // BROWSABLE makes only intent filters open to links match, as when a browser hands a link
        // over.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        if (taker == null) {
            throw new IllegalArgumentException("no screen of the app takes " + uri);
        }
        // The matching activity is made explicit, since open and settle read the class from the
        // component.
        return link.setClassName(taker.activityInfo.packageName, taker.activityInfo.name);
    }

    /**
     * The microphone: silence at the recorder's own rate. Robolectric's answers every read at
     * once, so a recording would grow by gigabytes while the clock runs.
     */
    private static void pacedMicrophone() {
        ShadowAudioRecord.setSourceProvider(recorder -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // Sleeps for as long as the bytes last as 16-bit samples. At 44100 Hz mono,
                    // 8820 bytes are 8820 × 1000 / 88200 = 100 ms. The whole size is reported read
                    // without writing to data.
                    Thread.sleep(size * 1000L / (recorder.getSampleRate() * recorder.getChannelCount() * 2L));
                } catch (InterruptedException e) {
                    // The interrupt flag is set again so the recording thread can still see it.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    /** The stand-in backend, when the build has it (test sources of stubs/backend). */
    private static void startBackend() {
        try {
            // Calls a static start(int) with port 443 by reflection. When the class is absent, the
            // ClassNotFoundException is caught and its cause, usually null, is printed.
            Class.forName("backend.StandInBackend").getMethod("start", int.class).invoke(null, 443);
        } catch (ReflectiveOperationException e) {
            OUT.println("! backend not started: " + e.getCause());
        }
    }

    private void act(String line) throws Exception {
        // At most three parts, so the TEXT in "type ID TEXT" keeps its spaces; exec splits again
        // into four.
        String[] parts = line.split(" ", 3);
        switch (parts[0]) {
            case "tap": // a view without a click listener: its nearest clickable parent (a list row)
                View view = find(parts[1]);
                // Climbs from the view to the first ancestor with a listener or clickable flag;
                // the walk stops at the root, which the app does not turn into a View parent.
                while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (!view.performClick()) {
                    view.callOnClick();
                }
                break;
            case "type":
                field(parts[1]).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "enter": // the keyboard's action key (search, done, ...) on a field
                TextView input = field(parts[1]);
                // IME_MASK_ACTION keeps only the action bits of the field's imeOptions, such as
                // IME_ACTION_SEARCH, and passes that action to the field's editor action listener.
                input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            case "hold":
                View held = find(parts[1]);
                // Climbs to the first long-clickable ancestor, or stops at the topmost View parent
                // if none is.
                while (!held.isLongClickable() && held.getParent() instanceof View) {
                    held = (View) held.getParent();
                }
                held.performLongClick();
                break;
            case "pull": // pull ID down|up: a list dragged past its header (refresh) or footer (load more)
                View pulled = find(parts[1]);
                // The view's ancestors are searched for the SmartRefreshLayout; if none exists, a
                // cast fails once the parent is no longer a View, and the error prints.
                while (!(pulled instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout)) {
                    pulled = (View) pulled.getParent();
                }
                // The private listener is read by reflection and called directly, so no drag
                // gesture is simulated; "up" means load more, anything else means refresh.
                java.lang.reflect.Field listener = com.scwang.smart.refresh.layout.SmartRefreshLayout.class
                        .getDeclaredField("up".equals(parts[2]) ? "mLoadMoreListener" : "mRefreshListener");
                listener.setAccessible(true);
                if ("up".equals(parts[2])) {
                    ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) listener.get(pulled)).onLoadMore((com.scwang.smart.refresh.layout.SmartRefreshLayout) pulled);
                } else {
                    ((com.scwang.smart.refresh.layout.listener.OnRefreshListener) listener.get(pulled)).onRefresh((com.scwang.smart.refresh.layout.SmartRefreshLayout) pulled);
                }
                break;
            case "draw": // draw ID 1235: one stroke through the 3x3 pattern's dots, numbered 1-9 row by row
                View grid = find(parts[1]);
                // Cells exclude padding. A 330 px grid padded 15 px each side has 100 px cells, so
                // "5" (index 4, row 1, column 1) is touched at 15 + 150 = 165 px on both axes.
                float cellW = (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) / 3f;
                float cellH = (grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom()) / 3f;
                long downTime = SystemClock.uptimeMillis();
                // As in the lock tests, the last event repeats the last dot as UP. Event times
                // step 50 ms, and settle after the command runs any delayed work.
                for (int i = 0; i <= parts[2].length(); i++) {
                    int dot = parts[2].charAt(Math.min(i, parts[2].length() - 1)) - '1';
                    int action = i == 0 ? MotionEvent.ACTION_DOWN : i == parts[2].length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    grid.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i * 50, action,
                            grid.getPaddingLeft() + (dot % 3 + 0.5f) * cellW, grid.getPaddingTop() + (dot / 3 + 0.5f) * cellH, 0));
                }
                break;
            case "background": // background MS: the app goes to the background and comes back MS later
                // Stopping and restarting the same top activity, with the looper's clock moved on
                // in between, lets lifecycle observers measure the time away.
                stack.peek().pause().stop();
                ShadowLooper.idleMainLooper(Long.parseLong(parts[1]), TimeUnit.MILLISECONDS);
                stack.peek().restart().resume();
                break;
            case "back":
                Dialog dialog = topDialog();
                // A dialog on top takes back first, as on a phone; otherwise the activity does.
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "wait":
                run(Long.parseLong(parts[1]));
                break;
            case "press": // press ID MS: a finger held on the view's centre for MS (hold to talk)
                View pressed = find(parts[1]);
                int[] at = new int[2];
                pressed.getLocationOnScreen(at);
                long pressTime = SystemClock.uptimeMillis();
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    // The event is made at screen coordinates and then shifted back into the view,
                    // so getRawX and getRawY stay on the screen while getX and getY are
                    // view-local.
                    MotionEvent touch = MotionEvent.obtain(pressTime, SystemClock.uptimeMillis(), action,
                            at[0] + pressed.getWidth() / 2f, at[1] + pressed.getHeight() / 2f, 0);
                    touch.offsetLocation(-at[0], -at[1]); // raw: on the screen; x, y: in the view
                    pressed.dispatchTouchEvent(touch);
                    if (action == MotionEvent.ACTION_DOWN) {
                        // The app's clock runs the given time between DOWN and UP, so delayed work
                        // started by the press, such as recording, runs meanwhile.
                        run(Long.parseLong(parts[2]));
                    }
                }
                break;
            case "show":
                lastPrinted = "";
                break;
            case "shot":
                View root = topDialog() != null ? topDialog().getWindow().getDecorView() : top().getWindow().getDecorView();
                // createBitmap throws on a zero width or height, so an unlaid view still gets a
                // 1×1 image. Native graphics mode, from the class annotation, makes draw produce
                // real pixels.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(parts[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                OUT.println("saved " + parts[1]);
                break;
            case "exec":
                // Four parts, so the JSON array keeps its spaces.
                exec(line.split(" ", 4));
                break;
            case "file": // file TYPE: a page's <input type=file accept=TYPE> on the web screen on top
                file(parts.length > 1 ? parts[1] : "");
                break;
            case "link": // link URI: the phone opens the link while the app runs, from outside the app (a new task)
                // Started from the application context, which needs NEW_TASK. The intent lands in
                // the application's started-activity queue, which settle reads.
                RuntimeEnvironment.getApplication().startActivity(link(parts[1]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "allow": // the user allows the permissions the top screen asked for (the phone's permission screen)
                allow(top(), pending(top(), true));
                break;
            case "pick": // pick FILE: the phone's gallery, camera or crop app answers the top screen's request with FILE
                // Prints the action of the request that was answered, such as a camera capture or
                // a content pick.
                OUT.println("  [answered " + pick(top(), new File(parts[1])).getAction() + "]");
                break;
            case "finger": // finger match|nomatch: the phone's fingerprint sensor answers the biometric prompt on screen
                if (!"match".equals(parts[1]) && !"nomatch".equals(parts[1])) {
                    throw new IllegalArgumentException("finger match|nomatch");
                }
                // Only a prompt already on screen can be answered; Robolectric tracks the current
                // one.
                if (ShadowBiometricPrompt.getCurrentPrompt() == null) {
                    throw new IllegalStateException("no biometric prompt on screen");
                }
                OUT.println("  [biometric prompt] " + ShadowBiometricPrompt.getCurrentPrompt().getTitle());
                if ("match".equals(parts[1])) {
                    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
                } else {
                    // A non-match fails one attempt, and the prompt stays open for another.
                    ShadowBiometricPrompt.failCurrentSessionOnce();
                }
                break;
            default:
                OUT.println("! unknown action (tap ID[:N], type ID TEXT, enter ID, hold ID, press ID MS, draw ID DOTS, background MS, back, wait MS, show, shot FILE, exec SERVICE ACTION JSON, file TYPE, link URI, allow, pick FILE, finger match|nomatch)");
        }
    }

    /**
     * What cordova.exec does for a page script (Robolectric's WebView runs none): hands the call to
     * the plugin through the top screen's PluginManager. Each reply prints as "< SERVICE.ACTION
     * STATUS message"; waits up to 5 s for a final one, later ones print with the next screen.
     */
    private void exec(String[] call) throws Exception {
        // Only a view under that id that is a Cordova engine view counts as a web page.
        View webView = top().findViewById(100); // the Cordova WebView (BaseCordovaActivity)
        if (!(webView instanceof CordovaWebViewEngine.EngineView)) {
            throw new IllegalStateException("no web page on screen");
        }
        CordovaPlugin plugin = ((CordovaWebViewEngine.EngineView) webView).getCordovaWebView().getPluginManager().getPlugin(call[1]);
        if (plugin == null) {
            throw new IllegalArgumentException("no plugin " + call[1]);
        }
        AtomicBoolean done = new AtomicBoolean();
        // The callback is given no web view; sendPluginResult is overridden, so every reply goes
        // to replies instead.
        CallbackContext page = new CallbackContext("exec", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                if (done.get()) {
                    return; // as Cordova's CallbackContext: nothing reaches the page after a final reply
                }
                // The status indexes Cordova's status names. A run of 240 or more base64
                // characters is cut to its first 40 and "...", so a picture prints as a short
                // line.
                replies.add("  < " + call[1] + "." + call[2] + " " + PluginResult.StatusMessages[result.getStatus()] + " "
                        + (result.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? result.getStrMessage() : result.getMessage())
                        .replaceAll("([A-Za-z0-9+/]{40})[A-Za-z0-9+/]{200,}=*", "$1...")); // base64 of a picture or a recording
                // A reply without keepCallback is final; it marks the call done, and later replies
                // are dropped.
                done.set(!result.getKeepCallback());
            }
        };
        if (!plugin.execute(call.length > 2 ? call[2] : "", new JSONArray(call.length > 3 ? call[3] : "[]"), page)) {
            page.error("Invalid action"); // what PluginManager.exec answers for an unknown action
        }
        // Idles the main looper every 10 ms for up to 5 s of real time, so plugins that answer
        // from posted or background work get through. Replies arriving after that wait in the
        // queue and print at a later settle.
        for (long end = System.currentTimeMillis() + 5000; !done.get() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * What the WebView does for a page's file input (Robolectric's runs no page): calls the chrome
     * client the screen set on it. What the callback receives prints as "< file [uri]" or "< file null".
     */
    private void file(String acceptType) {
        View webView = top().findViewById(100); // the Cordova WebView (BaseCordovaActivity)
        // Robolectric's shadow keeps the chrome client the screen set; a non-WebView or one
        // without a client counts as no page.
        WebChromeClient client = webView instanceof WebView ? shadowOf((WebView) webView).getWebChromeClient() : null;
        if (client == null) {
            throw new IllegalStateException("no web page on screen");
        }
        // A single-file open request for the one accepted type, with no capture, as a page's plain
        // file input asks for.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{acceptType};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(acceptType);
            }
        };
        ValueCallback<Uri[]> page = value -> replies.add("  < file " + (value == null ? "null" : Arrays.toString(value)));
        // false means the screen did not take the chooser, so the callback will never be called;
        // that case prints at once.
        if (!client.onShowFileChooser((WebView) webView, page, params)) {
            replies.add("  < file (not handled)");
        }
    }

    private static void frame(View view) {
        // computeScroll is what each drawn frame calls, so Scroller-driven views, such as lists
        // and pagers, move on between steps of run.
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            frame(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * As the phone's apps answer a request: the gallery or a file picker with the file's uri, a
     * camera or crop app by writing it to the request's output uri. A chooser hands the request it
     * wraps to the app that takes it; the answer goes back to the chooser's request.
     */
    public static Intent pick(Activity activity, File file) throws IOException {
        // The newest unanswered request that is not a permission request; throws if there is none.
        Intent pending = pending(activity, false);
        // A chooser wraps the real request in EXTRA_INTENT; its extras, such as the output uri,
        // are the ones an app would read.
        Intent asked = Intent.ACTION_CHOOSER.equals(pending.getAction()) ? pending.getParcelableExtra(Intent.EXTRA_INTENT) : pending;
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = new Intent();
        // No output uri means a gallery-style pick, answered with the file's uri. Otherwise the
        // file is copied into the output uri, and the result carries no data.
        if (output == null) {
            result.setData(Uri.fromFile(file));
        } else {
            try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                Files.copy(file.toPath(), out);
            }
        }
        // The result is delivered against the intent the activity actually started, the chooser if
        // there was one, so its request code matches.
        shadowOf(activity).receiveResult(pending, Activity.RESULT_OK, result);
        return asked;
    }

    /** The requests for another app's result that each activity started and no app has answered yet. */
    private static final Map<Activity, List<Intent>> UNANSWERED = new HashMap<>();

    /** The activity's requests that no app has answered yet, oldest first (the latest are taken in). */
    private static List<Intent> unanswered(Activity activity) {
        // Robolectric's queue of started-for-result intents is drained into this activity's list
        // each call. Only implicit ones, with no component, are kept as requests to other apps;
        // requests to the app's own screens are dropped here.
        List<Intent> asked = UNANSWERED.computeIfAbsent(activity, a -> new ArrayList<>());
        for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (r.intent.getComponent() == null) {
                asked.add(r.intent);
            }
        }
        return asked;
    }

    /** The latest request the activity started for another app's result: a permission request, or any other. */
    private static Intent pending(Activity activity, boolean permissions) {
        List<Intent> asked = unanswered(activity);
        // Newest first. The flag selects the permission action or any other action, and the
        // request found is removed so it is answered only once.
        for (int i = asked.size() - 1; i >= 0; i--) {
            if (permissions == "android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.get(i).getAction())) {
                return asked.remove(i);
            }
        }
        throw new IllegalStateException("no pending request");
    }

    /** The permission screen's answer: the permissions asked for are granted. */
    private static void allow(Activity activity, Intent asked) {
        // The results array is all zeros, and 0 is PERMISSION_GRANTED, so every name reads as
        // granted.
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
    }

    /** As a phone answers at once, showing no permission screen, a request for permissions granted already. */
    private boolean allowGranted() {
        // Called by settle when a round changed nothing. An already-granted request is answered
        // without a screen, and true starts another round.
        Activity activity = top();
        List<Intent> requests = unanswered(activity);
        for (Intent asked : requests) {
            String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            if (names != null && Arrays.stream(names).allMatch(n -> activity.checkSelfPermission(n) == PackageManager.PERMISSION_GRANTED)) {
                // Removing while iterating is only followed by a return, so the loop never
                // continues over the changed list. Requests without names, those that are not
                // permission requests, are skipped.
                requests.remove(asked);
                allow(activity, asked);
                return true;
            }
        }
        return false;
    }

    /** The phone's own apps that the app hands work to: its media store and a camera; and its fingerprint sensor. */
    public static void phoneApps() {
        Robolectric.setupContentProvider(Photos.class, "media");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        // A resolvable camera, so the app's check for an ACTION_IMAGE_CAPTURE handler finds one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /**
     * The phone's media store, its gallery: the folder DIR, one row a file named by its id (N.jpg,
     * N.png); an inserted row is a new file, read and written through the row's uri.
     */
    public static final class Photos extends ContentProvider {
        static final File DIR = new File(System.getProperty("java.io.tmpdir"), "media-store");

        @Override
        public boolean onCreate() {
            // mkdirs returns false when the folder already exists, so an existing directory also
            // counts as created.
            return DIR.mkdirs() || DIR.isDirectory();
        }

        /** The folder's files named by an id (N.jpg, N.png): the rows, written or not yet. */
        static File[] named() {
            // Only names of digits, a dot and an extension count as rows; other files in the
            // folder are ignored.
            return DIR.listFiles((dir, name) -> name.matches("\\d+\\.\\w+"));
        }

        /** The files of the rows, newest id first (the row the uri names, when it names one). */
        static List<File> rows(Uri uri) {
            List<File> files = new ArrayList<>();
            String last = uri.getLastPathSegment();
            for (File file : named()) {
                // A uri ending in a number, such as .../media/7, picks the file with id 7 even
                // while empty. A collection uri lists only files with content, so rows inserted
                // but not yet written stay hidden.
                if (last != null && last.matches("\\d+") ? id(file) == Long.parseLong(last) : file.length() > 0) {
                    files.add(file);
                }
            }
            files.sort((a, b) -> Long.compare(id(b), id(a)));
            return files;
        }

        static long id(File file) {
            // The id is the name before its first dot: 12.png gives 12.
            return Long.parseLong(file.getName().substring(0, file.getName().indexOf('.')));
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // The next id is one past the highest, starting at 1. With 1.jpg and 3.png present it
            // is 4; synchronized keeps two concurrent inserts from taking the same id.
            long next = 1;
            for (File file : named()) {
                next = Math.max(next, id(file) + 1);
            }
            String type = values != null ? values.getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
            try {
                // The row is an empty file until written through the returned uri; only image/png
                // gets .png, and any other type gets .jpg.
                new File(DIR, next + ("image/png".equals(type) ? ".png" : ".jpg")).createNewFile();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return Uri.withAppendedPath(uri, String.valueOf(next));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            List<File> files = rows(uri);
            if (files.isEmpty()) {
                throw new FileNotFoundException(uri.toString());
            }
            // For an id uri this is that file; for a collection uri it is the newest non-empty
            // one. The mode string ("r", "w", ...) is turned into open flags.
            return ParcelFileDescriptor.open(files.get(0), ParcelFileDescriptor.parseMode(mode));
        }

        /** A page of the rows (the offset and limit asked for), one a file, with the columns asked for. */
        @Override
        public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancel) {
            List<File> files = rows(uri);
            String sqlLimit = queryArgs != null ? queryArgs.getString(ContentResolver.QUERY_ARG_SQL_LIMIT) : null; // "N offset M"
            // The limit looks like "20 offset 40". Without it the page is the whole list; "20"
            // alone gives no offset.
            String[] page = sqlLimit != null ? sqlLimit.trim().split("\\s+offset\\s+") : new String[]{String.valueOf(files.size())};
            int offset = Math.min(files.size(), page.length > 1 ? Integer.parseInt(page[1]) : 0);
            // With 45 rows and "20 offset 40", the offset is 40 and the page is rows 40 to 44,
            // five in all. An offset past the end is capped to an empty page.
            return cursor(files.subList(offset, Math.min(files.size(), offset + Integer.parseInt(page[0]))), projection);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return cursor(rows(uri), projection);
        }

        private static Cursor cursor(List<File> files, String[] projection) {
            // No projection means a default set of columns. DATE_ADDED is answered only when asked
            // for by name.
            String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (File file : files) {
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    switch (columns[c]) {
                        case MediaStore.MediaColumns._ID: row[c] = id(file); break;
                        case MediaStore.MediaColumns.DATA: row[c] = file.getPath(); break;
                        case MediaStore.MediaColumns.DISPLAY_NAME: row[c] = file.getName(); break;
                        case MediaStore.MediaColumns.MIME_TYPE: row[c] = type(file); break;
                        case MediaStore.MediaColumns.SIZE: row[c] = file.length(); break;
                        // Every file sits in one album, id 1, named Camera.
                        case MediaStore.MediaColumns.BUCKET_ID: row[c] = 1L; break;
                        case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME: row[c] = "Camera"; break;
                        case MediaStore.MediaColumns.DATE_ADDED:
                        // Both dates are in seconds, as MediaStore uses.
                        case MediaStore.MediaColumns.DATE_MODIFIED: row[c] = file.lastModified() / 1000; break;
                        // Unknown columns read 0, so a projection the provider does not know still
                        // yields a cursor.
                        default: row[c] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        static String type(File file) {
            return file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
        }

        @Override
        public String getType(Uri uri) {
            List<File> files = rows(uri);
            // A uri with no rows is reported as image/jpeg.
            return files.isEmpty() ? "image/jpeg" : type(files.get(0));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The app's clock runs MS; its first 2 s also give other threads (network) real time, 50 ms each 100 ms. */
    private void run(long ms) throws InterruptedException {
        // Steps of 100 ms of the app's clock. For the first 20 steps, the first 2 s, the thread
        // also sleeps 50 ms of real time; after that only 1 ms. Waiting 250 idles 100, 100 and 50
        // with three 50 ms sleeps.
        for (long left = ms, step = 0; left > 0; left -= 100, step++) {
            ShadowLooper.idleMainLooper(Math.min(100, left), TimeUnit.MILLISECONDS);
            Thread.sleep(step < 20 ? 50 : 1);
            frame(top().getWindow().getDecorView()); // the frames a screen draws (Robolectric draws none) move animated views
        }
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume, so the new screen is in front before it is pushed.
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs due work, follows started and finished activities, then prints the screen if it changed. */
    private void settle() throws Exception {
        // At most 20 rounds, so screens that keep starting one another cannot hold the session
        // forever.
        for (int i = 0; i < 20 && !stack.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The application's queue also holds starts made by activities, so one read sees every
            // new screen.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // one queue for all
            // As a phone orders it: the finishing one pauses, the one below gets its result and
            // resumes (or the next one opens), then the finishing one stops.
            ActivityController<? extends Activity> finished = top().isFinishing() ? stack.pop().pause() : null;
            boolean changed = finished != null;
            if (finished != null && !stack.isEmpty()) {
                try {
                    // Robolectric throws a NullPointerException whose message starts "No intent
                    // matches" when the screen below did not start the finished one for a result;
                    // only that case is ignored.
                    shadowOf(top()).receiveResult(finished.getIntent(), shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
                } catch (NullPointerException e) {
                    if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) { // not started for a result
                        throw e;
                    }
                }
            }
            if (next != null && next.getComponent() != null) {
                try {
                    // A target class missing from the build is reported and dropped instead of
                    // failing the whole settle.
                    Class.forName(next.getComponent().getClassName());
                } catch (ClassNotFoundException e) {
                    OUT.println("! " + next.getComponent().getClassName() + " is not in the build yet");
                    next = null;
                }
            }
            if (next != null && next.getComponent() != null) {
                String nextName = next.getComponent().getClassName();
                boolean isOpen = stack.stream().anyMatch(c -> c.get().getClass().getName().equals(nextName));
                boolean clearTop = (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && isOpen;
                boolean clearTask = (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0; // all close
                // singleTask reuse: the screens above an open one close, and that one gets
                // onNewIntent and resumes instead of a second copy opening. CLEAR_TASK skips
                // reuse.
                if (isOpen && !clearTask && launchMode(next.getComponent()) == ActivityInfo.LAUNCH_SINGLE_TASK) {
                    while (!top().getClass().getName().equals(nextName)) { // singleTask: the ones above it close; it gets the intent and comes back
                        top().finish();
                        stack.pop().pause().stop().destroy();
                    }
                    stack.peek().newIntent(next).restart().resume();
                } else {
                    // CLEAR_TOP closes down to and including the open screen of that class, then
                    // it opens anew. With [A, B, C] and a start of B, C closes, then B, and a new
                    // B opens over A. CLEAR_TASK closes everything.
                    while ((clearTop || clearTask) && !stack.isEmpty()) { // CLEAR_TOP: the ones above the same screen close, it too (recreated)
                        boolean same = top().getClass().getName().equals(nextName);
                        top().finish();
                        stack.pop().pause().stop().destroy();
                        clearTop = !same;
                    }
                    // When a screen finished this round, the one below is still stopped from when
                    // it was covered, so only a running top is paused and then stopped under the
                    // new screen.
                    ActivityController<? extends Activity> below = finished == null && !stack.isEmpty() ? stack.peek().pause() : null;
                    open(next);
                    if (below != null) {
                        below.stop();
                    }
                }
                changed = true;
            } else if (finished != null && !stack.isEmpty()) {
                // Nothing new opened, so the screen below the finished one comes back.
                stack.peek().restart().resume();
            }
            if (finished != null) {
                finished.stop().destroy();
            }
            // Rounds end when nothing opened or finished and no already-granted permission request
            // was answered.
            if (!changed && (stack.isEmpty() || !allowGranted())) {
                break;
            }
        }
        if (stack.isEmpty()) {
            OUT.println("== (app closed)");
            return;
        }
        // Services, replies and toasts are handled only after the screens have settled, so their
        // lines print before the screen text.
        runServices();
        for (String reply; (reply = replies.poll()) != null; ) {
            OUT.println(reply);
        }
        String screen = describe();
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            OUT.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
        if (!screen.equals(lastPrinted)) {
            OUT.print(screen);
            lastPrinted = screen;
        }
    }

    /** The screen's launch mode in the manifest; a library's screen that the manifest does not list is standard. */
    private static int launchMode(ComponentName screen) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(screen, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // A screen the manifest does not list counts as standard launch mode.
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /**
     * Starts (onCreate, onStartCommand) and stops (onDestroy) the services the app asked for, and
     * those that stop themselves.
     */
    @SuppressWarnings("unchecked")
    private void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            String name = started.getComponent().getClassName();
            // One controller per class name, created once, so a second start reaches the same
            // running instance with another onStartCommand, as on a phone.
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), started).create();
                services.put(name, service);
            }
            service.withIntent(started).startCommand(0, 1);
            boolean foreground = shadowOf(service.get()).getLastForegroundNotification() != null;
            OUT.println("  [service] " + name.substring(name.lastIndexOf('.') + 1) + " started" + (foreground ? " in the foreground" : ""));
            // A service that called stopSelf during onStartCommand is destroyed at once.
            if (shadowOf(service.get()).isStoppedBySelf()) {
                destroyService(name);
            }
        }
        // Services stopped through stopService are destroyed here; names that are not running are
        // skipped by destroyService.
        for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
            destroyService(stopped.getComponent().getClassName());
        }
    }

    /** Destroys a running service (onDestroy), as the phone does once it is stopped. */
    private void destroyService(String name) {
        ServiceController<? extends Service> service = services.remove(name);
        if (service != null) {
            service.destroy();
            OUT.println("  [service] " + name.substring(name.lastIndexOf('.') + 1) + " stopped");
        }
    }

    private Activity top() {
        // Callers check that the stack is not empty first; peek returns null on an empty stack.
        return stack.peek().get();
    }

    private List<Dialog> openDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing, each once, with no owner or owned by the top screen, are
            // kept in the order they were shown; the last is the top one.
            if (d.isShowing() && !dialogs.contains(d) && (d.getOwnerActivity() == null || d.getOwnerActivity() == top())) {
                dialogs.add(d);
            }
        }
        return dialogs;
    }

    /** The popup window showing, if any (Robolectric keeps the latest one). */
    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Robolectric keeps only the latest popup, so an earlier popup still showing under it is
        // not seen.
        return popup != null && popup.isShowing() ? popup : null;
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = openDialogs();
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
    }

    /** The field to type in: the view, or a wrapper's (e.g. a clearable field's) first text field. */
    private TextView field(String idName) {
        View field = find(idName);
        if (field instanceof ViewGroup) {
            // For a wrapper, the first EditText in forward focus order; if there is none the
            // wrapper itself is cast, and a non-TextView throws.
            field = field.getFocusables(View.FOCUS_FORWARD).stream().filter(v -> v instanceof EditText).findFirst().orElse(field);
        }
        return (TextView) field;
    }

    /** ID, or ID:N for the Nth shown view of that id (1 first), in the top dialog, else the screen. */
    private View find(String idName) {
        String[] name = idName.split(":");
        // getIdentifier gives 0 for a name the app does not define, and then nothing is searched
        // and the lookup throws.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name[0], "id", "com.quadanix");
        int n = name.length > 1 ? Integer.parseInt(name[1]) : 1;
        List<View> matches = new ArrayList<>();
        Dialog dialog = topDialog();
        // Order: top dialog, then the popup, then the screen. A later place is used only when the
        // earlier one has fewer than N matches, so "title:2" picks the second visible view in the
        // first place that has two.
        if (dialog != null && id != 0) {
            collect(dialog.getWindow().getDecorView(), id, matches);
        }
        if (matches.size() < n && popup() != null && id != 0) {
            matches.clear();
            collect(popup().getContentView(), id, matches);
        }
        if (matches.size() < n && id != 0) {
            matches.clear();
            collect(top().getWindow().getDecorView(), id, matches);
        }
        View found = matches.size() >= n ? matches.get(n - 1) : null;
        if (found == null) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        return found;
    }

    private static void collect(View view, int id, List<View> matches) {
        // Hidden or gone views are skipped along with everything inside them, so only views a user
        // could see can be targeted.
        if (view.getVisibility() == View.VISIBLE) {
            if (view.getId() == id) {
                matches.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, matches);
            }
        }
    }

    private String describe() {
        StringBuilder sb = new StringBuilder();
        Activity activity = top();
        sb.append("== ").append(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), sb, "  ");
        // Dialogs and the popup print after the screen, indented one step deeper.
        for (Dialog dialog : openDialogs()) {
            sb.append("  [dialog ").append(dialog.getClass().getSimpleName()).append("]\n");
            describe(dialog.getWindow().getDecorView(), sb, "    ");
        }
        if (popup() != null) {
            sb.append("  [popup]\n");
            describe(popup().getContentView(), sb, "    ");
        }
        return sb.toString();
    }

    private static void describe(View view, StringBuilder sb, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                // An EditText inside a wrapper with an id outside android.* takes the wrapper's id
                // name, which is the name that field() resolves back to the EditText.
                View named = view instanceof EditText && view.getParent() instanceof View && ((View) view.getParent()).getId() > 0
                        && !view.getParent().getClass().getName().startsWith("android.") ? (View) view.getParent() : view; // a wrapper's field
                id = " #" + view.getResources().getResourceEntryName(named.getId());
            } catch (Exception ignored) {
                // an id without a name
            }
        }
        // A web page's content comes from its script and cannot be read here, so only its address
        // is printed.
        if (view instanceof android.webkit.WebView) { // what a page shows is its script's: only its address
            sb.append(indent).append("page: ").append(((android.webkit.WebView) view).getUrl()).append('\n');
        }
        // Buttons and views with click listeners show as buttons, but only when they have an id
        // name; unnamed ones fall through to plain text.
        String kind = view instanceof EditText ? "field" : view instanceof Button || view.hasOnClickListeners() ? "button" : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (view instanceof EditText) {
            CharSequence hint = ((EditText) view).getHint();
            sb.append(indent).append("field").append(id).append(": ").append(text)
                    .append(hint != null ? " (" + hint + ")" : "").append('\n');
        } else if (kind != null && id.length() > 0) {
            sb.append(indent).append(kind).append(id).append(text != null ? ": " + text : "")
                    .append(view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : "").append('\n');
        } else if (text != null && text.length() > 0) {
            String line = text.toString().replace("\n", " ");
            // Line breaks become spaces, and text over 120 characters is cut to 120 plus "...".
            sb.append(indent).append("text").append(id).append(": ")
                    .append(line.length() > 120 ? line.substring(0, 120) + "..." : line).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), sb, indent);
            }
        }
    }
}
