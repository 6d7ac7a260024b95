/*
 * Shared helpers for the lock tests. logIn saves a user with an id new to the run in
 * AppSettingsStore, and draw sends one touch stroke through a pattern view's dots, then runs the
 * main looper so delayed work completes.
 */
package com.quadanix.activity.lock;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quadanix.network.resp.AIGetUserInfoRespParam;

import java.time.Duration;

import app.media.AppSettingsStore;

/** Shared steps of the app-lock tests: a stored user, and a finger drawing on a pattern view. */
final class LockTestSupport {
    private LockTestSupport() {
    }

    /**
     * Static and never reset, so it counts across every test class in one run and keeps each id
     * unique.
     */
    private static int users;

    /** A logged-in user new to this run; returns its id. */
    static String logIn(String name) {
        // For example, the third call overall with "u17" returns "u17-3".
        String userId = name + "-" + (++users);
        logInAs(userId);
        return userId;
    }

    static void logInAs(String userId) {
        AIGetUserInfoRespParam user = new AIGetUserInfoRespParam();
        user.setUserId(userId);
        AppSettingsStore.saveUserInfo(user);
    }

    /** Draws through the dots (0..8, row * 3 + column) with one touch, then lets delayed work run. */
    static void draw(View patternView, int... dots) {
        // A view that was never laid out has no size, so it is given a 300 by 300 box; each cell
        // is then 100 px.
        if (patternView.getWidth() == 0) {
            patternView.layout(0, 0, 300, 300);
        }
        float cellW = patternView.getWidth() / 3f;
        float cellH = patternView.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // dots.length + 1 events: DOWN on the first dot, MOVE through the rest, and UP repeating
        // the last dot, which is why the index is capped. At least one dot is needed; with none,
        // dots[-1] throws.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Dot 5 is column 2 and row 1, so in a 300 px view it is touched at (250, 150), the
            // centre of its cell. Event times step by 1 ms.
            MotionEvent event = MotionEvent.obtain(t, t + i, action,
                    (dot % 3 + 0.5f) * cellW, (dot / 3 + 0.5f) * cellH, 0);
            patternView.dispatchTouchEvent(event);
            event.recycle();
        }
        // Advances the main looper 600 ms, so hints and checks the view posts with a delay have
        // run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
