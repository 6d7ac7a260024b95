/*
 * Lists the user's saved chat messages with pull-to-refresh and load-more. loadCollects posts a
 * CHAT_MESSAGE_COLLECT_LIST request whose AIID carries the collect ID. onAnalysisResult replaces
 * collectList when that ID was empty and appends to it otherwise, then refreshes the ChatAdapter,
 * which holds the same list. An ID_UNCOLLECT result removes the row at pendingRemovePosition. A
 * screen returning result code 100 for request 101 triggers a full reload.
 */
package com.quadanix.activity.collect;

import app.listener.CollectClickListener;

import callbacks.ResultDispatcher;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.ChatAdapter;

import app.delegate.ArcStateListener;
import app.delegate.ComponentAdapter;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.activity.bean.AIChatCollectInfo;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIChatMessageCollectListParam;
import com.quadanix.network.resp.AIChatMessageCollectListRespParam;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户收藏列表页面
 */
public class AICollectListActivity extends BaseActivity {
    /**
     * These IDs tag the list and uncollect requests so the result and error handlers can tell them
     * apart.
     */
    private static final int ID_REQUEST_COLLECT = 43;
    private static final int ID_UNCOLLECT = 44;

    public RecyclerView recyclerView;
    public ChatAdapter adapter;
    /**
     * Shared with the ChatAdapter, so it is changed in place, and each change is followed by
     * adapter notifications.
     */
    public final ArrayList<AIChatCollectInfo> collectList = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public TextView emptyView;
    /**
     * Row to drop once an uncollect succeeds; NO_POSITION (-1) means none, and the bounds check in
     * onAnalysisResult ignores anything outside the list.
     */
    public int pendingRemovePosition = RecyclerView.NO_POSITION;
    /**
     * Set when a non-empty ID is requested, and cleared on every list response, list error and
     * reload.
     */
    public boolean filtering = false;

    @Override
    public final void findViews() {
        super.findViews();
        refreshLayout = findViewById(R.id.ptr_frame_layout);
        recyclerView = findViewById(R.id.rvCollectList);
        emptyView = findViewById(R.id.tvCollectEmpty);
    }

    @Override
    public final void setContentViews() {
        setContentView(R.layout.activity_collect_list);
    }

    @Override
    public final void initViews() {
        super.initViews();
        setTitleText("我的收藏");

        MaterialHeader header = new MaterialHeader(this, null);
        int[] colors = {Color.GRAY, Color.GRAY, Color.GRAY};
        header.setColorSchemeColors(colors);

        refreshLayout.setRefreshHeader(header);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableLoadMore(true);

        // Refresh and load-more listeners are built with this activity; load-more starts enabled
        // and is then switched by whether a response returns items.
        refreshLayout.setOnRefreshListener(new ComponentAdapter(17, this));
        refreshLayout.setOnLoadMoreListener(new ArcStateListener(17, this));

       adapter = new ChatAdapter(this, collectList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.host = new CollectClickListener(16, this);
        adapter.listener = new ResultDispatcher(15, this);
        // An empty ID requests the list from the start and marks the result as a full replace.
        loadCollects("");
    }

    /**
     * The ID travels in the AIID as well as the request body, which is how onAnalysisResult later
     * decides between appending and replacing.
     */
    public final void loadCollects(String collectId) {
        if (!TextUtils.isEmpty(collectId)) {
            filtering = true;
        }
        AIChatMessageCollectListParam getCollectList = new AIChatMessageCollectListParam();
        getCollectList.setCollectId(collectId);

        AIRequest<AIChatMessageCollectListParam> aiRequest = new AIRequest<>(AIServiceInterface.CHAT_MESSAGE_COLLECT_LIST, getCollectList);
        sendPostMessage(new AIID(ID_REQUEST_COLLECT, collectId), AIServiceInterface.CHAT_MESSAGE_COLLECT_LIST, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(aiRequest),
                AIChatMessageCollectListRespParam.class);
    }

    @Override
    public final void onAnalysisResult(AIID aiid, AIAnalysisResult aiAnalysisResult) {
        super.onAnalysisResult(aiid, aiAnalysisResult);
        int getCurrentId = aiid.getID();
        if (getCurrentId == ID_REQUEST_COLLECT) {
            filtering = false;
            // Both spinners are stopped whichever gesture started the request.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            // The decision uses the ID stored with this request, not the filtering field, so
            // overlapping requests each keep their own mode.
            boolean filtered = aiid.getData() instanceof String && !TextUtils.isEmpty((String) aiid.getData());

            AIChatMessageCollectListRespParam getCollectListRespParam = (aiAnalysisResult != null) ? aiAnalysisResult.getResult(AIChatMessageCollectListRespParam.class) : null;
            List<AIChatCollectInfo> getList = (getCollectListRespParam != null) ? getCollectListRespParam.getCollectInfo() : null;

            // Example: with 20 rows, a response of 5 for a non-empty ID gives 25 rows; the same 5
            // for an empty ID gives 5 rows.
            if (getList != null && !getList.isEmpty()) {
                if (filtered) {
                    collectList.addAll(getList);
                } else {
                    collectList.clear();
                    collectList.addAll(getList);
                }
                refreshLayout.setEnableLoadMore(true);
            } else {
                // An empty response clears the list only on a full reload; either way, load-more
                // is turned off until a response returns items again.
                if (!filtered) {
                    collectList.clear();
                }
                refreshLayout.setEnableLoadMore(false);
            }

            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
        else if (getCurrentId == ID_UNCOLLECT) {
            hideLoading();
            // Example: with 10 rows and pendingRemovePosition 3, row 3 is removed and rows 3 to 8
            // of the remaining 9 are rebound, so their positions stay correct.
            if (pendingRemovePosition >= 0 && pendingRemovePosition < collectList.size()) {
                collectList.remove(pendingRemovePosition);
                adapter.notifyItemRemoved(pendingRemovePosition);
                adapter.notifyItemRangeChanged(pendingRemovePosition, collectList.size() - pendingRemovePosition);
            }
            // Reset so that a later uncollect result cannot remove a row again.
            pendingRemovePosition = RecyclerView.NO_POSITION;
            showToast("已取消收藏");
            updateEmptyView();
        }
    }

    @Override
    public final void onError(AIID aiid, String retCode, String retValue) {
        super.onError(aiid, retCode, retValue);
        int currentId = aiid.getID();
        // On a list error the rows stay as they were; only the spinners stop, the message is shown
        // and the empty view is rechecked.
        if (currentId == ID_REQUEST_COLLECT) {
            filtering = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            if (!TextUtils.isEmpty(retValue)) showToast(retValue);
            updateEmptyView();
        } else if (currentId == ID_UNCOLLECT) {
            hideLoading();
            if (!TextUtils.isEmpty(retValue)) showToast(retValue);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the whole list when a screen started with request code 101 returns result 100,
        // as the detail screen does after uncollecting.
        if (requestCode == 101 && resultCode == 100) {
            filtering = false;
            loadCollects("");
        }
    }

    /**
     * Shows emptyView exactly when collectList has no rows; called after each list response, list
     * error and uncollect result.
     */
    public final void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(collectList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

}
