/*
 * Drives AIWelcomeActivity the way the system would start it, by resolving the manifest's launcher
 * or VIEW entry and launching the resolved intent. Each test then reads the outcome from the
 * privacy dialog, the consent value MMKV holds and the queue of activity starts the application
 * records. Because this class runs the manifest's own application, a crash handler gets installed
 * as a JVM-wide default. A class-level capture and a per-test restore keep that handler from
 * leaking past each test.
 */
package com.quadanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.quadanix.R;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dialog.PolicyLinkSpan;
import app.dialog.PrivacyDialog;
import app.media.AppSettingsStore;

/** The start from the manifest, the privacy consent and the deep link. */
@RunWith(RobolectricTestRunner.class)
public class AIWelcomeActivityTest {
    /**
     * Holds whatever default uncaught-exception handler the JVM had before these tests, so it can
     * be put back after each one.
     */
    private static Thread.UncaughtExceptionHandler jvmHandler;

    @BeforeClass
    public static void keepJvmHandler() {
        // Captured once for the class, so every @After restores the same handler.
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /** MyApplication installs CrashHandler, which would end the JVM on a later class's uncaught exception. */
    @After
    public void restoreJvmHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        // CrashHandler.initialized is static and would otherwise carry over into the next test,
        // which again asserts that CrashHandler.instance is the default handler.
        CrashHandler.initialized = false;
    }

    private static final String MAIN = "com.quadanix.activity.MainActivity";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Launches AIWelcomeActivity from a copy of the intent whose class name comes from
     * package-manager resolution. This fails the test if the manifest has no matching entry:
     * resolveActivity returns null and the field access throws a NullPointerException.
     */
    private AIWelcomeActivity launch(Intent intent) {
        Intent resolved = new Intent(intent);
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // The copy gets the resolved class name, so the activity sees the component the manifest
        // lookup chose.
        resolved.setClassName(app, name);
        return Robolectric.buildActivity(AIWelcomeActivity.class, resolved).setup().get();
    }

    private AIWelcomeActivity launchFromLauncher() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This assertion checks that the manifest's launcher entry points at AIWelcomeActivity
        // before launching through it.
        assertEquals(AIWelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return launch(launcher);
    }

    private Intent nextStarted() {
        // Takes the oldest recorded start off the queue, so each call consumes one intent; it
        // returns null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startFromManifestInstallsCrashHandlerAndAsksForConsent() {
        assertTrue(app instanceof MyApplication);
        // MyApplication has already run by the time the test body starts, so its handler must be
        // the JVM default here.
        assertSame(CrashHandler.instance, Thread.getDefaultUncaughtExceptionHandler());
        launchFromLauncher();
        // Without stored consent, the first screen shows PrivacyDialog instead of moving on.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreeStoresConsentAndOpensMainScreen() {
        AIWelcomeActivity activity = launchFromLauncher();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_agree).performClick();
        // Agreeing stores the string "1" under key_data_privacy_agree before MainActivity starts
        // and the welcome screen finishes.
        assertEquals("1", MMKV.defaultMMKV().decodeString("key_data_privacy_agree"));
        assertEquals(MAIN, nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeLeavesWithoutConsent() {
        AIWelcomeActivity activity = launchFromLauncher();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(activity.isFinishing());
        // The default "" in decodeString lets the test tell an absent key from any stored value;
        // disagreeing must leave nothing stored and start no activity.
        assertEquals("", MMKV.defaultMMKV().decodeString("key_data_privacy_agree", ""));
        assertNull(nextStarted());
    }

    @Test
    public void policyLinkOpensItsPage() {
        launchFromLauncher();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // 《隐私政策》 opens the privacy policy.
        text.getSpans(20, 21, PolicyLinkSpan.class)[0].onClick(content);
        Intent page = nextStarted();
        assertEquals("com.quadanix.activity.AICordovaActivity", page.getComponent().getClassName());
        // The link opens AICordovaActivity with a bundle under KEY_BUNDLE whose key_dest string
        // begins with c_2.e_2.
        assertTrue(page.getBundleExtra(BundleConstant.KEY_BUNDLE).getString("key_dest").startsWith(c_2.e_2));
    }

    @Test
    public void deepLinkSavesInviteCodeAndOpensChatTab() {
        // Consent is stored first, so no dialog appears and the welcome screen handles the deep
        // link directly.
        MMKV.defaultMMKV().encode("key_data_privacy_agree", "1");
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("aitoychat://app/tabchat?invitecode=AB12")));
        assertEquals("AB12", AppSettingsStore.getInviteCode());
        // Nothing starts right away; the jump to MainActivity is posted with a delay, and idling
        // the main looper 1500 ms lets it run.
        assertNull(nextStarted());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent main = nextStarted();
        assertEquals(MAIN, main.getComponent().getClassName());
        // The extra's default of 0 means a missing KEY_MAIN_TAB_INDEX would fail this check; the
        // tabchat path must select tab 1.
        assertEquals(1, main.getIntExtra(BundleConstant.KEY_MAIN_TAB_INDEX, 0));
    }
}
