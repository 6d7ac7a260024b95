/*
 * Tests MainActivity after a fresh logIn. Version checks are driven by system properties that
 * tearDown clears. The drawer's conversation list is grouped, pinned, renamed and deleted through
 * row popups. Home switches toys and recovers from failed loads, logout clears the user, and the
 * avatar is picked, cropped and uploaded through StartApp. openMain chooses the tab by an intent
 * extra, and fragment finds that tab's fragment. Each step waits on state that arrives through the
 * backend before asserting on it.
 */
package com.quadanix.activity;

import static com.quadanix.activity.JobTests.backend;
import static com.quadanix.activity.JobTests.open;
import static com.quadanix.activity.JobTests.photo;
import static com.quadanix.activity.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.network.networkmanager.network.model.AIID;
import com.quadanix.R;
import com.quadanix.activity.bean.ConversationInfo;
import com.quadanix.activity.bean.EventInfo;
import com.quadanix.activity.bean.ToyInfo;
import com.quadanix.activity.content.AIConversionSearchActivity;
import com.quadanix.activity.login.AILoginActivity;
import com.quadanix.start.StartApp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.chat.ChatFragment;
import app.home.HomeFragment;
import app.media.AppSettingsStore;
import app.mine.MineFragment;

/** The main screen's drawer and tabs after a login, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainTabsTest {
    @Before
    public void setUp() throws Exception {
        JobTests.logIn();
    }

    @After
    public void tearDown() {
        // Without clearing these, a version set by one test would bring up the update dialog in
        // the next.
        System.clearProperty("backend.latestVersion");
        System.clearProperty("backend.minVersion");
        JobTests.closeAll();
    }

    private MainActivity openMain(int tab) {
        // Tab 0 shows HomeFragment, 1 ChatFragment and 2 MineFragment, as the tests below find
        // them.
        return open(MainActivity.class, new Intent().putExtra(BundleConstant.KEY_MAIN_TAB_INDEX, tab));
    }

    /**
     * Returns the first attached fragment of the class, or fails the test if that tab's fragment
     * is not present.
     */
    private static <T> T fragment(MainActivity main, Class<T> cls) {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    /** Taps a drawer row's "more" icon, then the popup's item. */
    private static void popupItem(MainActivity main, int row, int item) {
        // Row indexes are adapter positions, which count group header rows as well as
        // conversations.
        RecyclerView.ViewHolder holder = main.drawerRecycler.findViewHolderForAdapterPosition(row);
        holder.itemView.findViewById(R.id.iv_more).performClick();
        // The latest popup is the one the "more" icon just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
    }

    private static String names(List<ConversationInfo> rows) {
        StringBuilder sb = new StringBuilder();
        for (ConversationInfo c : rows) {
            // Header rows are written in brackets and conversations by name, each followed by a
            // comma. For example, one group with one chat gives "[group],New chat,".
            sb.append(c.getGroupName() != null ? "[" + c.getGroupName() + "]" : c.getName()).append(',');
        }
        return sb.toString();
    }

    @Test
    public void versionCheckOffersAnOptionalUpdateAndForcesOneBelowTheMinimum() {
        // Set before the screen opens, so the check made at start already sees a newer version and
        // offers an optional update.
        System.setProperty("backend.latestVersion", "17");
        MainActivity main = openMain(0);
        waitFor(() -> main.updateDialog != null && main.updateDialog.isShowing());
        assertEquals("稍后更新", main.updateDialog.cancelButton.getText().toString());
        main.updateDialog.cancelButton.performClick();
        assertFalse(main.updateDialog.isShowing());

        // Raising the minimum and then posting a user-info change makes the screen check again,
        // and this time the update is forced.
        System.setProperty("backend.minVersion", "17");
        EventInfo changed = new EventInfo();
        changed.setTag("event_userinfo_change");
        EventBus.getDefault().post(changed);
        waitFor(() -> main.updateDialog.isShowing());
        // A forced update hides the cancel button. Confirming opens the store page for the app but
        // leaves the dialog up, so it cannot be dismissed.
        assertEquals(View.GONE, main.updateDialog.cancelButton.getVisibility());
        main.updateDialog.confirmButton.performClick();
        assertTrue(main.updateDialog.isShowing());
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.quadanix", market.getDataString());
    }

    @Test
    public void drawerGroupsPinnedConversationsAndRenamesPinsAndDeletesThem() {
        MainActivity main = openMain(1);
        ChatFragment chat = fragment(main, ChatFragment.class);
        // The chat tab makes a conversation on open, and the new-chat button makes a second one.
        // The first id is kept to find it after pinning.
        waitFor(() -> !chat.conversationId.isEmpty());
        String first = chat.conversationId;
        main.createChatView.performClick();
        waitFor(() -> !chat.conversationId.isEmpty() && !chat.conversationId.equals(first));
        // Back from the chat tab opens the drawer rather than leaving the screen.
        main.onBackPressed();
        for (int frame = 0; frame < 60 && !main.drawerLayout.isDrawerOpen(GravityCompat.START); frame++) {
            // The frames a screen draws move the drawer (Robolectric draws none).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.drawerLayout.computeScroll();
        }
        // Two rows with no group name, so nothing is pinned yet. The selected row is the
        // conversation the chat tab shows.
        waitFor(() -> main.conversations.size() == 2);
        assertNull(main.conversations.get(0).getGroupName());
        assertEquals(chat.conversationId, main.drawerAdapter.selectedId);

        // Row 1 holds the first conversation. After pinning, the list becomes four rows: a pinned
        // header, that conversation, a header for the others, and the newer chat.
        popupItem(main, 1, R.id.item_top);
        waitFor(() -> main.conversations.size() == 4);
        assertEquals("[置顶],New chat,[其他],New chat,", names(main.conversations));
        assertEquals(first, main.conversations.get(1).getConversationId());

        // Row 3 is the unpinned newer chat. An empty name is refused with a toast and the list is
        // left as it was.
        popupItem(main, 3, R.id.item_rename);
        main.pendingRequest.inputView.setText("");
        main.pendingRequest.findViewById(R.id.tvDialogBtnRight).performClick();
        // Runs the looper so the refusal's toast is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会话名称不能为空!!!", ShadowToast.getTextOfLatestToast());
        popupItem(main, 3, R.id.item_rename);
        main.pendingRequest.inputView.setText("Trip");
        main.pendingRequest.findViewById(R.id.tvDialogBtnRight).performClick();
        waitFor(() -> "Trip".equals(main.conversations.get(3).getName()));

        popupItem(main, 3, R.id.item_delete);
        main.confirmDialog.confirmButton.performClick();
        // Deleting the only unpinned chat also removes its header, leaving two rows.
        waitFor(() -> main.conversations.size() == 2);
        assertEquals("[置顶],New chat,", names(main.conversations));
        main.searchView.performClick();
        assertEquals(AIConversionSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeSwitchesToyAndKeepsTheVipTileClosedForANonVipUser() {
        MainActivity main = openMain(0);
        HomeFragment home = fragment(main, HomeFragment.class);
        // Waits until the toy list has two entries and the app list's load state is 1.
        waitFor(() -> home.toyList.size() == 2 && home.appLoadState == 1);
        // Right after login, the toy in use is the one with id "1".
        ToyInfo using = (ToyInfo) AppSettingsStore.getInstance().cache.get("key_data_cache_using_toyInfo");
        assertEquals("1", using.getToyId());

        RecyclerView pages = (RecyclerView) home.viewPager.getChildAt(0);
        // Tapping the status icon on the second page switches the toy in use to "2".
        pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivHomeViewPageStatus).performClick();
        waitFor(() -> "2".equals(((ToyInfo) AppSettingsStore.getInstance().cache.get("key_data_cache_using_toyInfo")).getToyId()));

        main.findViewById(R.id.iv_2).performClick();
        assertTrue(home.dialog.isShowing());
        // For a user without VIP, the second tile only shows a dialog and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.iv_1).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getBundleExtra("key_bundle").getString("key_dest").contains("stories"));
    }

    @Test
    public void homeWithBothLoadsFailedShowsNoNetworkWhoseTapLoadsAgain() {
        MainActivity main = openMain(0);
        HomeFragment home = fragment(main, HomeFragment.class);
        waitFor(() -> home.toyList.size() == 2 && home.appLoadState == 1);
        // Both lists are emptied and both request ids report errors, so the fragment sees every
        // load as failed and shows the no-network view.
        home.toyList.clear();
        home.appList.clear();
        home.onError(new AIID(19), "", "网络异常");
        home.onError(new AIID(28), "", "网络异常");
        assertEquals(View.VISIBLE, home.noNetworkView.getVisibility());
        home.noNetworkView.performClick();
        // Tapping that view loads again from the backend, and the view hides once the toys are
        // back.
        waitFor(() -> home.toyList.size() == 2);
        assertEquals(View.GONE, home.noNetworkView.getVisibility());
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        MainActivity main = openMain(2);
        MineFragment mine = fragment(main, MineFragment.class);
        mine.logoutLayout.performClick();
        mine.logoutDialog.confirmButton.performClick();
        waitFor(() -> AppSettingsStore.getUserInfo() == null);
        // Login is started from the main screen once the stored user is gone.
        assertEquals(AILoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileSavesNicknameAndAvatarPickedFromTheGalleryAndCropped() throws Exception {
        // StartApp sets up phone apps before the screen opens. Each later pick call answers one
        // started activity with the photo, in the order the comments name.
        StartApp.phoneApps();
        MainActivity main = openMain(2);
        MineFragment mine = fragment(main, MineFragment.class);
        mine.nameLayout.performClick();
        mine.nicknameDialog.inputView.setText("Momo");
        mine.nicknameDialog.findViewById(R.id.tvDialogBtnRight).performClick();
        waitFor(() -> "Momo".equals(mine.nameText.getText().toString()));

        // Media access is granted before the tap, so choosing the album goes on to the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        mine.headLayout.performClick();
        mine.photoPickDialog.findViewById(R.id.tvAlum).performClick();
        File photo = photo();
        StartApp.pick(main, photo); // the gallery
        StartApp.pick(main, photo); // the crop app
        // The avatar counts as saved once the stored image points under the upload endpoint's
        // path. The nickname saved first is kept alongside it.
        waitFor(() -> AppSettingsStore.getUserInfo().getImage() != null
                && AppSettingsStore.getUserInfo().getImage().startsWith("https://www.service.example/cos/"));
        assertEquals("Momo", AppSettingsStore.getUserInfo().getName());
    }

    @Test
    public void avatarFromTheCameraWhoseUploadFailsKeepsTheOldImage() throws Exception {
        StartApp.phoneApps();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The upload goes to the endpoint set here, on port 1, and the upload fails. The finally
        // block clears it so later tests upload as usual.
        System.setProperty("cos.endpoint", "https://www.service.example:1/cos/");
        try {
            MainActivity main = openMain(2);
            MineFragment mine = fragment(main, MineFragment.class);
            mine.headLayout.performClick();
            mine.photoPickDialog.findViewById(R.id.tvCamera).performClick();
            File photo = photo();
            StartApp.pick(main, photo); // the camera
            StartApp.pick(main, photo); // the crop app
            // The failure can come back within one turn of the main looper: the dialog was shown and is gone.
            waitFor(() -> mine.loadingDialog != null && ShadowDialog.getShownDialogs().contains(mine.loadingDialog)
                    && !mine.loadingDialog.isShowing());
            assertEquals("头像上传中", ((TextView) mine.loadingDialog.findViewById(R.id.messageTextView)).getText().toString());
            // The stored image is still the empty one the new user started with.
            assertEquals("", AppSettingsStore.getUserInfo().getImage());
        } finally {
            System.clearProperty("cos.endpoint");
        }
    }
}
