package com.quadanix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start (README "Start"): the host's part only. Starts the app from the manifest's launcher
 * in Robolectric, prints each screen as it opens and takes a user's actions from standard input,
 * one a line: tap ID, type ID TEXT, back, wait MS, show, shot FILE.png. Ends at end of input.
 * Not a test (surefire does not pick it up); the start script runs main.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final PrintStream OUT = System.out;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private String lastPrinted = "";

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(StartApp.class, "run"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        startBackend();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || stack.isEmpty()) {
                continue;
            }
            OUT.println("> " + line);
            try {
                act(line);
            } catch (Exception e) {
                OUT.println("! " + e);
            }
            settle();
        }
    }

    /** The stand-in backend, when the build has it (test sources of stubs/backend). */
    private static void startBackend() {
        try {
            Class.forName("backend.StandInBackend").getMethod("start", int.class).invoke(null, 443);
        } catch (ReflectiveOperationException e) {
            OUT.println("! backend not started: " + e.getCause());
        }
    }

    private void act(String line) throws Exception {
        String[] parts = line.split(" ", 3);
        switch (parts[0]) {
            case "tap":
                View view = find(parts[1]);
                if (!view.performClick()) {
                    view.callOnClick();
                }
                break;
            case "type":
                ((TextView) find(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "back":
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "wait":
                ShadowLooper.idleMainLooper(Long.parseLong(parts[1]), TimeUnit.MILLISECONDS);
                break;
            case "show":
                lastPrinted = "";
                break;
            case "shot":
                View root = topDialog() != null ? topDialog().getWindow().getDecorView() : top().getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(parts[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                OUT.println("saved " + parts[1]);
                break;
            default:
                OUT.println("! unknown action (tap ID, type ID TEXT, back, wait MS, show, shot FILE)");
        }
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs due work, follows started and finished activities, then prints the screen if it changed. */
    private void settle() throws Exception {
        for (int i = 0; i < 20 && !stack.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity top = top();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            for (ActivityController<? extends Activity> c : stack) {
                Intent started = shadowOf(c.get()).getNextStartedActivity();
                if (next == null) {
                    next = started;
                }
            }
            boolean changed = false;
            if (top.isFinishing()) {
                stack.pop().pause().stop().destroy();
                changed = true;
            }
            if (next != null && next.getComponent() != null) {
                try {
                    Class.forName(next.getComponent().getClassName());
                } catch (ClassNotFoundException e) {
                    OUT.println("! " + next.getComponent().getClassName() + " is not in the build yet");
                    next = null;
                }
            }
            if (next != null && next.getComponent() != null) {
                if (!stack.isEmpty()) {
                    stack.peek().pause().stop();
                }
                open(next);
                changed = true;
            } else if (changed && !stack.isEmpty()) {
                stack.peek().restart().resume();
            }
            if (!changed) {
                break;
            }
        }
        if (stack.isEmpty()) {
            OUT.println("== (app closed)");
            return;
        }
        String screen = describe();
        if (!screen.equals(lastPrinted)) {
            OUT.print(screen);
            lastPrinted = screen;
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private static List<Dialog> openDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                dialogs.add(d);
            }
        }
        return dialogs;
    }

    private static Dialog topDialog() {
        List<Dialog> dialogs = openDialogs();
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
    }

    private View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.quadanix");
        View found = null;
        Dialog dialog = topDialog();
        if (dialog != null && id != 0) {
            found = dialog.getWindow().getDecorView().findViewById(id);
        }
        if (found == null && id != 0) {
            found = top().findViewById(id);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        return found;
    }

    private String describe() {
        StringBuilder sb = new StringBuilder();
        Activity activity = top();
        sb.append("== ").append(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), sb, "  ");
        for (Dialog dialog : openDialogs()) {
            sb.append("  [dialog ").append(dialog.getClass().getSimpleName()).append("]\n");
            describe(dialog.getWindow().getDecorView(), sb, "    ");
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
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                // an id without a name
            }
        }
        String kind = view instanceof EditText ? "field" : view instanceof Button || view.hasOnClickListeners() ? "button" : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (view instanceof EditText) {
            CharSequence hint = ((EditText) view).getHint();
            sb.append(indent).append("field").append(id).append(": ").append(text)
                    .append(hint != null ? " (" + hint + ")" : "").append('\n');
        } else if (kind != null && id.length() > 0) {
            sb.append(indent).append(kind).append(id).append(text != null ? ": " + text : "").append('\n');
        } else if (text != null && text.length() > 0) {
            String line = text.toString().replace("\n", " ");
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
