/*
 * Exercises the account screens end to end by building each activity directly, filling its fields
 * and tapping its buttons. A screen started through an intent is rebuilt from the intent the
 * previous screen recorded. Requests go to the services JobTests starts. SMS codes are read back
 * from that backend's record of sent codes rather than typed in. Background replies reach the UI
 * only when the main looper runs, so every wait polls while idling that looper, and success is
 * judged by the screen finishing or by AppSettingsStore holding the user.
 */
package com.quadanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.quadanix.R;
import com.quadanix.activity.citylist.AISelectCodeList;
import com.quadanix.activity.login.AILoginActivity;
import com.quadanix.activity.pwd.AIAccountSetHomeActivity;
import com.quadanix.activity.pwd.AIChangePhoneNumActivity;
import com.quadanix.activity.pwd.AIForgetPwdHomeActivity;
import com.quadanix.activity.pwd.AINewPwdSetActivity;
import com.quadanix.activity.register.AIRegisterHomeActivity;
import com.quadanix.views.AICountDownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import app.countrylist.CountryEntry;
import app.media.AccountNavigator;
import app.media.AppSettingsStore;
import backend.StandInBackend;

/** The account screens as the app opens them, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountScreensTest {
    /**
     * The backend shared through JobTests; sendCode reads the verification codes it recorded from
     * here.
     */
    private StandInBackend backend;
    /**
     * The number the current test registers and logs in with, drawn fresh in setUp.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        // Starts the services once through JobTests and reuses its backend, so every test talks to
        // the same instance.
        JobTests.startServices();
        backend = JobTests.backend;
        // A random number per test keeps registrations from different tests apart, though two
        // draws can coincide by chance.
        phone = newPhone();
    }

    private static String newPhone() {
        // nextInt(89999999) yields 0 to 89999998, so the suffix spans 10000000 to 99999998 and
        // always has eight digits. For example, a draw of 0 gives 13910000000, an eleven-digit
        // number.
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    /**
     * Polls a condition for up to 20 seconds of wall time, idling the main looper each pass so
     * posted callbacks from background work run. It then asserts the condition, so a timeout fails
     * the test instead of returning silently.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 10 ms sleep gives background request threads time to progress between looper
                // idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure, since the wait cannot finish
                // honestly.
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and
        // listeners are wired when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The login screen as the login guard opens it. */
    private static AILoginActivity openLogin(Activity from) {
        // AccountNavigator records the start on the source activity; the login screen is then
        // built from that recorded intent with an empty second argument.
        AccountNavigator.openLogin(from, "");
        return open(AILoginActivity.class, shadowOf(from).getNextStartedActivity());
    }

    /** Taps "send code" and waits for the countdown; returns the code from the stand-in's outbox. */
    private String sendCode(AICountDownView button, String purpose, String to) {
        // The caller must have filled in the phone field first, because tapping with an empty
        // number only shows a toast and never starts the countdown.
        button.tvCountDown.performClick();
        // The countdown starts only after the request goes out, so waiting for it ensures the
        // backend has recorded the code before it is read.
        waitFor(() -> button.isCountDowning);
        // Codes are looked up by purpose, country prefix and number; each screen passes its own
        // purpose string, such as register, login or resetPwd.
        return backend.sentSmsCode(purpose, "+86", to);
    }

    /**
     * The phone is set before the code is sent and the agreement is ticked before the register
     * tap. Finishing is the only success signal this waits for.
     */
    private AIRegisterHomeActivity register(String password) {
        AIRegisterHomeActivity register = open(AIRegisterHomeActivity.class, new Intent());
        register.phoneEdit.setText(phone);
        String code = sendCode(register.countDownView, "register", phone);
        register.pwdEdit.setText(password);
        register.pwdAgainEdit.setText(password);
        register.smsCodeEdit.setText(code);
        register.agreeImage.performClick();
        register.registerButton.performClick();
        waitFor(register::isFinishing);
        return register;
    }

    private AILoginActivity logInByPassword(Activity from, String password) {
        AILoginActivity login = openLogin(from);
        // Switches the login screen to password mode before the fields are filled.
        login.pwdTab.performClick();
        login.phoneInput.setText(phone);
        login.passwordInput.setText(password);
        login.agreeCheckbox.performClick();
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        return login;
    }

    @Test
    public void registerThenLogInBySmsCodeAndByPassword() {
        AIRegisterHomeActivity register = register("secret1");

        AILoginActivity login = openLogin(register);
        login.phoneInput.setText(phone);
        login.smsCodeInput.setText(sendCode(login.countDownView, "login", phone));
        login.agreeCheckbox.performClick();
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        assertEquals(phone, AppSettingsStore.getUserInfo().getMobile());

        // Clearing the stored user makes the second login prove itself by writing the user again.
        AppSettingsStore.saveUserInfo(null);
        logInByPassword(register, "secret1");
        assertEquals(phone, AppSettingsStore.getUserInfo().getMobile());
    }

    @Test
    public void countryPickerJumpsToALetterAndReturnsTheCode() {
        // A register screen serves only as the activity that starts the login screen.
        AILoginActivity login = openLogin(open(AIRegisterHomeActivity.class, new Intent()));
        login.countryCodeLayout.performClick();
        // The country picker is started for a result, so the request intent is needed later to
        // deliver the answer back.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        AISelectCodeList list = open(AISelectCodeList.class, request.intent);
        // The country list loads asynchronously; index 1 is used below, so at least two index
        // letters must be present.
        waitFor(() -> list.indexLetters.size() > 1);

        String letter = list.indexLetters.get(1);
        // Each side-bar letter is taken to be one dp_28 row tall. Touching at 1.5 rows hits the
        // middle of the second letter: if dp_28 is 28 px, y is 42, inside the row spanning 28 to
        // 56.
        float row = list.getResources().getDimension(R.dimen.dp_28);
        list.sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, row * 1.5f, 0));
        // Lets the touch handling show the letter and scroll the list before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int position = list.indexPositions.get(letter);
        assertEquals(letter, list.letterText.getText().toString());
        // The jump scrolls the letter's first entry to the top of the list, so its position
        // becomes the first visible one.
        assertEquals(position, list.layoutManager.findFirstVisibleItemPosition());

        list.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        // Robolectric does not route results between the two built activities, so the picker's
        // result is handed to the login screen by hand.
        shadowOf(login).receiveResult(request.intent, shadowOf(list).getResultCode(), result);
        // The chosen CountryEntry travels as a Serializable extra under key_select_encrycode.
        String code = ((CountryEntry) result.getSerializableExtra("key_select_encrycode")).code;
        assertEquals(list.cntryItems.get(position).code, code);
        // Receiving the result updates both the login screen's stored country code and its visible
        // label.
        assertEquals(code, login.countryCode);
        assertEquals(code, login.countryCodeText.getText().toString());
    }

    @Test
    public void forgetAndSetPasswordThenChangePhoneAndDeregister() {
        AIRegisterHomeActivity register = register("secret1");

        AIForgetPwdHomeActivity forget = open(AIForgetPwdHomeActivity.class, new Intent());
        forget.phoneInput.setText(phone);
        forget.codeInput.setText(sendCode(forget.countDownView, "resetPwd", phone));
        forget.pwdInput.setText("secret2");
        forget.pwdAgainInput.setText("secret2");
        forget.confirmView.performClick();
        waitFor(forget::isFinishing);
        // After a successful reset, the loading dialog must already be dismissed when the screen
        // finishes.
        assertFalse(forget.mAILoadingDialog.isShowing());

        AINewPwdSetActivity newPwd = open(AINewPwdSetActivity.class, new Intent());
        newPwd.phoneInput.setText(phone);
        newPwd.codeInput.setText(sendCode(newPwd.countDownView, "changePwd", phone));
        newPwd.pwdInput.setText("secret3");
        newPwd.confirmView.performClick();
        waitFor(newPwd::isFinishing);
        // Logging in with secret3 is what proves the change screen took effect, since that screen
        // asks for no old password.
        logInByPassword(register, "secret3");

        AIAccountSetHomeActivity account = open(AIAccountSetHomeActivity.class, new Intent());
        account.changePhoneNumView.performClick();
        Intent changeIntent = shadowOf(account).getNextStartedActivityForResult().intent;
        AIChangePhoneNumActivity change = open(AIChangePhoneNumActivity.class, changeIntent);
        String newPhone = newPhone();
        change.phoneNumInput.setText(newPhone);
        // The code for a phone change is sent to, and read back for, the new number rather than
        // the old one.
        change.codeInput.setText(sendCode(change.countDownView, "changeMobile", newPhone));
        change.pwdInput.setText("secret3");
        change.confirmView.performClick();
        waitFor(change::isFinishing);
        assertEquals(newPhone, AppSettingsStore.getUserInfo().getMobile());
        // The account screen refreshes its number only when the change screen's RESULT_OK arrives,
        // which is delivered here by hand.
        shadowOf(account).receiveResult(changeIntent, Activity.RESULT_OK, null);
        // The shown number keeps the first three and last four digits: 13912345678 becomes
        // 139****5678, because substring(7) takes the final four of eleven digits.
        assertEquals(newPhone.substring(0, 3) + "****" + newPhone.substring(7), account.phoneNumView.getText().toString());

        account.unRegisterView.performClick();
        account.confirmDialog.confirmButton.performClick();
        // The first confirm tap does not deregister; the dialog stays open.
        assertTrue(account.confirmDialog.isShowing());
        // After six seconds of looper time, the button's text has to read 注销 before the second tap
        // counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("注销", account.confirmDialog.confirmButton.getText().toString());
        account.confirmDialog.confirmButton.performClick();
        // Deregistering clears the stored user and then starts the login screen.
        waitFor(() -> AppSettingsStore.getUserInfo() == null);
        assertEquals(AILoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fieldChecksAndWrongCodeStopTheRequest() {
        AILoginActivity login = openLogin(register("secret1"));
        login.countDownView.tvCountDown.performClick();
        // With no phone entered, the send tap only shows the toast and never starts the countdown.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.countDownView.isCountDowning);

        login.phoneInput.setText(phone);
        // Picks a code that cannot match the real one: if the sent code is 000000 the test types
        // 111111, otherwise 000000.
        login.smsCodeInput.setText("000000".equals(sendCode(login.countDownView, "login", phone)) ? "111111" : "000000");
        login.loginButton.performClick();
        // Without the agreement ticked, the tap is rejected locally with a toast before any
        // request.
        assertEquals("请先勾选并同意协议", ShadowToast.getTextOfLatestToast());
        login.agreeCheckbox.performClick();
        login.loginButton.performClick();
        // The backend's error message reaches the screen as a toast. The screen then stays open,
        // hides its loading dialog and stores no user.
        waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(login.mAILoadingDialog.isShowing());
        assertNull(AppSettingsStore.getUserInfo());

        AIRegisterHomeActivity register = open(AIRegisterHomeActivity.class, new Intent());
        register.phoneEdit.setText(newPhone());
        register.pwdEdit.setText("secret1");
        register.pwdAgainEdit.setText("secret2");
        register.smsCodeEdit.setText("123456");
        register.agreeImage.performClick();
        register.registerButton.performClick();
        // The mismatch is caught synchronously, since the toast is checked without waiting for any
        // background work.
        assertEquals("请确认两次密码是否一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countdownResetsAfterSixtySecondsSoACodeCanBeSentAgain() {
        AILoginActivity login = openLogin(register("secret1"));
        login.phoneInput.setText(phone);
        String first = sendCode(login.countDownView, "login", phone);
        assertNotNull(first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30500));
        // Just after sending, the label shows 59s. One second later it drops to 58s. After 30.5
        // seconds, 30 ticks have passed, so it reads 29s.
        assertEquals("已发送29s", login.countDownView.tvCountDown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // At about 60.5 seconds the countdown has ended, the label offers resending and countDown
        // is back at 60.
        assertEquals("重新发送", login.countDownView.tvCountDown.getText().toString());
        assertFalse(login.countDownView.isCountDowning);
        assertEquals(60, login.countDownView.countDown);
        sendCode(login.countDownView, "login", phone);
        // A fresh send restarts the count from the top.
        assertEquals("已发送59s", login.countDownView.tvCountDown.getText().toString());
    }
}
