/*
 * Tests AISceneDrillActivity built from a bundle converted from JSON extraData. MMKV values for
 * the minimum and maximum number of chats are set before the screen opens. send types a line and
 * waits until both it and the typed-out reply are in the list. Only the report test registers a
 * user. The cap test starts with no user and later stores one the backend does not know, and the
 * back test needs no backend answer at all.
 */
package com.quadanix.activity;

import static com.quadanix.activity.JobTests.register;
import static com.quadanix.activity.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.c_2;
import com.quadanix.R;
import com.quadanix.activity.bean.Message;
import com.quadanix.activity.drill.AISceneDrillActivity;
import com.quadanix.activity.login.AILoginActivity;
import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.media.AppSettingsStore;
import app.media.AppUtils;

/** The scene drill, opened with the intent AIRouter builds from a page's extraData. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SceneDrillActivityTest {

    @Before
    public void setUp() throws Exception {
        JobTests.startServices();
    }

    @After
    public void tearDown() {
        JobTests.closeAll();
    }

    private static AISceneDrillActivity openDrill() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AISceneDrillActivity.class);
        // jsonToBundle turns the JSON into the bundle under "key_bundle". Its "opening" becomes
        // the first message and its "id" later ends the report destination.
        intent.putExtra("key_bundle", AppUtils.jsonToBundle(
                "{\"id\":\"7\",\"voiceId\":\"1001\",\"opening\":\"Hello, I am the interviewer.\",\"name\":\"Interview\"}"));
        return Robolectric.buildActivity(AISceneDrillActivity.class, intent).setup().get();
    }

    /** Types and sends a line, then waits until its reply is typed out. */
    private static Message send(AISceneDrillActivity drill, String text) {
        // Counting first lets the wait expect exactly two new items: the sent line and its reply.
        int before = drill.messageList.size();
        drill.inputEditText.setText(text);
        drill.sendText.performClick();
        // isSending must also be false, so the reply is fully typed out before it is returned.
        waitFor(() -> drill.messageList.size() == before + 2 && !drill.isSending);
        return (Message) drill.messageList.get(before + 1);
    }

    @Test
    public void drillChatsToTheReport() {
        register();
        // A minimum of 2 is what gates the report icon below.
        MMKV.defaultMMKV().encode("key_data_file_chatTimes_min", "2");
        AISceneDrillActivity drill = openDrill();
        assertEquals("Hello, I am the interviewer.", ((Message) drill.messageList.get(0)).getContent());
        assertEquals(1, drill.recyclerView.getAdapter().getItemCount());

        Message reply = send(drill, "I like hard problems");
        // The reply reverses the four words and counts them. Once typing ends, the displayed text
        // equals the content.
        assertEquals("problems hard like I (4 words)", reply.getContent());
        assertEquals(reply.getContent(), reply.getDisplayedContent());
        // A long press on the sent line copies it.
        assertTrue(drill.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chat_send_message).performLongClick());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("I like hard problems", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The opening and one reply: one short of two replies.
        assertEquals(View.GONE, drill.createDrillIcon.getVisibility());
        send(drill, "Thank you");
        // The second reply reaches the minimum, and the report icon shows.
        assertEquals(View.VISIBLE, drill.createDrillIcon.getVisibility());

        drill.createDrillIcon.performClick();
        waitFor(drill::isFinishing);
        Intent page = shadowOf(drill).getNextStartedActivity();
        // The drill finishes and opens a page whose destination is the prefix c_2.j followed by
        // "id=7", the id from the JSON.
        assertEquals(c_2.j + "id=7", page.getBundleExtra("key_bundle").getString("key_dest"));
    }

    @Test
    public void capRefusesSendingAndALoggedOutReplyOpensLogin() {
        // A maximum of "0" refuses the first send before anything goes out. The list keeps only
        // the opening and nothing is left sending.
        MMKV.defaultMMKV().encode("key_data_file_chatTimes_max", "0");
        AISceneDrillActivity drill = openDrill();
        drill.inputEditText.setText("one more");
        drill.sendText.performClick();
        assertEquals("当前场景演练次数已达上限，请生成演练报告", ShadowToast.getTextOfLatestToast());
        assertEquals(1, drill.messageList.size());
        assertFalse(drill.isSending);

        // The app still holds a user the backend no longer knows: the stream answers 0001.
        AIGetUserInfoRespParam stale = new AIGetUserInfoRespParam();
        stale.setUserId("gone");
        AppSettingsStore.saveUserInfo(stale);
        // The maximum is raised so this send does reach the backend, where the stored user is
        // unknown.
        MMKV.defaultMMKV().encode("key_data_file_chatTimes_max", "1");
        drill.inputEditText.setText("one more");
        drill.sendText.performClick();
        // peek waits without consuming the intent, so the next get can still check which screen it
        // starts.
        waitFor(() -> shadowOf(drill).peekNextStartedActivity() != null);
        assertEquals(AILoginActivity.class.getName(), shadowOf(drill).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, AppSettingsStore.getUserInfo());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // The minimum of 3 appears in the exit dialog's message. Cancel keeps the drill open and
        // confirm finishes it.
        MMKV.defaultMMKV().encode("key_data_file_chatTimes_min", "3");
        AISceneDrillActivity drill = openDrill();
        drill.onBackPressed();
        assertTrue(drill.exitDialog.messageView.getText().toString().contains("满足3轮对话"));
        drill.exitDialog.cancelButton.performClick();
        assertFalse(drill.exitDialog.isShowing());
        assertFalse(drill.isFinishing());
        drill.onBackPressed();
        drill.exitDialog.confirmButton.performClick();
        assertTrue(drill.isFinishing());
    }
}
