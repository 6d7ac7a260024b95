/*
 * Robolectric tests of the gesture setup screen. setUp logs in a user with a new id and opens the
 * screen in create mode. Each test draws through LockTestSupport.draw, then checks the hint text,
 * what AppSettingsStore holds for that user, and whether the screen finished with RESULT_OK.
 * Modify mode is reached by calling start again once a pattern is stored, which replaces the
 * activity and view fields.
 */
package com.quadanix.activity.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quadanix.R;
import com.quadanix.activity.CrashHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.media.AppSettingsStore;

/** A gesture is drawn, confirmed and stored per user; short and mismatched drawings are refused. */
@RunWith(RobolectricTestRunner.class)
public class AIGestureSetActivityTest {
    /**
     * The JVM's own handler, taken once before any test's application replaces it, so
     * restoreJvmHandler can put it back after every test.
     */
    private static Thread.UncaughtExceptionHandler jvmHandler;

    @BeforeClass
    public static void keepJvmHandler() {
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /** MyApplication installs CrashHandler, which would end the JVM on a later class's uncaught exception. */
    @After
    public void restoreJvmHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        // The flag is static and outlives each test's application, so it is reset along with the
        // handler.
        CrashHandler.initialized = false;
    }

    private AIGestureSetActivity activity;
    private View pattern;
    private TextView hint;
    private String userId;

    @Before
    public void setUp() {
        // logIn appends a counter, so every test gets an id no earlier test used, and settings
        // stored under earlier ids do not leak into this one.
        userId = LockTestSupport.logIn("u17");
        start(AIGestureSetActivity.MODE_CREATE);
    }

    /**
     * Builds a new activity with the given mode and re-reads its views; later draws and assertions
     * then target this screen, not the one setUp opened.
     */
    private void start(int mode) {
        Intent intent = new Intent().putExtra(AIGestureSetActivity.EXTRA_MODE, mode);
        activity = Robolectric.buildActivity(AIGestureSetActivity.class, intent).setup().get();
        pattern = activity.findViewById(R.id.pattern_lock_view);
        hint = activity.findViewById(R.id.tv_gesture_hint);
    }

    /**
     * Lowercase hex of the SHA-256 of the UTF-8 bytes, two digits a byte, so always 64 characters.
     * It predicts the value the screen stores.
     */
    private static String sha256Hex(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void patternIsDrawnConfirmedAndStoredForTheUser() throws Exception {
        // Dots 0, 1, 2 are the top row and 5 is the middle row's right end, so four dots in one
        // stroke.
        LockTestSupport.draw(pattern, 0, 1, 2, 5);
        assertEquals("请再次绘制解锁图案", hint.getText().toString());
        LockTestSupport.draw(pattern, 0, 1, 2, 5);

        // The expected value hashes the dots joined by commas followed by the user id. For an id
        // such as u17-3 the input is 0,1,2,5u17-3, so one drawing stores a different value for
        // each user.
        assertEquals(sha256Hex("0,1,2,5" + userId), AppSettingsStore.getGesturePattern());
        assertTrue(AppSettingsStore.isGestureLockEnabled());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void shortAndMismatchedDrawingsAreRefused() {
        // Three dots are refused, so the hint stays on the first-drawing text instead of moving on
        // to the confirmation step.
        LockTestSupport.draw(pattern, 0, 1, 2);
        assertEquals("绘制解锁图案", hint.getText().toString());

        LockTestSupport.draw(pattern, 0, 1, 2, 5);
        // The second drawing ends on dot 4 instead of 5, so it does not match the first.
        LockTestSupport.draw(pattern, 0, 1, 2, 4);
        // The mismatch starts over from the first drawing, and nothing is stored.
        assertEquals("绘制解锁图案", hint.getText().toString());
        assertEquals("", AppSettingsStore.getGesturePattern());
        assertFalse(AppSettingsStore.isGestureLockEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void modifyAsksForTheOldPatternFirst() {
        LockTestSupport.draw(pattern, 0, 1, 2, 5);
        LockTestSupport.draw(pattern, 0, 1, 2, 5);
        String stored = AppSettingsStore.getGesturePattern();

        // Replaces the screen with one in modify mode over the stored pattern. A wrong old pattern
        // leaves the hint unchanged; the right one moves on to drawing the new pattern twice.
        start(AIGestureSetActivity.MODE_MODIFY);
        assertEquals("请绘制原手势密码", hint.getText().toString());
        LockTestSupport.draw(pattern, 6, 7, 8, 5);
        assertEquals("请绘制原手势密码", hint.getText().toString());
        LockTestSupport.draw(pattern, 0, 1, 2, 5);
        LockTestSupport.draw(pattern, 6, 7, 8, 5);
        LockTestSupport.draw(pattern, 6, 7, 8, 5);
        // The new pattern 6-7-8-5 hashes differently from 0-1-2-5, so the stored value changes.
        assertNotEquals(stored, AppSettingsStore.getGesturePattern());
        assertTrue(activity.isFinishing());
    }
}
