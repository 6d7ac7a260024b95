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
import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.tencent.qcloud.deskcore.DeskLogin;
import com.tencent.qcloud.tuikit.deskchat.R;
import com.tencent.qcloud.tuikit.deskchat.classicui.page.DeskTUIC2CChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.media.AppSettingsStore;

/** J36: the Mine tab's customer service entry opens the desk chat; a reply streams in; desk events reach listeners. */
@RunWith(RobolectricTestRunner.class)
public class TencentAiDeskCustomerTest {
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

    /** The Mine tab's rlCustomerService click: the stored user's profile, and the chat screen on success. */
    private Intent openCustomerService(Activity host, List<String> errors) {
        AIGetUserInfoRespParam info = AppSettingsStore.getUserInfo();
        TencentAiDeskCustomer customer = TencentAiDeskCustomer.getInstance();
        customer.initWithProfile(host, 0, info.getUserId(), info.getUserSig(), info.getMobile(), "", new AIDeskCallback() {
            @Override
            public void onSuccess() {
                host.startActivity(customer.getCustomerServiceChatIntent(host));
            }

            @Override
            public void onError(int code, String message) {
                errors.add(code + " " + message);
            }
        });
        customer.setShowHumanService(true);
        customer.setShowLeaveQueue(true);
        customer.setShowServiceRating(true);
        customer.setShowEndHumanService(true);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    private static void logIn(String userId, String userSig) {
        AIGetUserInfoRespParam user = new AIGetUserInfoRespParam();
        user.setUserId(userId);
        user.setUserSig(userSig);
        user.setMobile("13800000036");
        AppSettingsStore.saveUserInfo(user);
    }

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

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void chatOpensForTheUserAndTheStreamedReplyIsRenderedInFull() {
        logIn("u36", "sig-u36");
        TencentAiDeskCustomer.getInstance().addListener(recorder);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> errors = new ArrayList<>();
        Intent chatIntent = openCustomerService(host, errors);

        assertTrue(errors.isEmpty());
        assertEquals(DeskTUIC2CChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        // The options set right after initWithProfile still reach the chat: the login answers later.
        assertTrue(chatIntent.getBooleanExtra(TencentAiDeskCustomer.EXTRA_SHOW_HUMAN_SERVICE, false));
        DeskTUIC2CChatActivity chat = Robolectric.buildActivity(DeskTUIC2CChatActivity.class, chatIntent).setup().get();
        assertEquals("u36", DeskLogin.getLoginUser());
        assertEquals(List.of("started"), events);

        String question = "订单什么时候发货？";
        ((EditText) chat.findViewById(R.id.chat_message_input)).setText(question);
        chat.findViewById(R.id.send_btn).performClick();
        RecyclerView list = find(chat.findViewById(R.id.empty_view), RecyclerView.class);
        TextView reply = null;
        // The reply's view, as soon as the list shows it, streams: part of the text, then the cursor.
        for (int i = 0; i < 1000 && reply == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            reply = list.getChildCount() < 2 ? null : list.getChildAt(1).findViewById(
                    com.tencent.qcloud.tuikit.deskcustomerserviceplugin.R.id.stream_markdown_text_view);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(question, find(list.getChildAt(0), TextView.class).getText().toString());
        assertTrue(reply.getText().toString().endsWith("_"));

        idleFor(10_000);
        String shown = reply.getText().toString();
        assertTrue(shown, shown.contains(question));
        assertTrue(shown, shown.contains("共 " + question.length() + " 个字"));
        assertTrue(shown, shown.endsWith("客服正在为您处理。"));

        DeskLogin.kickOffline();
        assertEquals(List.of("started", "kicked"), events);
        assertNull(DeskLogin.getLoginUser());
        TencentAiDeskCustomer.getInstance().removeListener(recorder);
    }

    @Test
    public void withoutSignatureTheLoginFailsAndNoChatOpens() {
        logIn("u36b", "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> errors = new ArrayList<>();

        assertNull(openCustomerService(host, errors));
        assertEquals(1, errors.size());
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
        TencentAiDeskCustomer customer = TencentAiDeskCustomer.getInstance();
        customer.addListener(failing);
        customer.addListener(counting);
        customer.addListener(counting);
        DeskLogin.kickOffline();
        customer.removeListener(counting);
        DeskLogin.userSigExpired();
        customer.removeListener(failing);

        assertEquals(List.of("kicked"), heard);
    }
}
