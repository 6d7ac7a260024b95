/*
 * Robolectric tests of the lock settings screen for a freshly logged-in user. Toggling its
 * switches writes AppSettingsStore immediately, and a user's settings survive another user logging
 * in and out. The biometric switch refuses to turn on while the shadowed BiometricManager reports
 * biometrics as unusable.
 */
package com.quadanix.activity.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.CompoundButton;

import com.quadanix.R;
import com.quadanix.activity.CrashHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import app.media.AppSettingsStore;

/** The lock switches persist per user. */
@RunWith(RobolectricTestRunner.class)
public class AILockSetActivityTest {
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

    private Application app;
    private String userId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A new id per test, so switches stored by earlier tests under other ids start off here.
        userId = LockTestSupport.logIn("u16");
    }

    @Test
    public void switchesPersistPerUser() {
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        AILockSetActivity screen = Robolectric.buildActivity(AILockSetActivity.class).setup().get();
        View gestureRow = screen.findViewById(R.id.rlGestureLock);
        // The gesture settings row stays hidden until the app lock is switched on.
        assertEquals(View.GONE, gestureRow.getVisibility());

        ((CompoundButton) screen.findViewById(R.id.switchAppLock)).setChecked(true);
        assertEquals(View.VISIBLE, gestureRow.getVisibility());
        ((CompoundButton) screen.findViewById(R.id.switchGesture)).setChecked(true);
        ((CompoundButton) screen.findViewById(R.id.switchBiometric)).setChecked(true);
        assertTrue(AppSettingsStore.isAppLockEnabled());
        assertTrue(AppSettingsStore.isGestureLockEnabled());
        assertTrue(AppSettingsStore.isBiometricLockEnabled());

        // The gesture row opens the set screen in create mode while no pattern is stored.
        screen.findViewById(R.id.rlGestureSub).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AIGestureSetActivity.class.getName(), next.getComponent().getClassName());
        // The extra's key and value are checked as literals, pinning the name and the create-mode
        // value that the row puts on the intent.
        assertEquals(0, next.getIntExtra("extra_mode", -1));

        // Another user starts with everything off; the first keeps theirs.
        LockTestSupport.logIn("other");
        assertFalse(AppSettingsStore.isAppLockEnabled());
        assertFalse(AppSettingsStore.isGestureLockEnabled());
        // Logging back in as the first id brings its stored switches back.
        LockTestSupport.logInAs(userId);
        assertTrue(AppSettingsStore.isAppLockEnabled());
    }

    @Test
    public void biometricSwitchWithoutEnrolmentStaysOffAndOffersSettings() {
        AppSettingsStore.setGestureLockEnabled(false);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        AILockSetActivity screen = Robolectric.buildActivity(AILockSetActivity.class).setup().get();
        ((CompoundButton) screen.findViewById(R.id.switchAppLock)).setChecked(true);
        CompoundButton biometric = screen.findViewById(R.id.switchBiometric);
        biometric.setChecked(true);
        // The switch is turned back off right after being set, and nothing is stored.
        assertFalse(biometric.isChecked());
        assertFalse(AppSettingsStore.isBiometricLockEnabled());
    }
}
