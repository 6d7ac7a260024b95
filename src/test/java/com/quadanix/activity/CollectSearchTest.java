/*
 * Checks the collect list, the collect detail and conversation search for a user logged in through
 * JobTests. Chats are seeded directly into the backend, and refreshes and load-mores are triggered
 * by calling the listeners each screen gave its SmartRefreshLayout. The backend answers each
 * prompt with its words reversed plus a word count, which the content checks rely on. Every test
 * logs in first and closes all screens afterwards, so each starts from a clean set of activities.
 */
package com.quadanix.activity;

import static com.quadanix.activity.JobTests.backend;
import static com.quadanix.activity.JobTests.closeAll;
import static com.quadanix.activity.JobTests.logIn;
import static com.quadanix.activity.JobTests.open;
import static com.quadanix.activity.JobTests.phone;
import static com.quadanix.activity.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quadanix.R;
import com.quadanix.activity.bean.AIChatCollectInfo;
import com.quadanix.activity.bean.Message;
import com.quadanix.activity.collect.AICollectDetailActivity;
import com.quadanix.activity.collect.AICollectListActivity;
import com.quadanix.activity.content.AIContentActivity;
import com.quadanix.activity.content.AIConversionSearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashSet;

import app.dialog.AlertDialog;

/** Collections and conversation search for a logged-in user, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectSearchTest {
    /** A pull on the list: the refresh or load-more listener the screen gave its SmartRefreshLayout. */
    static void pull(SmartRefreshLayout layout, String listener) {
        // Reads the listener from SmartRefreshLayout's private field named by the caller. A wrong
        // field name becomes an AssertionError. A screen that set no listener fails with a
        // NullPointerException, because null is not an OnLoadMoreListener and takes the refresh
        // branch.
        try {
            Field field = SmartRefreshLayout.class.getDeclaredField(listener);
            field.setAccessible(true);
            Object l = field.get(layout);
            if (l instanceof OnLoadMoreListener) {
                ((OnLoadMoreListener) l).onLoadMore(layout);
            } else {
                ((OnRefreshListener) l).onRefresh(layout);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Confirms the open uncollect dialog. */
    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
    }

    /** Searches a keyword from the keyboard's search key and waits for the first page (or the empty view). */
    static AIConversionSearchActivity search(String keyword) {
        AIConversionSearchActivity search = open(AIConversionSearchActivity.class, new Intent());
        search.searchEdit.getEditText().setText(keyword);
        // Sending IME_ACTION_SEARCH mimics the keyboard's search key, which is what starts the
        // query.
        search.searchEdit.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for either outcome, so a search with no hits returns too instead of timing out.
        waitFor(() -> !search.messages.isEmpty() || search.emptyView.getVisibility() == View.VISIBLE);
        return search;
    }

    @Before
    public void setUp() throws Exception {
        logIn();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void collectListRefreshesPagesByLastCollectIdAndUncollectsOnLongPress() {
        AICollectListActivity list = open(AICollectListActivity.class, new Intent());
        // A freshly logged-in user has no collections, so the empty view appears first.
        waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE);

        String[] prompts = new String[12];
        for (int i = 0; i < prompts.length; i++) {
            prompts[i] = "fruit number " + i;
        }
        // Twelve prompts exceed one page of ten; each collected reply becomes one entry in the
        // list.
        backend.addChat("+86", phone, true, prompts);
        pull(list.refreshLayout, "mRefreshListener");
        // The refresh brings only the first page of ten.
        waitFor(() -> list.collectList.size() == 10);
        assertEquals(View.GONE, list.emptyView.getVisibility());
        pull(list.refreshLayout, "mLoadMoreListener");
        // The load-more brings the remaining two.
        waitFor(() -> list.collectList.size() == 12);
        HashSet<String> ids = new HashSet<>();
        for (AIChatCollectInfo info : list.collectList) {
            ids.add(info.getCollectId());
        }
        // Twelve distinct ids show the two pages did not overlap.
        assertEquals(12, ids.size());
        // The list is newest first, so entry 11 answers the first prompt: fruit number 0 reversed
        // is 0 number fruit, and it has 3 words.
        assertEquals("0 number fruit (3 words)", list.collectList.get(11).getContent());

        String dropped = list.collectList.get(1).getCollectId();
        // A long press on a row asks to uncollect it; the dialog confirmed next sends the request.
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        confirmDialog();
        waitFor(() -> list.collectList.size() == 11);
        // Only the dropped id disappears; the other eleven entries stay.
        assertTrue(list.collectList.stream().noneMatch(info -> dropped.equals(info.getCollectId())));
    }

    @Test
    public void collectDetailShowsTheMessageAndUncollectReturns100SoTheListDropsIt() {
        backend.addChat("+86", phone, true, "tell me about **pears**", "and plums");
        AICollectListActivity list = open(AICollectListActivity.class, new Intent());
        waitFor(() -> list.collectList.size() == 2);

        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // The detail screen is started for a result with request code 101.
        assertEquals(101, request.requestCode);
        AICollectDetailActivity detail = open(AICollectDetailActivity.class, request.intent);
        // The detail screen loads the message asynchronously, so the test waits until the reply
        // text is set.
        waitFor(() -> detail.assistantMsgView.getText().length() > 0);
        assertEquals("and plums", detail.userMsgView.getText().toString()); // the question the reply answered
        // Entry 0 is the newest, the reply to and plums, reversed with its word count.
        assertEquals("plums and (2 words)", detail.assistantMsgView.getText().toString());

        detail.moreButton.performClick();
        confirmDialog();
        waitFor(detail::isFinishing);
        // Uncollecting from the detail screen finishes it with result code 100.
        assertEquals(100, shadowOf(detail).getResultCode());
        // Delivering code 100 to the list by hand makes it drop the entry.
        shadowOf(list).receiveResult(request.intent, 100, null);
        waitFor(() -> list.collectList.size() == 1);
        // The remaining entry keeps the asterisks as plain text: tell me about **pears** reversed
        // is **pears** about me tell, 4 words.
        assertEquals("**pears** about me tell (4 words)", list.collectList.get(0).getContent());
    }

    @Test
    public void searchFindsMessagesPagesByIndexAndOpensTheContentScreenAtAResult() {
        for (int i = 0; i < 6; i++) {
            // Six conversations, each with a kiwi prompt and an other prompt. Replies reverse the
            // words, so kiwi talk 0 answers 0 talk kiwi (3 words), and twelve messages contain
            // kiwi.
            backend.addChat("+86", phone, false, "kiwi talk " + i, "other talk " + i);
        }
        AIConversionSearchActivity search = search("kiwi");
        // search returns once the first page is in, which holds ten of the twelve hits.
        assertEquals(10, search.messages.size());
        // The load-more fetches the last two hits.
        pull(search.refreshLayout, "mLoadMoreListener");
        waitFor(() -> search.messages.size() == 12);
        HashSet<String> ids = new HashSet<>();
        for (Message m : search.messages) {
            assertTrue(m.getContent().contains("kiwi"));
            ids.add(m.getMessageId());
        }
        // All twelve messages are distinct, so the second page did not repeat the first.
        assertEquals(12, ids.size());

        View row = search.resultList.findViewHolderForAdapterPosition(3).itemView;
        Message picked = search.messages.get(3);
        // The row's title is its conversation's name, which the content screen must show too.
        String conversation = ((TextView) row.findViewById(R.id.tvItemTitleSearch)).getText().toString();
        assertTrue(conversation, conversation.matches("kiwi talk \\d")); // the name of its conversation (its first prompt)
        row.performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(AIContentActivity.class.getName(), intent.getComponent().getClassName());
        AIContentActivity content = open(AIContentActivity.class, intent);
        assertEquals(picked.getConversationId(), content.conversationId);
        assertEquals(conversation, content.toyNameView.getText().toString());
        // The content screen loads asynchronously and must come to hold the picked message.
        waitFor(() -> content.indexOfMessage(picked.getMessageId()) >= 0);
    }

    @Test
    public void aSearchWithoutHitsShowsTheEmptyView() {
        backend.addChat("+86", phone, false, "kiwi talk");
        AIConversionSearchActivity search = search("mango");
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
        // With no hits, the empty view replaces the refresh layout instead of showing alongside
        // it.
        assertEquals(View.GONE, search.refreshLayout.getVisibility());
    }
}
