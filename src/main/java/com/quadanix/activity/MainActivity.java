/*
 * Hosts the three-tab main screen (ViewPager2 with TabLayout) and a start-side drawer that lists
 * conversations, and relays server results to other screens through EventBus. findViews binds the
 * views, and initViews depends on it having run first because it uses those views directly.
 * initViews then builds the tabs, adapters and listeners, queues the WebView warm-up and requests
 * a version check. Replies arrive in onAnalysisResult or onError and are dispatched on the AIID
 * number: 31 is the conversation list, 36 the version check, and 32 to 34 each lead to a list
 * reload. The conversations list is shared by reference with DrawerAdapter, so it is refilled in
 * place.
 */
package com.quadanix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.quadanix.R;
import com.quadanix.activity.bean.ConversationInfo;
import com.quadanix.activity.bean.EventInfo;
import com.quadanix.activity.bean.TabBean;
import com.quadanix.activity.content.AIConversionSearchActivity;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIConversationListParam;
import com.quadanix.network.req.AIVersionUpdateParam;
import com.quadanix.network.resp.AIConversationListRespParam;
import com.quadanix.network.resp.AIVersionUpdateRespParam;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;

import app.dalvitra.InputDialog;
import app.chat.adapter.DrawerAdapter;
import app.chat.adapter.MainPagerAdapter;
import app.delegate.ComponentAdapter;
import app.dialog.AlertDialogBuilder;
import app.dialog.AlertDialog;
import app.media.AccountNavigator;
import app.media.AppSettingsStore;
import com.bumptech.glide.request.RequestOptions;
import dispatch.TabConfigCallback;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ArrayList<TabBean> tabBeans;
    /**
     * Index of the tab to open on. It is read from the launch extras in initViews and also decides
     * drawer locking there and back-button behaviour in onBackPressed.
     */
    public int tabIndex;
    public DrawerLayout drawerLayout;
    public RecyclerView drawerRecycler;
    /**
     * Final and shared with DrawerAdapter, so updates clear and refill this same list and then
     * notify the adapter.
     */
    public final ArrayList<ConversationInfo> conversations = new ArrayList<>();
    public DrawerAdapter drawerAdapter;

    public View createChatView, searchView;

    /**
     * Blocks overlapping list requests. It is set when a list request is sent and cleared for ID
     * 31 on both the success and the error path.
     */
    public boolean loadingConversations = false;

    /**
     * Main-looper handler for deferred UI work; onDestroy empties its queue so posted tasks cannot
     * run after the activity is gone.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Assigned by MainUiTask's default action; once it is non-null the WebView warm-up is never
     * attempted again.
     */
    public ComponentAdapter cordovaHolder;

    public AlertDialog confirmDialog;

    // Default tab shown on launch
    public static final int DEFAULT_TAB_INDEX = 0;


    /**
     * Error side of the request callbacks. For the list request only the in-flight flag is
     * cleared, so a later call can retry. For IDs 32 to 34 the loading dialog is hidden and the
     * server message is shown as a toast.
     */
    @Override
    public final void onError(AIID id, String code, String msg) {
        super.onError(id, code, msg);
        if (id.getID() == 31) {
            loadingConversations = false;
        } else if (id.getID() == 32) {
            hideLoading();
            showToast(msg);
        } else if (id.getID() == 33) {
            hideLoading();
            showToast(msg);
        } else if (id.getID() == 34) {
            hideLoading();
            showToast(msg);
        } else if (id.getID() == 36) {

        }
    }

    /**
     * Success side of the request callbacks, dispatched on the AIID number.
     */
    @Override
    public final void onAnalysisResult(AIID id, AIAnalysisResult analysisResult) {
        super.onAnalysisResult(id, analysisResult);
        if (id.getID() == 31) {
            hideLoading();

            loadingConversations = false;
            if (analysisResult != null) {
                AIConversationListRespParam intResp = analysisResult.getResult(AIConversationListRespParam.class);
                if (intResp != null && intResp.getConversationInfos() != null) {
                    // The list is cleared only when a parsed list arrives, so a null or unparsable
                    // response keeps the previous drawer contents.
                    conversations.clear();

                    // Header-only entries are inserted as the items are copied: one at the front
                    // when the first type "1" item is seen, and a second before the first type "0"
                    // item that follows it. For example, types [1,1,0] become
                    // [header,1,1,header,0], and [0,0] get no headers. Placement follows the
                    // incoming order, so the grouping relies on type "1" items coming first.
                    boolean hasTop = false;
                    boolean hasOT = false;
                    ArrayList<ConversationInfo> conversationInfos = new ArrayList<>();
                    for (int i = 0; i < intResp.getConversationInfos().size(); i++) {
                        ConversationInfo conversationInfo = intResp.getConversationInfos().get(i);
                        if ("1".equalsIgnoreCase(conversationInfo.getType()) && !hasTop) {
                            hasTop = true;
                            ConversationInfo g = new ConversationInfo();
                            g.setGroupName("置顶");
                            conversationInfos.add(0, g);
                        }

                        if ("0".equalsIgnoreCase(conversationInfo.getType()) && hasTop && !hasOT) {
                            hasOT = true;
                            ConversationInfo g = new ConversationInfo();
                            g.setGroupName("其他");
                            conversationInfos.add(g);
                        }


                        conversationInfos.add(conversationInfo);
                    }

                    conversations.addAll(conversationInfos);

                    drawerAdapter.notifyDataSetChanged();

                    // Listeners receive the raw server list, without the header entries added for
                    // the drawer.
                    EventInfo eventInfo = new EventInfo();
                    eventInfo.setTag("event_conversation_list_change");
                    eventInfo.setEventInfo(intResp.getConversationInfos());
                    EventBus.getDefault().post(eventInfo);
                }
            }


        } else if (id.getID() == 32) {
            // The rename event forwards whatever data was attached to the AIID, and only when that
            // data is present.
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTag("event_conversation_rename");
            if (id.getData() != null) {
                eventInfo.setEventInfo(id.getData());
            }
            EventBus.getDefault().post(eventInfo);
            // If a list request is already in flight this call returns without sending anything,
            // and the drawer shows the result of that earlier request.
            requestConversationList();//重新请求对话列表
        } else if (id.getID() == 33) {
            requestConversationList();//重新请求对话列表

            Object info = id.getData();
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTag("event_conversation_del");
            eventInfo.setEventInfo(info);
            EventBus.getDefault().post(eventInfo);
        } else if (id.getID() == 34) {
            requestConversationList();//重新请求对话列表
        } else if (id.getID() == 36) {
            // An update value of "1" offers a cancelable two-button dialog, "2" shows a
            // non-cancelable single-button dialog, and any other value shows nothing.
            if (analysisResult != null) {
                AIVersionUpdateRespParam versionUpdateRespParam = analysisResult.getResult(AIVersionUpdateRespParam.class);
                if (versionUpdateRespParam != null) {
                    String detail = versionUpdateRespParam.getDetail();
                    if ("1".equalsIgnoreCase(versionUpdateRespParam.getUpdate())) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(MainActivity.this);
                        builder.cancelable = true;
                        builder.title = "发现新版本";
                        builder.message = detail;
                        builder.negativeText = "稍后更新";
                        builder.positiveText = "立即更新";
                        builder.negativeListener = new DialogDismissListener(MainActivity.this, 2);
                        builder.positiveListener = new DialogDismissListener(MainActivity.this, 1);
                        updateDialog = builder.build();
                        updateDialog.show();
                    } else if ("2".equalsIgnoreCase(versionUpdateRespParam.getUpdate())) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(MainActivity.this);
                        builder.cancelable = false;
                        builder.singleButtonText = "立即更新";
                        builder.singleButtonListener = new DialogDismissListener(MainActivity.this, 3);
                        updateDialog = builder.build();
                        updateDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public final void initViews() {
        super.initViews();

        // Without extras, tabIndex keeps the int default 0, which equals DEFAULT_TAB_INDEX.
        if (getIntent().getExtras() != null) {
            tabIndex = getIntent().getExtras().getInt("key_tabIndex", DEFAULT_TAB_INDEX); // Open at DEFAULT_TAB_INDEX
        }

        // Three tabs in a fixed order. Index 1 is the only one built with true, and it is also the
        // tab that unlocks the drawer below.
        tabBeans = new ArrayList<>();
        tabBeans.add(new TabBean(R.drawable.selector_tab_home, "首页", false));
        tabBeans.add(new TabBean(R.drawable.selector_tab_content, "对话", true));
        tabBeans.add(new TabBean(R.drawable.selector_tab_mine, "我的", false));
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(MainActivity.this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(tabBeans.size()); // Keep all tabs alive
        // The current item is set after the adapter so the page exists; passing false skips the
        // scroll animation.
        viewPager.setCurrentItem(tabIndex, false);

        RequestOptions options = RequestOptions.circleCropTransform();
        // attach() creates one tab view per page, which the clipping loop below depends on.
        new TabLayoutMediator(tabLayout, viewPager, new TabConfigCallback(2, this, options)).attach();
        // Clipping is disabled on the tab strip and on each tab view so tab content can draw
        // outside its own bounds.
        ViewGroup tabGroup = (ViewGroup) tabLayout.getChildAt(0);
        if (tabGroup != null) {
            tabGroup.setClipChildren(false);
            tabGroup.setClipToPadding(false);
            for (int i = 0; i < tabGroup.getChildCount(); i++) {
                View tabView = tabGroup.getChildAt(i);
                if (tabView instanceof ViewGroup) {
                    ViewGroup tabVG = (ViewGroup) tabView;
                    tabVG.setClipChildren(false);
                    tabVG.setClipToPadding(false);
                }
            }
        }
        // Disable swipe between main tabs.
        viewPager.setUserInputEnabled(false);

        // Only a launch on tab 1 unlocks the start drawer; on any other tab it stays locked closed
        // and cannot be swiped open.
        if (tabIndex == 1) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
        }

        TabSelectedListener tabSelectedListener = new TabSelectedListener(MainActivity.this);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // The adapter shares the conversations list, so later refills appear once notify calls are
        // made.
        drawerAdapter = new DrawerAdapter(this, conversations, new ActivityHolder(this));
        drawerRecycler.setLayoutManager(new LinearLayoutManager(this));
        drawerRecycler.setAdapter(drawerAdapter);
        // Both clicks are handled in this activity's onClick.
        createChatView.setOnClickListener(this);
        searchView.setOnClickListener(this);

        MainActivityRefListener drawerListener = new MainActivityRefListener(this);
        drawerLayout.addDrawerListener(drawerListener);

        // Pre-initialize the Cordova WebView
        mainHandler.post(new MainUiTask(4, this));
        // Runs immediately after the warm-up task is queued, so this request is sent before that
        // task runs; its reply comes back under ID 36.
        requestVersionUpdate();
    }

    @Override
    public final void setContentViews() {
        com.bumptech.glide.c_2.X(getWindow(), false);
        setContentView(R.layout.activity_main);
        // lay out behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The window draws behind the transparent status bar, so the bar's top inset becomes top
        // padding on the tab layout. The insets are returned unconsumed so other views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.tabLayout), (view, insets) -> {
            view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0);
            return insets;
        });
        // Paired with unregister in onDestroy; onMessageEvent receives the events on the main
        // thread.
        EventBus.getDefault().register(MainActivity.this);
    }

    @Override
    public final void findViews() {
        // initViews dereferences these views without null checks, so each id must exist in
        // activity_main.
        super.findViews();
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerRecycler = findViewById(R.id.recycler_drawer);
        createChatView = findViewById(R.id.llCreateNewChat);
        searchView = findViewById(R.id.llSearch);
    }

    public AlertDialog updateDialog;

    /**
     * Builds the version request body, serialises it through AINetworkProxy and sends it as AIID
     * 36. There is no in-flight guard, so every call sends a new request and can show another
     * dialog.
     */
    public final void requestVersionUpdate() {
        AIVersionUpdateParam versionUpdateParam = new AIVersionUpdateParam();
        AIRequest<AIVersionUpdateParam> request = new AIRequest<>(AIServiceInterface.VERSION_UPDATE, versionUpdateParam);
        String msg = AINetworkProxy.getMsgFromRequest(request);
        sendPostMessage(new AIID(36), AIServiceInterface.VERSION_UPDATE, EncryptValue.Encrypt.VID, msg, AIVersionUpdateRespParam.class);
    }


    /**
     * Allows at most one list request at a time: a second call while one is pending is dropped
     * rather than queued.
     */
    public final void requestConversationList() {

        if (loadingConversations) {
            return;
        } else {
            loadingConversations = true;
        }
        AIConversationListParam conversationParam = new AIConversationListParam();
        AIRequest<AIConversationListParam> request = new AIRequest<>(AIServiceInterface.CONVERSATION_LIST, conversationParam);
        String msg = AINetworkProxy.getMsgFromRequest(request);
        sendPostMessage(new AIID(31), AIServiceInterface.CONVERSATION_LIST, EncryptValue.Encrypt.VID, msg, AIConversationListRespParam.class);
    }


    public InputDialog pendingRequest;
    public int pendingTabIndex = -1;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The new-chat button creates nothing here; it only posts "event_conversation_create" and
        // closes the drawer.
        if (v.getId() == R.id.llCreateNewChat) {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTag("event_conversation_create");
            EventBus.getDefault().post(eventInfo);

            if (drawerLayout != null) {
                drawerLayout.closeDrawers();
            }
        } else if (v.getId() == R.id.llSearch) {
            Intent intent = new Intent(MainActivity.this, AIConversionSearchActivity.class);
            startActivity(intent);

            if (drawerLayout != null) {
                drawerLayout.closeDrawers();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // On tab 1, back never leaves the activity: it closes the drawer when it is open and opens
        // it otherwise. On every other tab the default handling runs.
        if (tabIndex == 1) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers();
                return;
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Checked on every resume, so coming back without a stored user opens login again.
        if (AppSettingsStore.getUserInfo() == null) {
            AccountNavigator.openLogin(MainActivity.this, "");
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(EventInfo eventInfo) {
        // A conversation change moves the drawer selection to the given id; a user-info change
        // reruns the version check.
        if ("event_conversation_change".equals(eventInfo.getTag())) {
            Object obj = eventInfo.getEventInfo();
            if (obj instanceof String) {
                String cid = (String) obj;
                int oldpos = -1;
                int newpos = -1;

                DrawerAdapter adapter = drawerAdapter;
                if (adapter != null) {
                    ArrayList<ConversationInfo> currentList = adapter.items;
                    if (currentList == null || currentList.isEmpty()) {
                        oldpos = -1;
                        newpos = -1;
                    } else {
                        int oldSelectedPos = -1;
                        int targetNewPos   = -1;
                        // One pass finds both the row of the old selectedId and the row of the new
                        // id, and items with an empty id never match. Example: ids [a,b,c] with
                        // selectedId b and cid c give old 1 and new 2, so only those two rows are
                        // redrawn.
                        for (int i = 0; i < currentList.size(); i++) {
                            final ConversationInfo item = currentList.get(i);
                            final boolean validConvId = !TextUtils.isEmpty(item.getConversationId());
                            // find previously selected position
                            if (validConvId && item.getConversationId().equalsIgnoreCase(adapter.selectedId)) {
                                oldSelectedPos = i;
                            }
                            // find target position
                            if (validConvId && item.getConversationId().equalsIgnoreCase(cid)) {
                                targetNewPos = i;
                            }
                            // early exit once both are found
                            if (oldSelectedPos != -1 && targetNewPos != -1) {
                                break;
                            }
                        }
                        oldpos = oldSelectedPos;
                        newpos = targetNewPos;
                    }

                    // An id missing from the list leaves its position at -1 and is skipped, and
                    // selectedId is updated even when neither row is found.
                    if (oldpos >= 0 && oldpos < currentList.size()) {
                        adapter.notifyItemChanged(oldpos);
                    }
                    if (newpos >= 0 && newpos < currentList.size()) {
                        adapter.notifyItemChanged(newpos);
                    }
                    adapter.selectedId = cid;
                }
            }
        } else if ("event_userinfo_change".equals(eventInfo.getTag())) {
            requestVersionUpdate();
        }
    }

    // ── Cleanup ────────────────────────────────────────────────────────────────

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing every handler callback drops a warm-up task that is still pending, so it cannot
        // touch a destroyed activity.
        EventBus.getDefault().unregister(MainActivity.this);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

}
