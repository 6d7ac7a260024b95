/*
 * Shared set-up for the Robolectric job tests. startServices starts the backend on port 443 and
 * then the app's native library, MMKV and Volley queue. register and logIn drive the real register
 * and login screens to create a random phone user and sign it in. Every screen a test builds goes
 * through open, which records its controller so that closeAll, called from tearDown, can destroy
 * it. waitFor advances the main looper in small steps alongside real time, which both backend
 * answers and delayed UI work need. pickFromAlbum feeds PictureSelector's stored config with a
 * file, as the album would.
 */
package com.quadanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.network.networkmanager.network.AIInitHandlerImp;
import com.network.networkmanager.network.VolleyManager;
import com.quadanix.activity.login.AILoginActivity;
import com.quadanix.activity.register.AIRegisterHomeActivity;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import app.media.AccountNavigator;
import app.media.AppSettingsStore;
import backend.StandInBackend;

/** What the job tests share: the app's services against the stand-in backend, a user made through the account screens, the app's clock. */
public final class JobTests {
    /**
     * Set by startServices. Tests import it statically, so it is null in any class that has not
     * started the services.
     */
    public static StandInBackend backend;
    /**
     * The number the last register call made. logIn and the tests reuse it to address this user on
     * the backend.
     */
    public static String phone;
    /**
     * Controllers in the order open built them, kept until closeAll.
     */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private JobTests() {
    }

    /** The backend, the native key library, MMKV and the Volley queue, as MyApplication starts them, in a fresh process (no handshake yet). */
    public static void startServices() throws Exception {
        backend = StandInBackend.start(443);
        System.loadLibrary("jniInterface");
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        VolleyManager.getRequestQueue(app, null, null, AIInitHandlerImp.getInstance());
        VolleyManager.buildConfig(null, null);
        AIInitHandlerImp.getInstance().clearSid();
    }

    /** Registers a new phone number through the register screen, which stores the user. */
    public static AIRegisterHomeActivity register() {
        // 10000000 plus nextInt(89999999) lies between 10000000 and 99999998, so it is always
        // eight digits. The number is eleven digits starting 137; for example, a draw of 5 gives
        // "13710000005".
        phone = "137" + (10000000 + new Random().nextInt(89999999));
        AIRegisterHomeActivity register = open(AIRegisterHomeActivity.class, new Intent());
        register.phoneEdit.setText(phone);
        // Tapping the countdown asks for a code. The wait ensures the request has gone through
        // before the code is read back from the backend.
        register.countDownView.tvCountDown.performClick();
        waitFor(() -> register.countDownView.isCountDowning);
        register.pwdEdit.setText("secret1");
        register.pwdAgainEdit.setText("secret1");
        // The code is taken from what the backend recorded as sent for this "register" request.
        register.smsCodeEdit.setText(backend.sentSmsCode("register", "+86", phone));
        register.agreeImage.performClick();
        register.registerButton.performClick();
        // The register screen finishes itself once the user is stored. Waiting for that is the
        // only sign of success used here.
        waitFor(register::isFinishing);
        return register;
    }

    /** Starts the services, registers a new user and logs in by password through the account screens. */
    public static void logIn() throws Exception {
        startServices();
        AIRegisterHomeActivity register = register();
        AccountNavigator.openLogin(register, "");
        // The login screen is built from the intent that openLogin started from the register
        // screen.
        AILoginActivity login = open(AILoginActivity.class, shadowOf(register).getNextStartedActivity());
        // The password tab is chosen before the fields are filled.
        login.pwdTab.performClick();
        login.phoneInput.setText(phone);
        login.passwordInput.setText("secret1");
        login.agreeCheckbox.performClick();
        login.loginButton.performClick();
        // Login counts as done once the user info is stored.
        waitFor(() -> AppSettingsStore.getUserInfo() != null);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs the screen through create, start, resume and visible before the test touches
        // its views.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Closes the screens the test opened. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> c : opened) {
            // Each screen is paused, stopped and destroyed in turn. The list is then cleared, so a
            // later closeAll never destroys the same screen twice.
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Runs the app's clock (replies are typed out on the main looper's delays) and real time until done, 20 s at most. */
    public static void waitFor(BooleanSupplier done) {
        // The 20 s deadline is in real time, because backend answers come from outside the looper.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round moves looper time 50 ms and sleeps 10 ms of real time. A reply typed out
            // over 1 s of delays therefore needs about 20 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being ignored.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more, so running out of time fails with it still false.
        assertTrue(done.getAsBoolean());
    }

    /** PictureSelector drops an open within 600 ms of the last on its clock, which restarts with each test. */
    public static void pictureSelectorClockReset() throws ReflectiveOperationException {
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        // -600000 lies far before any time that clock shows, so the next open is always more than
        // 600 ms after the "last" one.
        lastOpen.setLong(null, -600_000L);
    }

    /** One photo picked in the album (of up to 6), as PictureSelector hands it over: the app's compress engine runs, then its result listener. */
    public static void pickFromAlbum() throws IOException {
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        // The album must allow six picks, the limit the content screen sets.
        assertEquals(6, config.maxSelectNum);
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "pick" + System.nanoTime() + ".png");
        // A noisy photo over Luban's 2048 KB floor, so it is compressed.
        int[] noise = new Random(1).ints(1024 * 1024).toArray();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(noise, 1024, 1024, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(Uri.fromFile(file).toString());
        media.setRealPath(file.getPath());
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(file));
        // The engine reports back through this callback. The wait that follows holds until it has
        // set the compressed path.
        config.compressFileEngine.onStartCompress(app, uris, (source, compressed) -> media.setCompressPath(compressed));
        waitFor(() -> media.getCompressPath() != null);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // One picked item reaches the app's result listener, as after a real selection.
        config.onResultCallListener.onResult(picked);
    }

    /** A small PNG photo, as the phone's camera or gallery hands one over. */
    public static File photo() throws IOException {
        // A blank 40 by 30 image in a temp file, with no size requirement.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }
}
