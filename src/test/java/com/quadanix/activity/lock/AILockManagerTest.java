/*
 * Robolectric tests of the app lock. setUp stores a gesture through the real set screen, turns the
 * app lock on for a new user, and resets the AILockManager singleton by reflection before
 * registering it on this test's application. Tests then drive activity lifecycles and the main
 * looper's clock. They read the verify screen's start from the application's started-activity
 * queue and check how it unlocks, counts wrong drawings, falls back to login, or switches
 * accounts.
 */
package com.quadanix.activity.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;

import com.quadanix.R;
import com.quadanix.activity.CrashHandler;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import app.dialog.AlertDialog;
import app.media.AppSettingsStore;

/** The lock opens on start and after 5 minutes away; gesture or biometric unlocks it. */
@RunWith(RobolectricTestRunner.class)
public class AILockManagerTest {
    /**
     * Kept across the class so every test can restore the JVM's handler after the application
     * installs its own.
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
        CrashHandler.initialized = false;
    }

    /**
     * Held as a class name string and compared with the started intent's component, so the login
     * activity class itself is never loaded here.
     */
    private static final String LOGIN = "com.quadanix.activity.login.AILoginActivity";
    private Application app;
    private String userId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        userId = LockTestSupport.logIn("u18");
        // The gesture is set through its own screen: 0-1-2-5.
        AIGestureSetActivity set = Robolectric.buildActivity(AIGestureSetActivity.class).setup().get();
        LockTestSupport.draw(set.findViewById(R.id.pattern_lock_view), 0, 1, 2, 5);
        LockTestSupport.draw(set.findViewById(R.id.pattern_lock_view), 0, 1, 2, 5);
        // Switches the app lock on by writing MMKV directly under the user id followed by
        // key_app_lock_enable, so the key belongs to this test's user alone.
        MMKV.defaultMMKV().encode(userId + "key_app_lock_enable", true);
        // MyApplication registers the manager, a process singleton, once per process: start it
        // afresh for this test's application.
        AILockManager manager = AILockManager.getInstance();
        // The manager outlives each test's application, so its fields are read and overwritten by
        // reflection instead of through its API.
        Field registered = AILockManager.class.getDeclaredField("mApp");
        registered.setAccessible(true);
        // Records whether the manager already points at this application before the loop below
        // overwrites mApp.
        boolean onThisApp = registered.get(manager) == app;
        for (String name : new String[] {"mApp", "mStartedCount", "mHasEnteredBackground",
                "mForegroundLockChecked", "mForceLockNext", "mBackgroundEnterTime"}) {
            Field f = AILockManager.class.getDeclaredField(name);
            f.setAccessible(true);
            // int and long fields become 0 and booleans false. The one object field, mApp, keeps
            // this application when the manager already held it and is cleared otherwise. The
            // counters and background time then start from nothing.
            Object zero = f.getType() == int.class ? (Object) 0 : f.getType() == long.class ? (Object) 0L
                    : f.getType() == boolean.class ? (Object) false : onThisApp ? app : null;
            f.set(manager, zero);
        }
        // Registered after the reset so the foreground count starts at 0 and the first started
        // activity is seen as the app coming to the front.
        manager.register(app);
        // Empties the queue of activities started while setting up, so nextStarted only sees what
        // the test itself causes.
        shadowOf(app).clearNextStartedActivities();
    }

    private Intent nextStarted() {
        // Idling first runs posted work, so a lock screen started from a posted callback is
        // already in the queue. The result is null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static boolean isVerify(Intent intent) {
        // A null intent counts as no lock, so the assertion fails instead of throwing.
        return intent != null && AIGestureVerifyActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    @Test
    public void lockShowsOnStartAndAfterFiveMinutesAwayAndTheRightPatternUnlocks() {
        // Starting a first activity counts as entering the foreground, and the lock opens over it.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        Intent lock = nextStarted();
        assertTrue(isVerify(lock));

        ActivityController<AIGestureVerifyActivity> verify = Robolectric.buildActivity(AIGestureVerifyActivity.class, lock).setup();
        // The host stops as it would once the verify screen covers it, so the lifecycle counts
        // match the phone's.
        host.pause().stop();
        LockTestSupport.draw(verify.get().findViewById(R.id.pattern_lock_view), 0, 1, 2, 5);
        assertTrue(verify.get().isFinishing());
        verify.pause().stop().destroy();
        // The host comes back within moments of unlocking, which is too short a time away to lock
        // again.
        host.restart().resume();
        assertNull(nextStarted());

        // One minute in the background: no lock.
        host.pause().stop();
        // idleFor moves the looper's clock on by one minute while the host is stopped, so the
        // background time is measured against that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        host.restart().resume();
        assertNull(nextStarted());

        // Five minutes: locked again.
        host.pause().stop();
        // Five minutes away reaches the threshold, so resuming starts the verify screen again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        host.restart().resume();
        assertTrue(isVerify(nextStarted()));
    }

    @Test
    public void wrongPatternsCountUpToTheHint() {
        AIGestureVerifyActivity verify = Robolectric.buildActivity(AIGestureVerifyActivity.class).setup().get();
        View pattern = verify.findViewById(R.id.pattern_lock_view);
        View redHint = verify.findViewById(R.id.tv_gesture_red_hint);
        // Four wrong four-dot drawings do not yet show the red hint.
        for (int i = 1; i <= 4; i++) {
            LockTestSupport.draw(pattern, 6, 7, 8, 5);
        }
        assertEquals(View.GONE, redHint.getVisibility());
        // A drawing under four dots is not counted.
        LockTestSupport.draw(pattern, 6, 7, 8);
        assertEquals(View.GONE, redHint.getVisibility());
        // The fifth counted mistake shows the red hint. The screen stays open, so wrong drawings
        // never unlock.
        LockTestSupport.draw(pattern, 6, 7, 8, 5);
        assertEquals(View.VISIBLE, redHint.getVisibility());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void biometricSuccessUnlocks() {
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        AppSettingsStore.setBiometricLockEnabled(true);
        AIGestureVerifyActivity verify = Robolectric.buildActivity(AIGestureVerifyActivity.class).setup().get();
        assertEquals(View.VISIBLE, verify.findViewById(R.id.tv_biometric_unlock).getVisibility());

        // The prompt opens by itself shortly after the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Idling runs the success callback on the main looper, which finishes the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verify.isFinishing());
    }

    @Test
    public void switchAccountClearsTheUserAndOpensLogin() {
        AIGestureVerifyActivity verify = Robolectric.buildActivity(AIGestureVerifyActivity.class).setup().get();
        // The switch-account link clears the saved user and starts login by itself; no dialog is
        // involved.
        verify.findViewById(R.id.tv_other_account).performClick();
        assertNull(AppSettingsStore.getUserInfo());
        assertEquals(LOGIN, nextStarted().getComponent().getClassName());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void noUsableMethodForcesReloginWithBiometricOff() {
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        AppSettingsStore.setGestureLockEnabled(false);
        AppSettingsStore.setBiometricLockEnabled(true);
        // With no usable method, the screen shows the app's AlertDialog at once, and its confirm
        // button is clicked through the public field.
        Robolectric.buildActivity(AIGestureVerifyActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();

        assertNull(AppSettingsStore.getUserInfo());
        assertEquals(LOGIN, nextStarted().getComponent().getClassName());
        // Back with the same account, the unusable biometric lock no longer locks it out.
        LockTestSupport.logInAs(userId);
        assertFalse(AppSettingsStore.isBiometricLockEnabled());
    }
}
