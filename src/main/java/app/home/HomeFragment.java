/*
 * Home screen fragment that shows the user's toys as a horizontally paged carousel and up to four
 * app shortcut icons, both filled from network replies. Requests go out through sendRequest with a
 * numeric AIID, and handleAnalysisResult and handleError branch on that id: 19 is the toy list, 28
 * the app list, 9 user info, 16 the entry settings and 20 a toy switch. toyLoadState and
 * appLoadState hold 0 before any request, 2 while one is in flight, 1 after a reply and -1 after
 * an error. refreshViews picks the empty, no-network or content layout only once both have
 * settled, and onResume starts both loads on every resume.
 */
package app.home;

import app.dialog.AlertDialog;

import app.media.AccountNavigator;
import app.media.AnalyticsHelper;
import app.media.AppSettingsStore;
import app.media.AppUtils;

import app.ui.adapter.MultiTypeAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.quadanix.R;
import com.quadanix.activity.BaseNetworkFragment;
import com.quadanix.activity.bean.AppInfo;
import com.quadanix.activity.bean.EventInfo;
import com.quadanix.activity.bean.ToyInfo;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIGetAPPParam;
import com.quadanix.network.req.AIGetEntryUrlParam;
import com.quadanix.network.req.AIGetUserInfoParam;
import com.quadanix.network.req.QuadaNixCommitParam;
import com.quadanix.network.req.QuadaNixListParam;
import com.quadanix.network.resp.AIGetAPPRespParam;
import com.quadanix.network.resp.AIGetEntryUrlRespParam;
import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.quadanix.network.resp.QuadaNixCommitRespParam;
import com.quadanix.network.resp.QuadaNixListRespParam;
import com.quadanix.views.AIGradientArcView;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HomeFragment extends BaseNetworkFragment {
    public ViewPager2 viewPager;
    public MultiTypeAdapter pagerAdapter;
    public ViewPager2.PageTransformer pageTransformer;
    /**
     * Toy pages shown by the pager; the adapter holds this same list object, so it is changed in
     * place and never replaced.
     */
    public final ArrayList toyList = new ArrayList<>();
    public final ArrayList appList = new ArrayList<>();

    /**
     * 0 before the first request, 2 while a toy list request is pending, 1 after a reply and -1
     * after an error.
     */
    public int toyLoadState = 0;
    /**
     * Same states as toyLoadState, for the app list request.
     */
    public int appLoadState = 0;

    public View leftArrow;
    public View rightArrow;
    public View cardView;
    public AIGradientArcView arcView;
    public View noDataView;
    public View addDeviceView;
    public View noNetworkView;
    public ImageView powerView;
    public LinearLayout cardContainer;

    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * The VIP prompt built by AppClickListener; its button listeners dismiss it through this
     * field.
     */
    public AlertDialog dialog;

    /**
     * One shared listener with action 0, attached to every app icon slot; it reads the AppInfo
     * from the tapped view's tag.
     */
    public final AppClickListener appClickListener = new AppClickListener(this, 0);

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public final void bindViews(View root) {
        super.bindViews(root);

        viewPager = root.findViewById(R.id.viewPagerHome);
        leftArrow = root.findViewById(R.id.ivViewPageLeft);
        rightArrow = root.findViewById(R.id.ivViewPageRight);
        cardView = root.findViewById(R.id.cardViewHome);
        noDataView = root.findViewById(R.id.rlHomeNoData);
        addDeviceView = root.findViewById(R.id.tvHomdAddDevice);
        noNetworkView = root.findViewById(R.id.llNoNetWork);
        powerView = root.findViewById(R.id.ivEveryPower);
        cardContainer = root.findViewById(R.id.ll_card_container);
        arcView = root.findViewById(R.id.gradientArcView);

        // All five views route to this fragment's onClick, which tells them apart by view id.
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        addDeviceView.setOnClickListener(this);
        noNetworkView.setOnClickListener(this);
        powerView.setOnClickListener(this);

        // The adapter gets toyList itself, so later clear and addAll calls followed by
        // notifyDataSetChanged are what update the pages.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.items = toyList;
        multiTypeAdapter.holders = getContext();
        multiTypeAdapter.host = this;
        this.pagerAdapter = multiTypeAdapter;

        // Pages beside the current one shrink with their distance from the centre.
        pageTransformer = (page, position) -> {
            // For example, the centred page at position 0 keeps scale 1, a neighbour at position
            // 0.5 gets 0.925, and any page at distance 1 or more stays at 0.85.
            float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        };

        viewPager.setAdapter(multiTypeAdapter);
        viewPager.setPageTransformer(pageTransformer);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        // This callback is added here and removed again in onDestroy. Keep the two calls paired so
        // a destroyed fragment gets no page callbacks.
        // The arrows show only where there is a page to go to.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                leftArrow.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
                // With three toys, page 0 hides the left arrow and page 2 hides the right one;
                // with a single toy both are hidden.
                rightArrow.setVisibility(position < toyList.size() - 1 ? View.VISIBLE : View.INVISIBLE);
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        viewPager.setOffscreenPageLimit(3);

        // The pager's first child is its internal RecyclerView; 90dp of padding on each side, with
        // clipping to padding turned off, lets parts of the neighbouring pages show beside the
        // centred one.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        recyclerView.setPadding(
                AppUtils.dpToPx(getContext(), 90),
                0,
                AppUtils.dpToPx(getContext(), 90),
                0
        );
        recyclerView.setClipToPadding(false);

        // Resets the layout to the content state before any data arrives; refreshViews later picks
        // the final state.
        showContent();

        // Requests the entry settings under id 16; the reply is written to MMKV in
        // handleAnalysisResult.
        AIGetEntryUrlParam param = new AIGetEntryUrlParam();
        AIRequest<AIGetEntryUrlParam> aiRequest = new AIRequest<>(AIServiceInterface.GET_ENTRY_URL, param);
        sendRequest(
                new AIID(16),
                AIServiceInterface.GET_ENTRY_URL,
                EncryptValue.Encrypt.VID,
                AINetworkProxy.getMsgFromRequest(aiRequest),
                AIGetEntryUrlRespParam.class
        );

        // If user info is already cached, the analytics SDK is bound to that user and a user_bind
        // event is sent; with nothing cached, nothing is tracked.
        AppSettingsStore.getInstance();
        AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
        if (userInfo != null) {
            AnalyticsHelper.bindUser(userInfo);
            String eventName = "user_bind";
            if (!TextUtils.isEmpty(eventName)) {
                SensorsDataAPI.sharedInstance().track(eventName);
            }
        }
    }

    @Override
    public final void handleAnalysisResult(AIID aiid, AIAnalysisResult result) {
        refreshUi();
        // Toy list reply. The state becomes 1 even when the result or its payload is null, so
        // refreshViews can still settle, with the list left as it was.
        if (aiid.getID() == 19) {
            toyLoadState = 1;
            if (result != null) {
                QuadaNixListRespParam toyListRespParam = result.getResult(QuadaNixListRespParam.class);
                if (toyListRespParam != null && toyList != null) {
                    // The list is cleared before the null or empty check, so an empty reply
                    // empties the carousel.
                    toyList.clear();
                    if (toyListRespParam.getToyInfos() != null && toyListRespParam.getToyInfos().size() > 0) {
                        toyList.addAll(toyListRespParam.getToyInfos());
                    }

                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }

                    // The first toy whose status is "1" becomes the current one: for statuses 0,
                    // 1, 1 the loop stops at index 1. With no match, targetIndex stays 0.
                    ToyInfo selectedToy = null;
                    int targetIndex = 0;
                    for (int i = 0; i < toyList.size(); i++) {
                        ToyInfo toy = (ToyInfo) toyList.get(i);
                        if (toy != null && "1".equalsIgnoreCase(toy.getStatus())) {
                            selectedToy = toy;
                            toy.setSelect(true);
                            targetIndex = i;
                            break;
                        }
                    }

                    // The chosen toy is cached under key_data_cache_using_toyInfo and announced
                    // with an event_toy_change EventBus event; when no toy matches, neither
                    // happens.
                    if (selectedToy != null) {
                        ConcurrentHashMap dataCache = (ConcurrentHashMap) AppSettingsStore.getInstance().dataCache;
                        if (dataCache != null) {
                            dataCache.put("key_data_cache_using_toyInfo", selectedToy);
                        }
                        EventInfo eventInfo = new EventInfo();
                        eventInfo.setTag("event_toy_change");
                        eventInfo.setEventInfo(selectedToy);
                        EventBus.getDefault().post(eventInfo);
                    }

                    // For an empty list the check 0 < 0 fails, so the pager is not moved.
                    if (targetIndex >= 0 && targetIndex < toyList.size()) {
                        viewPager.setCurrentItem(targetIndex, true);
                        ViewPager2 pager = viewPager;
                        if (pager != null) {
                            // requestTransform is posted so the page transformer runs again after
                            // the pending page change and layout, giving the pages their scale.
                            pager.post(pager::requestTransform);
                        }
                    }
                }
            }
            refreshViews();
        } else if (aiid.getID() == 28) {
            // App list reply; the state is set to 1 whether or not the result carries any apps.
            appLoadState = 1;
            refreshViews();

            if (result != null) {
                AIGetAPPRespParam appResp = result.getResult(AIGetAPPRespParam.class);
                if (appResp != null) {
                    // appList is cleared only when a reply object is present, and if that reply
                    // holds no apps the icon slots are left untouched.
                    appList.clear();
                    List<AppInfo> appInfos = appResp.getAppInfos();
                    if (appInfos != null && appInfos.size() > 0) {
                        appList.addAll(appInfos);

                        // Show the app entries in the four icon slots.
                        if (getActivity() != null && appList != null) {
                            FragmentActivity activity = getActivity();
                            // Slots are looked up through the activity rather than this fragment's
                            // root view; a missing id gives a null slot, which both loops below
                            // skip.
                            final ImageView[] slots = new ImageView[]{
                                    activity.findViewById(R.id.iv_1),
                                    activity.findViewById(R.id.iv_2),
                                    activity.findViewById(R.id.iv_3),
                                    activity.findViewById(R.id.iv_4)
                            };

                            RequestOptions options = new RequestOptions()
                                    .transform(new RoundedCorners(AppUtils.dpToPx(activity, 8)));

                            // At most four apps are shown: six apps fill all four slots, while two
                            // apps fill slots 1 and 2.
                            int count = Math.min(appList.size(), 4);

                            // Hide all slots.
                            for (int i = 0; i < 4; i++) {
                                if (slots[i] != null) {
                                    slots[i].setVisibility(View.GONE);
                                }
                            }

                            for (int i = 0; i < count; i++) {
                                ImageView slot = slots[i];
                                AppInfo item = (AppInfo) appList.get(i);

                                if (slot != null) {
                                    slot.setVisibility(View.VISIBLE);
                                    // This tag is what AppClickListener reads when the slot is
                                    // tapped.
                                    slot.setTag(item);
                                    slot.setOnClickListener(appClickListener);

                                    // A slot with no image URL is still shown and clickable but
                                    // keeps whatever drawable it already had.
                                    if (item != null && !TextUtils.isEmpty(item.getImage())) {
                                        Context context = activity.getApplicationContext();
                                        // Glide is given the application context, so the load
                                        // follows the application's lifecycle rather than the
                                        // activity's.
                                        Glide.with(context)
                                                .load(item.getImage())
                                                .apply(options)
                                                .into(slot);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (aiid.getID() == 9) {
            // User info reply to the request sent from onActivityResult; the parsed object is
            // saved to the settings store even if it is null.
            if (result != null) {
                AIGetUserInfoRespParam userInfo = result.getResult(AIGetUserInfoRespParam.class);
                AppSettingsStore.getInstance();
                AppSettingsStore.saveUserInfo(userInfo);
            }
        } else if (aiid.getID() == 16) {
            // Entry settings reply to the request from bindViews: four values go into MMKV's
            // default instance, then event_invite_flag_change is posted without a payload.
            if (result != null) {
                AIGetEntryUrlRespParam entryResp = result.getResult(AIGetEntryUrlRespParam.class);
                if (entryResp != null) {
                    AppSettingsStore.getInstance();
                    MMKV.defaultMMKV().encode("key_data_file_entryUrl", entryResp.getEntryUrl());
                    AppSettingsStore.getInstance();
                    MMKV.defaultMMKV().encode("key_data_file_inviteFlag", entryResp.getFlag());
                    AppSettingsStore.getInstance();
                    MMKV.defaultMMKV().encode("key_data_file_chatTimes_min", entryResp.getChatTimesMin());
                    AppSettingsStore.getInstance();
                    MMKV.defaultMMKV().encode("key_data_file_chatTimes_max", entryResp.getChatTimesMax());

                    EventInfo ev = new EventInfo();
                    ev.setTag("event_invite_flag_change");
                    EventBus.getDefault().post(ev);
                }
            }
        } else if (aiid.getID() == 20) {
            // A switch succeeded, so the toy list is fetched again and the toy now at status "1"
            // is picked and scrolled to.
            showToast("设置成功");
            loadToys();
        } else {
            aiid.getID();
        }
    }

    @Override
    public final void handleError(AIID aiid, String errorMsg) {
        refreshUi();
        // A failed toy list shows the server message and marks -1, a failed app list marks -1
        // without a toast, and a failed toy switch shows the message but keeps the current list.
        if (aiid.getID() == 19) {
            toyLoadState = -1;
            showToast(errorMsg);
            refreshViews();
        } else if (aiid.getID() == 28) {
            appLoadState = -1;
            refreshViews();
        } else if (aiid.getID() == 20) {
            showToast(errorMsg);
        }
    }

    public final void loadToys() {
        // State 2 means a toy list request is still pending, so a repeated call, such as from
        // onResume and the no-network retry, sends nothing.
        if (2 == toyLoadState) return;
        else toyLoadState = 2;

        // The loading dialog opens here, and the toy list request goes out under id 19.
        showLoadingDialog("正在获取数据");

        QuadaNixListParam param = new QuadaNixListParam();
        AIRequest<QuadaNixListParam> aiRequest = new AIRequest<>(AIServiceInterface.TOY_LIST, param);
        sendRequest(
                new AIID(19),
                AIServiceInterface.TOY_LIST,
                EncryptValue.Encrypt.VID,
                AINetworkProxy.getMsgFromRequest(aiRequest),
                QuadaNixListRespParam.class
        );
    }

    public final void refreshViews() {
        // Nothing changes until both loads have settled at 1 or -1: with toys at 1 and apps still
        // at 2, the call returns without touching the layout.
        if ((1 == toyLoadState || -1 == toyLoadState) && (1 == appLoadState || -1 == appLoadState)) {
            if (appList.size() <= 0 && toyList.size() <= 0) {
                // With both lists empty, the no-network view appears only when both requests
                // failed; a success with empty data gives the no-data view.
                if (toyLoadState == -1 && appLoadState == -1) {
                    showContent();
                    noNetworkView.setVisibility(View.VISIBLE);
                } else {
                    showContent();
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else {
                showContent();
                AppSettingsStore.getInstance();
                AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
                if (userInfo != null) {
                    userInfo.getEnergy();
                }
            }

            // showContent has just made the card visible, so when there are no toys it and the arc
            // are hidden again here.
            if (toyList.size() <= 0) {
                cardView.setVisibility(View.GONE);
                arcView.setVisibility(View.GONE);
            } else {
                cardView.setVisibility(View.VISIBLE);
                arcView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides both empty-state views and shows the card and its container; callers then turn on
     * whichever other view they need.
     */
    public final void showContent() {
        noDataView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        cardView.setVisibility(View.VISIBLE);
        cardContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 100010 leads to a user info request under id 9; any other result goes
        // to the superclass alone.
        if (i != 100010) {
            return;
        }

        AIGetUserInfoParam param = new AIGetUserInfoParam();
        AIRequest<AIGetUserInfoParam> aIRequest = new AIRequest<>(AIServiceInterface.GET_USERID, param);
        sendRequest(
                new AIID(9),
                AIServiceInterface.GET_USERID,
                EncryptValue.Encrypt.VID,
                AINetworkProxy.getMsgFromRequest(aIRequest),
                AIGetUserInfoRespParam.class
        );
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.ivViewPageLeft) {
            if (viewPager != null) {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem > 0) {
                    viewPager.setCurrentItem(currentItem - 1, true);
                }
            }
        } else if (view.getId() == R.id.ivViewPageRight) {
            if (viewPager != null) {
                int currentItem = viewPager.getCurrentItem();
                // pagerAdapter.items is toyList, so the right arrow stops at the last toy.
                if (currentItem < ((ArrayList) pagerAdapter.items).size() - 1) {
                    viewPager.setCurrentItem(currentItem + 1, true);
                }
            }
        } else {
            if (view.getId() == R.id.ivHomeViewPageStatus) {
                // The status view's tag is read as an Integer index into toyList; an index past
                // the end is ignored, and a toy already at status "1" is not sent again.
                int index = (Integer) view.getTag();
                if (index < toyList.size()) {
                    ToyInfo toyInfo = (ToyInfo) toyList.get(index);
                    if (!"1".equalsIgnoreCase(toyInfo.getStatus())) {
                        String id = toyInfo.getToyId();
                        showLoadingDialog("正在切换玩偶");

                        // The switch is sent under id 20; on success the toy list is reloaded.
                        QuadaNixCommitParam param = new QuadaNixCommitParam();
                        param.setToyId(id);
                        AIRequest<QuadaNixCommitParam> aIRequest = new AIRequest<>(AIServiceInterface.TOY_COMMIT, param);
                        sendRequest(
                                new AIID(20),
                                AIServiceInterface.TOY_COMMIT,
                                EncryptValue.Encrypt.VID,
                                AINetworkProxy.getMsgFromRequest(aIRequest),
                                QuadaNixCommitRespParam.class
                        );
                    }
                }
            } else {
                if (view.getId() == R.id.tvHomdAddDevice || view.getId() == R.id.ivToyAdd) {
                    // Add-device clicks are ignored here.
                } else if (view.getId() == R.id.rlToySet) {
                    // The settings button acts on the page now shown; the add entry, marked by
                    // isADD, opens nothing.
                    int index = viewPager.getCurrentItem();
                    if (index < toyList.size()) {
                        ToyInfo toyInfo = (ToyInfo) toyList.get(index);
                        if (!toyInfo.isADD()) {
                            String str = com.bumptech.glide.c_2.b + "id=" + toyInfo.getToyId();
                            AccountNavigator.openUrlFromActivity(getActivity(), str, null);
                        }
                    }
                } else if (view.getId() == R.id.llNoNetWork) {
                    // The no-network view retries only the toy list, not the app list.
                    loadToys();
                } else if (view.getId() == R.id.ivEveryPower) {
                    AccountNavigator.openUrlFromActivity(getActivity(), com.bumptech.glide.c_2.k, null);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            getArguments().getString("content");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in bindViews.
        if (viewPager != null && pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        // Dismissing and dropping the dialog keeps its window from outliving the fragment.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        EventBus.getDefault().unregister(this);
        // Both lists are emptied; the adapter shares toyList, so it holds no toys afterwards.
        if (appList != null) {
            toyList.clear();
        }
        if (appList != null) {
            appList.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are requested on every resume, and each load is skipped while its own request
        // is still pending at state 2.
        loadToys();

        // The app list guard works like the one in loadToys but opens no loading dialog; the
        // request goes out under id 28.
        if (2 == appLoadState) return;
        else appLoadState = 2;

        AIGetAPPParam param = new AIGetAPPParam();
        AIRequest<AIGetAPPParam> aIRequest = new AIRequest<>(AIServiceInterface.GET_APP, param);
        sendRequest(
                new AIID(28),
                AIServiceInterface.GET_APP,
                EncryptValue.Encrypt.VID,
                AINetworkProxy.getMsgFromRequest(aIRequest),
                AIGetAPPRespParam.class
        );
    }
}
