/*
 * Drives the chat tab end to end under Robolectric. Each test opens MainActivity through JobTests,
 * selects the chat tab, then acts through the tab's own views and waits on its fields while the
 * backend answers. setUp logs a user in before every test and tearDown closes everything JobTests
 * opened. Helpers send a prompt and wait out its reply, pull the history list down, and tap a
 * row's retry. Tests then check list contents, toasts, dialogs, the clipboard and started
 * activities.
 */
package app.chat;

import static com.quadanix.activity.JobTests.backend;
import static com.quadanix.activity.JobTests.open;
import static com.quadanix.activity.JobTests.phone;
import static com.quadanix.activity.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.quadanix.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.quadanix.activity.MainActivity;
import com.quadanix.activity.bean.ImageUploadModel;
import com.quadanix.activity.bean.Message;
import com.quadanix.activity.login.AILoginActivity;
import com.views.AIWheelView;

import com.quadanix.activity.JobTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.chat.adapter.ChatViewHolder;
import app.chat.adapter.GroupViewHolder;
import app.dialog.ShareDialog;
import app.media.AppSettingsStore;

/** The chat tab as MainActivity hosts it, for a logged-in user, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatFragmentTest {
    @Before
    public void setUp() throws Exception {
        JobTests.logIn();
    }

    @After
    public void tearDown() {
        // Closes whatever JobTests opened, so each test starts without the previous test's
        // screens.
        JobTests.closeAll();
    }

    /** The main screen with its chat tab selected, once the tab holds its conversation, anchors and poster text. */
    private ChatFragment openChatTab() {
        MainActivity main = open(MainActivity.class, new Intent());
        // Tab index 1 is the chat tab, and the fragment lookup below relies on it having been
        // selected.
        main.tabLayout.getTabAt(1).select();
        ChatFragment chat = null;
        // If more than one ChatFragment is listed, the last one wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                chat = (ChatFragment) f;
            }
        }
        // Copied into an effectively final local so the lambda passed to waitFor may read it.
        ChatFragment tab = chat;
        assertNotNull(tab);
        // These load asynchronously. Tests that use the conversation id, the share sheet or the
        // poster text would race the load without this wait.
        waitFor(() -> !TextUtils.isEmpty(tab.conversationId) && tab.anchorList != null && tab.posterText != null);
        return tab;
    }

    /** Types and sends a prompt, then waits until its reply is typed out. */
    private static Message send(ChatFragment chat, String prompt) {
        // The count is taken first because one send adds two rows, the prompt and then the reply.
        // For example, from 0 rows the reply lands at index 1.
        int before = chat.messageList.size();
        chat.inputEdit.setText(prompt);
        chat.sendIcon.performClick();
        // All three conditions are needed: the reply row appears before its text is typed out, so
        // waiting on the row count alone would return too early.
        waitFor(() -> chat.messageList.size() == before + 2 && message(chat, before + 1).isComplete() && !chat.isSending);
        return message(chat, before + 1);
    }

    /** Pulls the history list down (its refresh header). */
    private static void pullDown(ChatFragment chat) {
        // Any refresh still running is finished at once and the layout is allowed to go idle, so
        // autoRefresh can start a new one. The assertion fails if it did not start.
        chat.refreshLayout.finishRefresh(0);
        waitFor(() -> chat.refreshLayout.getState() == RefreshState.None);
        assertTrue(chat.refreshLayout.autoRefresh());
    }

    private static Message message(ChatFragment chat, int i) {
        return (Message) chat.messageList.get(i);
    }

    @Test
    public void sentPromptStreamsAReplyThatIsTypedOutStoredAndReopened() {
        ChatFragment chat = openChatTab();
        Message reply = send(chat, "hello little toy");
        // The backend answers with the prompt's words reversed plus a word count: "hello little
        // toy" gives "toy little hello (3 words)".
        assertEquals("toy little hello (3 words)", reply.getContent());
        // Displayed text equals content only once typing has finished, which send waited for.
        assertEquals(reply.getContent(), reply.getDisplayedContent());
        assertEquals(reply.getContent(), chat.markdownView.getText().toString().trim());
        assertEquals(View.VISIBLE, chat.sendIcon.getVisibility());

        // The app opened again: the tab reopens the saved conversation, its history from the backend.
        ChatFragment again = openChatTab();
        // An equal id shows the conversation was kept across opens, not created again.
        assertEquals(chat.conversationId, again.conversationId);
        again.historyTab.performClick();
        // Two rows, the prompt and the reply, loaded from the backend after the history tab is
        // tapped.
        waitFor(() -> again.messageList.size() == 2);
        assertEquals("hello little toy", message(again, 0).getContent());
        // A matching message id shows this is the stored reply from the earlier stream, not a new
        // answer.
        assertEquals(reply.getMessageId(), message(again, 1).getMessageId());
        assertEquals(reply.getContent(), message(again, 1).getContent());
    }

    @Test
    public void pullingDownMergesTheLatestPageWithoutDuplicatesThenEndsPaging() {
        ChatFragment chat = openChatTab();
        send(chat, "one");
        send(chat, "two");
        chat.historyTab.performClick();
        // The first row is this session's own prompt (no server index yet): the latest page comes and overlaps.
        pullDown(chat);
        // The first row gains an index only after the latest page has replaced it.
        waitFor(() -> !TextUtils.isEmpty(message(chat, 0).getIndex()));
        // Four rows after the merge: two prompts and two replies, with the rows the page
        // overlapped not added again.
        assertEquals(4, chat.messageList.size());
        List<String> ids = new ArrayList<>();
        for (Object m : chat.messageList) {
            ids.add(((Message) m).getMessageId());
        }
        // The set of ids is as large as the list only if no message appears twice.
        assertEquals(4, new HashSet<>(ids).size());
        // Prompts sit at positions 0 and 2, each followed by its reply.
        assertEquals(Arrays.asList("one", "two"), Arrays.asList(message(chat, 0).getContent(), message(chat, 2).getContent()));

        // Now the first row has its index: the page before it is empty.
        pullDown(chat);
        // The pull before the indexed first row gets the no-more-data toast, and the list keeps
        // its four rows.
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, chat.messageList.size());
    }

    @Test
    public void usedUpChatsBlockTheInputAndTheGateStaysClosedForAUserWithoutVip() {
        ChatFragment chat = openChatTab();
        assertEquals(View.VISIBLE, chat.chatInputView.getVisibility());
        // The chats were used up elsewhere: the stream answers 0003.
        backend.setChatTimes("+86", phone, 0);
        chat.inputEdit.setText("one more");
        chat.sendIcon.performClick();
        // Waiting for both the VIP view and the end of sending ensures the toast, input and
        // counter checked below have been updated.
        waitFor(() -> chat.openVipView.getVisibility() == View.VISIBLE && !chat.isSending);
        assertEquals("chat times used up", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, chat.chatInputView.getVisibility());
        // TYPE_NULL stops the blocked input from taking text through the keyboard.
        assertEquals(InputType.TYPE_NULL, chat.inputEdit.getInputType());
        // The counter shows zero chats remaining.
        assertEquals("剩余0次!", chat.vipCountText.getText().toString());

        // Back from the VIP page the user is fetched again; unpaid, the gate stays closed.
        chat.openVipText.performClick();
        Activity main = chat.requireActivity();
        // The VIP page was started for a result, so the test takes its intent and answers
        // RESULT_CANCELED, as if the user backed out without paying.
        Intent page = shadowOf(main).getNextStartedActivityForResult().intent;
        // The stored user is compared by reference: a refetch stores a new object, and the wait
        // below ends when that happens.
        Object before = AppSettingsStore.getUserInfo();
        shadowOf(main).receiveResult(page, Activity.RESULT_CANCELED, null);
        waitFor(() -> AppSettingsStore.getUserInfo() != before);
        assertFalse(AppSettingsStore.getUserInfo().isVip());
        assertEquals(View.VISIBLE, chat.openVipView.getVisibility());
        assertEquals(View.GONE, chat.chatInputView.getVisibility());
    }

    @Test
    public void anExpiredSessionReinitsAndReopensTheStreamAndASignedOutUserGoesToLogin() {
        ChatFragment chat = openChatTab();
        // The server forgot its sessions: the stream gets 420, the app shakes hands again and reopens it.
        backend.expireSessions();
        // After the new handshake the same send succeeds: "after restart" comes back as "restart
        // after (2 words)".
        assertEquals("restart after (2 words)", send(chat, "after restart").getContent());

        // Signed out on the server: the stream answers 0001, the app drops its user and opens login.
        backend.signOut("+86", phone);
        chat.inputEdit.setText("still there");
        chat.sendIcon.performClick();
        // The wait ends once the stored user is cleared. Every started activity is then drained,
        // because login need not be the latest one started.
        waitFor(() -> AppSettingsStore.getUserInfo() == null);
        List<String> started = new ArrayList<>();
        // Drains the application's queue of started activities. A missing component is recorded as
        // the string "null" rather than failing the loop.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            started.add(String.valueOf(i.getComponent() != null ? i.getComponent().getClassName() : null));
        }
        assertTrue(started.contains(AILoginActivity.class.getName()));
    }

    @Test
    public void retryQueriesAnUnfinishedReplyAgainAndSendsAFailedPromptAgain() {
        ChatFragment chat = openChatTab();
        Message reply = send(chat, "ask twice");
        chat.historyTab.performClick();

        // The result polls ran out (fail type 1): retry asks the backend for the stored reply and types it again.
        chat.markMessageFailed(1, reply.getMessageId());
        retryRow(chat, 1);
        // isSending is already true right after the tap, before the backend answers.
        assertTrue(chat.isSending);
        waitFor(() -> reply.isComplete() && !chat.isSending && !reply.isNeedRetry());
        assertEquals("twice ask (2 words)", reply.getDisplayedContent());
        // The loading dialog is closed again once the retried reply is complete.
        assertFalse(chat.loadingDialog.isShowing());

        // The send failed (fail type 2): retry sends the last prompt again, without a second prompt row.
        chat.markMessageFailed(2, reply.getMessageId());
        retryRow(chat, 1);
        // Three rows: the prompt, the old reply and the new reply from the resend, with no second
        // prompt row.
        waitFor(() -> chat.messageList.size() == 3 && message(chat, 2).isComplete() && !chat.isSending);
        assertEquals("twice ask (2 words)", message(chat, 2).getContent());
        assertEquals("user", message(chat, 0).getRole());
    }

    /** Taps the retry of the reply row at position, once it shows. */
    private static void retryRow(ChatFragment chat, int position) {
        // The retry is the reply row's avatar icon. The wait covers both a row not yet laid out
        // and an icon not yet shown.
        waitFor(() -> chat.chatList.findViewHolderForAdapterPosition(position) != null
                && ((ChatViewHolder) chat.chatList.findViewHolderForAdapterPosition(position)).avatarIcon.getVisibility() == View.VISIBLE);
        ((ChatViewHolder) chat.chatList.findViewHolderForAdapterPosition(position)).avatarIcon.performClick();
    }

    @Test
    public void replyActionsCopyCollectAndSendFeedback() {
        ChatFragment chat = openChatTab();
        Message reply = send(chat, "rate me");
        chat.historyTab.performClick();
        waitFor(() -> chat.chatList.findViewHolderForAdapterPosition(1) != null);
        // Position 0 holds the prompt row and position 1 its reply, each with its own holder type.
        GroupViewHolder prompt = (GroupViewHolder) chat.chatList.findViewHolderForAdapterPosition(0);
        ChatViewHolder row = (ChatViewHolder) chat.chatList.findViewHolderForAdapterPosition(1);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

        row.copyIcon.performClick();
        // The copied reply is trimmed before comparing. The prompt copied by a long press below is
        // compared exactly.
        assertEquals(reply.getContent(), clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
        assertTrue(prompt.titleView.performLongClick());
        assertEquals("rate me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Collect (the icon with id iv_chat_item_collect): the backend keeps it, the row shows it collected.
        assertEquals(View.VISIBLE, row.voiceIcon.getVisibility());
        row.voiceIcon.performClick();
        // Waits for the backend call to come back and mark the reply collected.
        waitFor(reply::isCollected);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

        // Feedback: a reason chip fills the text, submit sends it for this reply.
        row.likeIcon.performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The reason chip fills in the feedback text. Submit then sends it for this reply, which
        // ends in the thank-you toast.
        sheet.findViewById(R.id.tvNotHelp).performClick();
        sheet.findViewById(R.id.tvFeedBack).performClick();
        waitFor(() -> "感谢您反馈的宝贵意见！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTappedImageOfAPromptOpensThePreview() {
        ChatFragment chat = openChatTab();
        // What a finished upload leaves in the input's image strip.
        ImageUploadModel uploaded = new ImageUploadModel();
        // Model type 1 with status "2" and an access URL is the state an upload leaves in the
        // strip, so no upload runs here.
        uploaded.setModelType(1);
        uploaded.setStatus("2");
        uploaded.setUpdateUrl("https://www.service.example/cos/chat/look.png");
        chat.imageAdapter.addImage(uploaded);
        // The reply reports the attached image: "look (1 words, 1 images)".
        assertEquals("look (1 words, 1 images)", send(chat, "look").getContent());
        chat.historyTab.performClick();
        // Waits until the prompt row has laid out its single image.
        waitFor(() -> chat.chatList.findViewHolderForAdapterPosition(0) != null
                && ((GroupViewHolder) chat.chatList.findViewHolderForAdapterPosition(0)).itemList.getChildCount() == 1);
        ((GroupViewHolder) chat.chatList.findViewHolderForAdapterPosition(0)).itemList.getChildAt(0)
                .findViewById(R.id.iv_image).performClick();
        Intent preview = shadowOf(chat.requireActivity()).getNextStartedActivity();
        assertEquals(PictureSelectorTransparentActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens at the first image, index 0; the default of -1 would mean the extra
        // was missing.
        assertEquals(0, preview.getIntExtra("com.luck.picture.lib.current_preview_position", -1));
    }

    @Test
    public void shareOffersTheAnchorsThenShowsThePickedInviteWithThePosterText() {
        ChatFragment chat = openChatTab();
        chat.shareView.performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AIWheelView wheel = sheet.findViewById(R.id.wheelView);
        // The wheel lists the backend's anchors, followed by the entry for sharing without an
        // anchor.
        assertEquals(Arrays.asList("Anchor One", "Anchor Two", "直接分享(无主播)"), wheel.items);
        // Idling the main looper lets the wheel settle before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> drawn = new ArrayList<>();
        // A Canvas that only records drawText calls shows which items the wheel actually paints.
        wheel.onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // The selected anchor and the one below it.
        assertEquals(Arrays.asList("Anchor One", "Anchor Two"), drawn);

        sheet.findViewById(R.id.btnConfirm).performClick();
        ShareDialog share = chat.posterDialog;
        assertTrue(share.isShowing());
        // Confirming with the first anchor selected puts that anchor's code, A1001, into the share
        // dialog.
        assertEquals("A1001", share.inviteCode);
        String invite = AppSettingsStore.getUserInfo().getInviteCode();
        assertEquals(chat.posterText.getText(), share.descView.getText().toString());
        // The description is the poster text, which ends with the user's own invite code.
        assertTrue(share.descView.getText().toString().endsWith(invite));

        share.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link carries the chosen anchor's code as its invitecode parameter.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("invitecode=A1001"));
    }
}
