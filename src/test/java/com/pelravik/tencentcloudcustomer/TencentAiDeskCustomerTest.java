/*
 * Runs the customer service desk flow inside the app: a logged-in user opens the chat from
 * MainActivity's customer service entry, the chat activity is built from the Intent that click
 * started, a question is sent and the streamed reply is read while the main looper is stepped. The
 * recorder listener appends desk events to events, so tests read the order in which the customer
 * singleton forwarded DeskLogin's callbacks. Other tests cover a login without a signature and
 * listeners that throw. After each test the JVM's default uncaught exception handler, saved once
 * per class, is put back.
 */
package com.pelravik.tencentcloudcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravik.tencentcloudcustomer.Callbacks.AIDeskCallback;
import com.pelravik.tencentcloudcustomer.Listener.AIDeskListener;
import com.quadanix.activity.BundleConstant;
import com.quadanix.activity.CrashHandler;
import com.quadanix.activity.JobTests;
import com.quadanix.activity.MainActivity;
import com.tencent.qcloud.deskcore.DeskLogin;
import com.tencent.qcloud.tuikit.deskchat.R;
import com.tencent.qcloud.tuikit.deskchat.classicui.page.DeskTUIC2CChatActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.media.AppSettingsStore;

/** The Mine tab's customer service entry opens the desk chat for the logged-in user; a reply streams in; desk events reach listeners. */
@RunWith(RobolectricTestRunner.class)
public class TencentAiDeskCustomerTest {
    /**
     * Captured once before any test, so each test can restore it after the app replaces it.
     */
    private static Thread.UncaughtExceptionHandler jvmHandler;

