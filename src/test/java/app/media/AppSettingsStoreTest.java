/*
 * Checks that AppSettingsStore keeps the gesture lock and last conversation separately for each
 * stored user. Values written while user a is stored disappear when b is stored and come back when
 * a is stored again. Storing null clears the user and leaves the settings at their defaults. The
 * JVM's default uncaught-exception handler is read once before the tests and put back after each
 * one, along with CrashHandler's static flag.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quadanix.activity.CrashHandler;
import com.quadanix.network.resp.AIGetUserInfoRespParam;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored user, and the settings kept per user (lock, last conversation). */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsStoreTest {
    private static Thread.UncaughtExceptionHandler jvmHandler;

    @BeforeClass
    public static void keepJvmHandler() {
        // Read before any test runs, so it is the handler from before the app under test was
        // created.
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /** MyApplication installs CrashHandler, which would end the JVM on a later class's uncaught exception. */
    @After
    public void restoreJvmHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        // Resetting the static flag stops a later class from treating CrashHandler as already set
        // up.
        CrashHandler.initialized = false;
    }

    /**
     * Builds a user with only its id set, which is all the per-user settings are keyed on here.
     */
    private static AIGetUserInfoRespParam user(String id) {
        AIGetUserInfoRespParam user = new AIGetUserInfoRespParam();
        user.setUserId(id);
        return user;
    }

    @Test
    public void settingsFollowTheStoredUserAndLogoutClearsIt() {
        AppSettingsStore.saveUserInfo(user("a"));
        AppSettingsStore.setGestureLockEnabled(true);
        AppSettingsStore.saveConversationId("c1");
        // getUserInfo is reached through getInstance here and statically below; both must give the
        // same stored user.
        assertEquals("a", AppSettingsStore.getInstance().getUserInfo().getUserId());

        AppSettingsStore.saveUserInfo(user("b"));
        // User b sees the defaults: lock off and an empty conversation id.
        assertFalse(AppSettingsStore.isGestureLockEnabled());
        assertEquals("", AppSettingsStore.getConversationId());

        AppSettingsStore.saveUserInfo(user("a"));
        // Switching back restores a's values, so they were kept per user rather than overwritten
        // by b.
        assertTrue(AppSettingsStore.isGestureLockEnabled());
        assertEquals("c1", AppSettingsStore.getConversationId());

        AppSettingsStore.saveUserInfo(null);
        assertNull(AppSettingsStore.getUserInfo());
        assertFalse(AppSettingsStore.isGestureLockEnabled());
        // After logout both cache fields refer to the same object.
        assertSame(AppSettingsStore.getInstance().cache, AppSettingsStore.getInstance().dataCache);
    }
}
