/*
 * Shows one saved chat message. initViews builds a Markwon renderer with code block, link and
 * heading-size plugins, reads the collect ID from the "extra_collect_id" intent extra and posts a
 * CHAT_MESSAGE_COLLECT_DETAIL request; it closes at once if the ID is empty. onAnalysisResult
 * fills the title, an image strip and the Markdown content, hides each part that is absent, and
 * shows emptyView only when all three are absent. An ID_CHAT_MESSAGE_UNCOLLECT result closes the
 * screen with result code 100, which AICollectListActivity.onActivityResult, for request code 101,
 * treats as a cue to reload.
 */
package com.quadanix.activity.collect;

import picker.ui.ClickDispatcher;

import insets.InsetsListener;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.ImageListAdapter;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIChatMessageCollectDetailParam;
import com.quadanix.network.resp.AIChatMessageCollectDetailRespParam;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;

import heading.HeadingSizePlugin;

import java.util.List;

import io.noties.markwon.Markwon;

import markdown.LinkPlugin;

import codeblock.CodeBlockPlugin;

/**
 * 查看收藏消息详情
 */
public class AICollectDetailActivity extends BaseActivity {

    /**
     * Request IDs matched in onAnalysisResult and onError; 44 is the same value
     * AICollectListActivity uses for its uncollect request.
     */
    private static final int ID_CHAT_MESSAGE_COLLECT_DETAIL = 45;
    private static final int ID_CHAT_MESSAGE_UNCOLLECT = 44;

    /**
     * Set from the intent in initViews and sent both as the request field and as the data of the
     * request's AIID.
     */
    public String collectId;
    public Markwon richTextRenderer;
    public TextView userMsgView;
    public TextView assistantMsgView;
    public TextView emptyView;
    public RecyclerView imageList;
    public ImageView moreButton;

    @Override
    public final void findViews() {
        super.findViews();

        moreButton = findViewById(R.id.ivMore);
        userMsgView = findViewById(R.id.tvCollectDetailUserMsg);
        assistantMsgView = findViewById(R.id.tvCollectDetailAssistantMsg);
        emptyView = findViewById(R.id.tvCollectDetailEmpty);
        imageList = findViewById(R.id.rvCollectDetailImages);
    }

    @Override
    public final void setContentViews() {
        setContentView(R.layout.activity_collect_detail);
    }

    @Override
    public final void initViews() {
        super.initViews();

        setTitleText("收藏详情");
        Markwon.Builder builder = Markwon.builder(this);
        builder.usePlugin(new CodeBlockPlugin());
        builder.usePlugin(new LinkPlugin());
        // Seven heading sizes, from 22 down to 12, are handed to HeadingSizePlugin for content
        // rendered through richTextRenderer.
        builder.usePlugin(new HeadingSizePlugin(new float[] { 22f, 20f, 18f, 16f, 14f, 13f, 12f }));
        richTextRenderer = builder.build();
        // Taps on the more button go through ClickDispatcher with this activity.
        moreButton.setOnClickListener(new ClickDispatcher(7, this));
        String getCollectId = (getIntent() != null) ? getIntent().getStringExtra("extra_collect_id") : null;
        collectId = getCollectId;
        // Without an ID there is nothing to request, so the screen closes before any loading
        // indicator or network call.
        if (TextUtils.isEmpty(collectId)) {
            finish();
            return;
        }

        if (TextUtils.isEmpty(collectId)) return;
        showLoading();
        AIChatMessageCollectDetailParam getCollectDetail = new AIChatMessageCollectDetailParam();
        getCollectDetail.setCollectId(collectId);
        AIRequest<AIChatMessageCollectDetailParam> aiRequest = new AIRequest<>(AIServiceInterface.CHAT_MESSAGE_COLLECT_DETAIL, getCollectDetail);
        sendPostMessage(new AIID(ID_CHAT_MESSAGE_COLLECT_DETAIL, collectId), AIServiceInterface.CHAT_MESSAGE_COLLECT_DETAIL, EncryptValue.Encrypt.VID,
                AINetworkProxy.getMsgFromRequest(aiRequest), AIChatMessageCollectDetailRespParam.class);

    }

    @Override
    public final void onAnalysisResult(AIID aiid, AIAnalysisResult aiAnalysisResult) {
        super.onAnalysisResult(aiid, aiAnalysisResult);
        String getTitle;
        String getContent;
        int getCurrentId = aiid.getID();
        if (getCurrentId == ID_CHAT_MESSAGE_COLLECT_DETAIL) {
            hideLoading();
            // Each step tolerates a null result: with no response object, the title, content and
            // images are all null and the screen falls through to the empty state.
            AIChatMessageCollectDetailRespParam getCollectDetailRespParam = (aiAnalysisResult != null)
                    ? aiAnalysisResult.getResult(AIChatMessageCollectDetailRespParam.class) : null;
            getTitle = (getCollectDetailRespParam != null) ? getCollectDetailRespParam.getTitle() : null;
            getContent = (getCollectDetailRespParam != null) ? getCollectDetailRespParam.getContent() : null;
            List<String> getImages = (getCollectDetailRespParam != null) ? getCollectDetailRespParam.getImages() : null;
            boolean hasTitle = !TextUtils.isEmpty(getTitle);
            boolean hasContent = !TextUtils.isEmpty(getContent);
            if (hasTitle) {
                // The title is set as plain text, unlike the content, which goes through Markwon.
                userMsgView.setText(getTitle);
                userMsgView.setVisibility(View.VISIBLE);
            } else {
                userMsgView.setVisibility(View.GONE);
            }
            if (getImages != null && !getImages.isEmpty()) {
                // A new horizontal layout manager and adapter are created on each detail response,
                // replacing any previous ones.
                imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                ImageListAdapter imageAdapter = new ImageListAdapter(this, getImages);
                imageList.setAdapter(imageAdapter);
                // Image taps are routed through InsetsListener back to this activity.
                imageAdapter.clickDispatcher = new InsetsListener(8, this);
                imageList.setVisibility(View.VISIBLE);
            } else {
                imageList.setVisibility(View.GONE);
            }

            if (hasContent) {
                // Markwon parses getContent as Markdown and sets the styled result on
                // assistantMsgView.
                richTextRenderer.setMarkdown(assistantMsgView, getContent);
                assistantMsgView.setVisibility(View.VISIBLE);
            } else {
                assistantMsgView.setVisibility(View.GONE);
            }

            // emptyView is shown only when the title, content and images are all missing; images
            // alone, for example, still hide it.
            if (!hasTitle && !hasContent && (getImages == null || getImages.isEmpty())) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

        } else if (getCurrentId == ID_CHAT_MESSAGE_UNCOLLECT) {
            hideLoading();
            showToast("已取消收藏");
            // Result code 100 is what the list screen checks for to reload after this screen
            // finishes.
            setResult(100);
            finish();
        }
    }

    @Override
    public final void onError(AIID aiid, String retCode, String retValue) {
        super.onError(aiid, retCode, retValue);
        int currentId = aiid.getID();
        // For both request IDs this hides loading and toasts the server's message when it is
        // non-empty; other IDs get only the base handling.
        if (currentId == ID_CHAT_MESSAGE_COLLECT_DETAIL) {
            hideLoading();
            if (!TextUtils.isEmpty(retValue)) showToast(retValue);
        } else if (currentId == ID_CHAT_MESSAGE_UNCOLLECT) {
            hideLoading();
            if (!TextUtils.isEmpty(retValue)) showToast(retValue);
        }
    }
}
