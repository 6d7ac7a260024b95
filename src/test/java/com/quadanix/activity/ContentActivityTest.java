/*
 * Tests the content screen opened from a conversation-search hit. setUp logs in a fresh user,
 * gives the backend one chat of fifteen prompts, searches for "berry 7" and taps the first hit,
 * then builds AIContentActivity from the intent that tap started. Each test waits for the first
 * page of ten items before it pages, jumps, sends, returns from the VIP page, clears or uploads
 * photos. waitFor runs the main looper until the backend's answers have been shown, and tearDown
 * closes every screen built through JobTests.open.
 */
package com.quadanix.activity;

import static com.quadanix.activity.JobTests.backend;
import static com.quadanix.activity.JobTests.open;
import static com.quadanix.activity.JobTests.phone;
import static com.quadanix.activity.CollectSearchTest.pull;
import static com.quadanix.activity.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.quadanix.R;
import com.quadanix.activity.bean.ImageUploadModel;
import com.quadanix.activity.bean.Message;
import com.quadanix.activity.content.AIContentActivity;
import com.quadanix.activity.content.AIConversionSearchActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.media.AccountNavigator;
import app.media.AppSettingsStore;

/** The content screen opened from conversation search at a message, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentActivityTest {
    /**
     * Built fresh by each setUp, so no state carries over between tests.
     */
    private AIContentActivity content;

    @Before
    public void setUp() throws Exception {
        JobTests.logIn();
        // Prompts "berry 0" to "berry 14". With pages of ten, "berry 7" falls mid-history, so
        // there are both older and newer pages to load.
        String[] prompts = new String[15];
        for (int i = 0; i < prompts.length; i++) {
            prompts[i] = "berry " + i;
        }
        backend.addChat("+86", phone, false, prompts);
        AIConversionSearchActivity search = CollectSearchTest.search("berry 7");
        // The tap only records the started intent. Passing it to open builds the real screen and
        // registers it, so closeAll will destroy it.
        search.resultList.findViewHolderForAdapterPosition(0).itemView.performClick();
        content = open(AIContentActivity.class, shadowOf(search).getNextStartedActivity());
    }

    @After
    public void tearDown() {
        JobTests.closeAll();
    }

    /**
     * The message list is read item by item through a cast to Message.
     */
    private String text(int position) {
        return ((Message) content.messages.get(position)).getContent();
    }

    @Test
    public void opensAtTheMessagePagesOlderAndNewerJumpsToLatestAndSends() {
        waitFor(() -> content.messages.size() == 10);
        // The first page is built around the hit: of ten items, "berry 7" is at position 5.
        assertEquals("berry 7", text(5));

        // pull fires the listener stored in the named field. The refresh listener loads older
        // items: 10 becomes 19, and "berry 0" is now at the top, so the older side is complete.
        pull(content.refreshLayout, "mRefreshListener");
        waitFor(() -> content.messages.size() == 19);
        assertEquals("berry 0", text(0));
        // The load-more listener adds newer items: 19 becomes 29, ending at "berry 14".
        pull(content.refreshLayout, "mLoadMoreListener");
        waitFor(() -> content.messages.size() == 29);
        assertEquals("berry 14", text(28));

        // The arrow drops the paged history and reloads only the newest ten. The reply "14 berry
        // (2 words)" shows the backend's answer format: the prompt's words reversed, followed by
        // the word count.
        content.arrowToBottom.performClick();
        waitFor(() -> content.messages.size() == 10);
        assertEquals("14 berry (2 words)", text(9));
        assertEquals("berry 10", text(0));

        content.inputEdit.setText("one more berry");
        // The send button only shows once the input has text.
        assertTrue(content.sendButton.isShown());
        content.sendButton.performClick();
        // Sending adds the line and its reply, so 10 becomes 12, and the last item is "one more
        // berry" reversed with its 3 words.
        waitFor(() -> content.messages.size() == 12 && "berry more one (3 words)".equals(text(11)));
    }

    @Test
    public void theVipPageReturningFetchesTheUserAgain() {
        waitFor(() -> content.messages.size() == 10);
        content.openVipText.performClick();
        ShadowActivity.IntentForResult vip = shadowOf(content).getNextStartedActivityForResult();
        // The backend's count changes while the VIP page is open. The value can only reach the
        // stored user through a fresh fetch when the result comes back.
        backend.setChatTimes("+86", phone, 3);
        // The result is a cancel, so the user is fetched again on any return from the VIP page,
        // not only after a purchase.
        shadowOf(content).receiveResult(vip.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> "3".equals(AppSettingsStore.getUserInfo().getChatTimes()));
    }

    @Test
    public void clearStartsANewConversationAndASendFromAScreenStillShowingTheOldOneFailsQuietly() {
        waitFor(() -> content.messages.size() == 10);
        AIConversionSearchActivity search = CollectSearchTest.search("berry 7");
        search.resultList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A second screen on the same conversation. It keeps showing its ten items after the first
        // screen clears the conversation.
        AIContentActivity other = open(AIContentActivity.class, shadowOf(search).getNextStartedActivity());
        waitFor(() -> other.messages.size() == 10);

        // The old id is kept to prove the clear switched conversations: it must be a new,
        // non-empty id, not just an emptied list.
        String before = content.conversationId;
        content.historyClearView.performClick();
        CollectSearchTest.confirmDialog();
        waitFor(() -> content.messages.isEmpty() && !before.equals(content.conversationId) && !content.conversationId.isEmpty());
        // After the clear, searching for the old prompt finds nothing.
        assertTrue(CollectSearchTest.search("berry 7").messages.isEmpty());

        // The other screen still shows the old page: sending asks for its latest page first (request 38 with the message).
        other.inputEdit.setText("still there?");
        other.sendButton.performClick();
        waitFor(() -> "unknown conversation".equals(ShadowToast.getTextOfLatestToast()));
        // The failed send leaves no loading dialog up and adds neither the typed line nor a reply,
        // so the old page stays at 10.
        assertFalse(other.mAILoadingDialog.isShowing());
        assertEquals(10, other.messages.size());
    }

    @Test
    public void photosPickedFromTheAlbumBeforeAndAfterStorageIsAllowedAreUploadedAndSent() throws Exception {
        waitFor(() -> content.messages.size() == 10);
        MMKV.defaultMMKV().encode("key_data_file_inviteFlag", "1"); // as the home tab keeps the backend's entry flag
        MMKV.defaultMMKV().encode("KEY_DATA_PERRMISSION_ALUM_ISFIRST_REQ", "");
        // First use: the explainer's confirm opens the album (ContentActionListener 2), later ones open it at once.
        for (int pick = 0; pick < 2; pick++) {
            // The second pass opens the album soon after the first on PictureSelector's clock.
            // Without this reset, that open would be dropped as a double tap.
            JobTests.pictureSelectorClockReset();
            content.selectImageButton.performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvAlum).performClick();
            if (pick == 0) {
                AccountNavigator.dialog.findViewById(R.id.tvDialogBtnRight).performClick();
            }
            // With or without the explainer, the album screen started is PictureSelector's
            // supporter activity.
            assertTrue(shadowOf(content).getNextStartedActivity().getComponent().getClassName().endsWith("PictureSelectorSupporterActivity"));
            JobTests.pickFromAlbum();
            // The send waits until the picked image's model reaches status "2", so the message
            // goes out with the uploaded image.
            waitFor(() -> "2".equals(((ImageUploadModel) content.imageModels.get(0)).getStatus()));
            content.inputEdit.setText("what is this " + pick);
            content.sendButton.performClick();
            // For pick 0, "what is this 0" comes back reversed as "0 this is what", with its 4
            // words and the one attached image counted.
            String reply = pick + " this is what (4 words, 1 images)";
            waitFor(() -> reply.equals(text(content.messages.size() - 1)));
        }
    }
}
