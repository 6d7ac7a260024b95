/*
 * Builds MainActivity with the app's own application class and no stored user. It checks that
 * there are three tabs, that swiping the pager is disabled, and that the login guard starts the
 * login screen. The JVM's default uncaught-exception handler is saved before the tests and put
 * back after each one, so the crash handler the application installs does not outlive this class.
 */
package com.quadanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.quadanix.activity.login.AILoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's three tabs, and its login guard. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Read once before any test runs, while the JVM's own handler is still in place.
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

    @Test
    public void mainScreenHasThreeTabsAndWithoutAUserTheGuardOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, main.tabLayout.getTabCount());
        assertFalse(main.viewPager.isUserInputEnabled());
        // The guard starts login through the application context, so the intent is read from the
        // application's shadow, not the screen's.
        assertEquals(AILoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