    @BeforeClass
    public static void keepJvmHandler() {
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /** MyApplication installs CrashHandler, which would end the JVM on a later class's uncaught exception. */
    @After
    public void restoreJvmHandler() {
        JobTests.closeAll();
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        // Cleared together with the handler, so CrashHandler's flag does not stay set after its
        // handler is removed.
        CrashHandler.initialized = false;
    }

    /**
     * A new list per test, since JUnit makes a new test object for each; tests assert the exact
     * order of its entries.
     */
    private final List<String> events = new ArrayList<>();

    private final AIDeskListener recorder = new AIDeskListener() {
        @Override
        public void onCustomerServiceChatDidStart() {
            events.add("started");
        }

        @Override
        public void onKickedOffline() {
            events.add("kicked");
        }
    };

    /**
     * Polls for up to 20 seconds, idling the main looper every 10 ms, then asserts the condition,
     * so a timeout fails rather than returning quietly.
     */
    private static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first, pre-order search: the view itself first, then each child's subtree in index
     * order; returns the first match, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Advances the main looper's clock by ms and runs the tasks due in that span, so delayed
     * streaming steps run without real waiting.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void chatOpensForTheUserAndTheStreamedReplyIsRenderedInFull() throws Exception {
        JobTests.logIn(); // a new account through the account screens; the stand-in backend issues its signature
        TencentAiDeskCustomer.getInstance().addListener(recorder);
        // The tab index extra opens MainActivity on the tab that holds rlCustomerService.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(BundleConstant.KEY_MAIN_TAB_INDEX, 2)).setup();
        MainActivity main = controller.get();
        main.findViewById(com.quadanix.R.id.rlCustomerService).performClick(); // the Mine tab's entry
        shadowOf(Looper.getMainLooper()).idle();
        // The click only records the start; the chat activity is then built by hand from this
        // Intent.
        Intent chatIntent = shadowOf(main).getNextStartedActivity();

        assertEquals(DeskTUIC2CChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        // The options set right after initWithProfile still reach the chat: the login answers later.
        assertTrue(chatIntent.getBooleanExtra(TencentAiDeskCustomer.EXTRA_SHOW_HUMAN_SERVICE, false));
        // The login user and the "started" event are checked only once the chat activity is set
        // up.
        DeskTUIC2CChatActivity chat = Robolectric.buildActivity(DeskTUIC2CChatActivity.class, chatIntent).setup().get();
        assertEquals(AppSettingsStore.getUserInfo().getUserId(), DeskLogin.getLoginUser());
        assertEquals(List.of("started"), events);

        String question = "订单什么时候发货？";
        ((EditText) chat.findViewById(R.id.chat_message_input)).setText(question);
        chat.findViewById(R.id.send_btn).performClick();
        // The message list is looked up as the first RecyclerView inside empty_view, not by an id
        // of its own.
        RecyclerView list = find(chat.findViewById(R.id.empty_view), RecyclerView.class);
        TextView reply = null;
        // The reply's view, as soon as the list shows it, streams: part of the text, then the cursor.
        for (int i = 0; i < 1000 && reply == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            // Row 0 is the question and row 1 the reply; reply stays null until both rows exist.
            reply = list.getChildCount() < 2 ? null : list.getChildAt(1).findViewById(
                    com.tencent.qcloud.tuikit.deskcustomerserviceplugin.R.id.stream_markdown_text_view);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(question, find(list.getChildAt(0), TextView.class).getText().toString());
        assertTrue(reply.getText().toString().endsWith("_"));

        // Ten seconds of looper time let the stream finish; the text then ends with the fixed
        // closing sentence instead of the cursor.
        idleFor(10_000);
        String shown = reply.getText().toString();
        assertTrue(shown, shown.contains(question));
        // The reply quotes the question and a count built from question.length(), the number of
        // UTF-16 chars in the Java string.
        assertTrue(shown, shown.contains("共 " + question.length() + " 个字"));
        assertTrue(shown, shown.endsWith("客服正在为您处理。"));

        // Kicking offline must reach the recorder after "started" and clear the login user.
        DeskLogin.kickOffline();
        assertEquals(List.of("started", "kicked"), events);
        assertNull(DeskLogin.getLoginUser());
        TencentAiDeskCustomer.getInstance().removeListener(recorder);
        controller.pause().stop().destroy(); // its tabs leave the event bus for the next classes
    }

    @Test
    public void withoutSignatureTheLoginFailsAndNoChatOpens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> errors = new ArrayList<>();
        // The empty arguments leave the login without a signature, so the callback must be called
        // exactly once, with onError.
        TencentAiDeskCustomer.getInstance().initWithProfile(host, 0, "u36b", "", "13800000036", "", new AIDeskCallback() {
            @Override
            public void onSuccess() {
                errors.add("success");
            }

            @Override
            public void onError(int code, String message) {
                errors.add(code + " " + message);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        // Only the ERR_INVALID_PARAMETERS code is fixed; the message after it is not asserted.
        assertTrue(errors.get(0).startsWith(DeskLogin.ERR_INVALID_PARAMETERS + " "));
    }

    @Test
    public void aFailingListenerLeavesTheOthersTheirOneCall() {
        List<String> heard = new ArrayList<>();
        AIDeskListener failing = new AIDeskListener() {
            @Override
            public void onKickedOffline() {
                throw new IllegalStateException("listener broke");
            }
        };
        AIDeskListener counting = new AIDeskListener() {
            @Override
            public void onKickedOffline() {
                heard.add("kicked");
            }

            @Override
            public void onUserSigExpired() {
                heard.add("expired");
            }
        };
        // Trace: failing is added first and throws on kick, and counting is added twice, yet heard
        // gets exactly one "kicked". So one throwing listener does not keep the others from their
        // call, and a listener added twice is called once.
        TencentAiDeskCustomer customer = TencentAiDeskCustomer.getInstance();
        customer.addListener(failing);
        customer.addListener(counting);
        customer.addListener(counting);
        DeskLogin.kickOffline();
        // One removal after two adds is enough: the expiry below must not reach counting.
        customer.removeListener(counting);
        DeskLogin.userSigExpired();
        customer.removeListener(failing);

        assertEquals(List.of("kicked"), heard);
    }
}
