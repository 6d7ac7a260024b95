/*
 * Runs a keyword search over chat messages and shows the matches in a paged list. requestSearch
 * posts a request tagged with ID 37 and a flag that says whether it is the first page.
 * onAnalysisResult and onError read that tag back to decide whether to hide the full-screen loader
 * or end the refresh layout's load-more state. Results are appended to the messages list that the
 * adapter displays, and the empty view replaces the list only when a first request returns
 * nothing. Tapping a result opens AIContentActivity with the chosen message.
 */
package com.quadanix.activity.content;

import insets.InsetsListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.activity.bean.Message;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIChatSearchParam;
import com.quadanix.network.resp.AIChatSearchRespParam;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.views.AIClearableEditText;

import app.chat.adapter.SearchResultAdapter;

import app.media.ActionHolder;

import java.util.ArrayList;
import java.util.List;

import app.chat.SearchEditorActionListener;

public class AIConversionSearchActivity extends BaseActivity {

    public final static int defaultIndex = 0;

    public RecyclerView resultList;
    public SmartRefreshLayout refreshLayout;
    public SearchResultAdapter adapter;
    /**
     * This list is handed to the adapter, so it must stay the same instance. This class only
     * appends to it and then notifies the adapter.
     */
    public final ArrayList<Message> messages = new ArrayList<>();

    // 搜索框
    public AIClearableEditText searchEdit;
    // 无搜索结果
    public View emptyView;

    /**
     * This is a static entry point that takes the activity explicitly, and a null or empty keyword
     * sends nothing. For example, requestSearch(activity, "hi", "0", true) shows the loader and
     * posts keyword "hi" with index "0".
     */
    public static void requestSearch(AIConversionSearchActivity aiConversionSearchActivity, String currentSearch, String index, boolean firstRequest) {
        if (TextUtils.isEmpty(currentSearch)) {
            return;
        }
        // Only the first page shows the blocking loader; later pages rely on the refresh layout's
        // own load-more indicator.
        if (firstRequest) {
            aiConversionSearchActivity.showLoading();
        }
        AIChatSearchParam param = new AIChatSearchParam();
        param.setKeyword(currentSearch);
        param.setIndex(index);
        AIRequest<AIChatSearchParam> aiRequest = new AIRequest<>(AIServiceInterface.CHAT_SEARCH, param);

        // The AIID carries the firstRequest flag, so the response and error handlers know which
        // indicator to close.
        aiConversionSearchActivity.sendPostMessage(new AIID(37, firstRequest), AIServiceInterface.CHAT_SEARCH,
                EncryptValue.Encrypt.VID,
                AINetworkProxy.getMsgFromRequest(aiRequest), AIChatSearchRespParam.class);
    }


    /**
     * The listener is built during field initialization with this activity and is attached to the
     * search box in initViews.
     */
    public final SearchEditorActionListener editorActionListener = new SearchEditorActionListener(this);


    @Override
    public final void setContentViews() {
        setContentView(R.layout.activity_conversation_search);
    }

    @Override
    public final void findViews() {
        super.findViews();
        searchEdit = findViewById(R.id.etSearch);
        resultList = findViewById(R.id.rvSearchList);
        refreshLayout = findViewById(R.id.ptr_frame_layout);
        emptyView = findViewById(R.id.llSearchNothing);
    }

    @Override
    public final void initViews() {
        super.initViews();
        setTitleText("搜索");
        setTitleBg(getColor(android.R.color.transparent));
        EdgeToEdge.enable(this);
        View contentView = findViewById(R.id.llSearchContent);
        InsetsListener insetsListener = new InsetsListener(10, this);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsListener);

        resultList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(this, messages, this);
        resultList.setAdapter(adapter);
        // Single-line text with the search IME action gives the keyboard a search key instead of a
        // newline, and the editor listener below reacts to that key.
        searchEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.getEditText().setSingleLine(true);
        searchEdit.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        //监听软键盘，点击搜索按钮后进行搜索
        searchEdit.getEditText().setOnEditorActionListener(editorActionListener);
        // Pull-to-refresh is off, so the layout is used only to load further pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new ActionHolder(17, this));
    }

    @Override
    public final void onAnalysisResult(AIID aiid, AIAnalysisResult aiAnalysisResult) {
        super.onAnalysisResult(aiid, aiAnalysisResult);
        // Responses with other request IDs get only the base class handling.
        if (aiid.getID() == 37) {
            boolean firstRequest = false;
            // If the data is not a Boolean, firstRequest stays false and no indicator is closed.
            // An empty result then shows the no-more-data toast rather than the empty view.
            if (aiid.getData() instanceof Boolean) {
                firstRequest = (boolean) aiid.getData();
                if (firstRequest) {
                    hideLoading();
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
            if (aiAnalysisResult != null) {
                AIChatSearchRespParam aiChatSearchRespParam = aiAnalysisResult.getResult(AIChatSearchRespParam.class);
                if (aiChatSearchRespParam != null) {
                    List<Message> messageInfos = aiChatSearchRespParam.getMessageInfos();
                    // A non-empty page is appended and the method returns. For a first request it
                    // also swaps the empty view for the list.
                    if (messageInfos != null && !messageInfos.isEmpty()) {
                        if (firstRequest) {
                            emptyView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                        messages.addAll(messageInfos);
                        adapter.notifyDataSetChanged();
                        return;
                    } else {
                        // An empty page means no results at all on a first request, or the end of
                        // paging on a later one.
                        if (firstRequest) {
                            emptyView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            showToast("没有更多数据了");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rlItemSearch) {
            // The tapped row's tag is cast to Message, and a tag of another type would throw
            // ClassCastException. The message travels as a serializable inside a bundle stored
            // under key_bundle.
            Message item = (Message) v.getTag();
            Intent intent = new Intent(this, AIContentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_trans_message_info", item);
            intent.putExtra("key_bundle", bundle);
            startActivity(intent);
        }
    }


    @Override
    public final void onError(AIID aiid, String apiName, String message) {
        super.onError(aiid, apiName, message);
        // This mirrors the success path: the same flag picks which indicator to stop. The error
        // message is then shown as a toast for every failed search.
        if (aiid.getID() == 37) {
            if (aiid.getData() instanceof Boolean) {
                boolean firstRequest = (boolean) aiid.getData();
                if (firstRequest) {
                    hideLoading();
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
            showToast(message);
        }
    }
}
