/*
 * Runs the main chat screen: it sends each prompt as a POST over a server-sent-event stream and
 * shows the streamed reply as rendered markdown, with optional spoken playback, a paged history
 * list, image attachments and sharing. bindViews builds every helper (stream client, uploader,
 * adapters, TTS and audio players, speech-to-text helper), then calls fetchUserInfo and
 * loadConversation, which adopts the stored conversation or asks the server for a new one. Each
 * request carries an AIID number, and handleAnalysisResult or handleError later branches on that
 * number to update messageList, the adapter and the send button. EventBus events switch, create,
 * delete or rename conversations, and each one resets the same shared state: isSending,
 * currentMessage, failedMessageId and the message list. The lifecycle methods decide whether
 * speech keeps running in a background service, and onResume restarts speech that stopStreaming
 * interrupted and restarts a 120-second send timeout.
 */
package app.chat;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.L_2;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.R;
import com.quadanix.activity.BaseNetworkFragment;
import com.quadanix.activity.MainActivity;
import com.quadanix.activity.MyApplication;
import com.quadanix.activity.bean.AnchorInfo;
import com.quadanix.activity.bean.ConversationInfo;
import com.quadanix.activity.bean.EventInfo;
import com.quadanix.activity.bean.ImageUploadModel;
import com.quadanix.activity.bean.Message;
import com.quadanix.activity.bean.NVoiceInfo;
import com.quadanix.activity.bean.ToyInfo;
import com.quadanix.activity.lock.MultiActionClickListener;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIAnchorListParam;
import com.quadanix.network.req.AIChatMessageCollectParam;
import com.quadanix.network.req.AIChatMessageInfoParam;
import com.quadanix.network.req.AIChatMessagesParam;
import com.quadanix.network.req.AICreateConversationNewParam;
import com.quadanix.network.req.AIGetUserInfoParam;
import com.quadanix.network.req.AIPostetTextParam;
import com.quadanix.network.resp.AIAnchorListRespParam;
import com.quadanix.network.resp.AIChatMessageCollectRespParam;
import com.quadanix.network.resp.AIChatMessageInfoRespParam;
import com.quadanix.network.resp.AIChatMessagesRespParam;
import com.quadanix.network.resp.AICreateConversationNewRespParam;
import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.quadanix.network.resp.AIPosterTextRespParam;
import com.quadanix.service.StreamPlaybackService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.luck.picture.lib.entity.LocalMedia;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.plugin.AIAudioToTextProxy;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.cos.xml.CosXmlBaseService;
import com.tencent.mmkv.MMKV;
import com.views.AIClearableEditText;
import com.views.AIWheelView;

import androidx.core.view.ViewCompat;

import app.media.TtsSpeechController;
import app.media.StreamTypingController;
import app.media.AppUtils;
import app.media.AccountNavigator;
import app.media.EventSourceClient;
import app.media.CosUploader;
import app.media.AudioPlayer;
import app.media.AutoScroller;
import app.media.AnalyticsHelper;
import app.media.AppSettingsStore;
import app.media.ActionHolder;
import app.chat.adapter.ChatMessageAdapter;
import app.chat.render.StreamRenderer;
import app.task.PopupHolder;
import app.compat.MultiTaskHandler;
import app.dialog.AlertDialogBuilder;
import app.dialog.AlertDialog;
import app.dialog.ShareDialog;
import app.dialog.TextWatcherAdapter;
import app.dalvitra.DalviTraDialog;
import app.delegate.ComponentAdapter;
import app.ui.adapter.MultiTypeAdapter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import callbacks.ResultDispatcher;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import stats.ChatStatistics;
import speech.AudioToTextHelper;
import io.noties.markwon.Markwon;
import markdown.LinkPlugin;
import codeblock.CodeBlockPlugin;
import heading.HeadingSizePlugin;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import sheet.DismissClickListener;
import insets.InsetsListener;
import dispatch.DeferredAction;
import app.runner.DeferredTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主对话页面：通过 SSE 发送提问并展示流式回复，同时处理语音播放、历史记录、分享与图片附件。
 */
public class ChatFragment extends BaseNetworkFragment implements View.OnClickListener {

    // SSE 请求标签
    public final String fragmentTag = "onlyName_content_fragment";

    /**
     * Every callback that touches views is posted to this main-looper handler. onDestroyView
     * removes all of its pending callbacks and messages, so nothing queued here runs after the
     * views are released.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ==================== 聊天数据 ====================
    public String conversationId = "";
    /**
     * The rows of the history list, oldest first, because the layout manager is neither reversed
     * nor stacked from the end. sendMessage appends the assistant placeholder here, history pages
     * are inserted at index 0, and clearMessages empties it. It is handed to ChatMessageAdapter
     * when the adapter is built.
     */
    public final ArrayList messageList = new ArrayList<>();
    /**
     * The assistant placeholder of the latest send. sendMessage sets it to null and then to the
     * new placeholder. Its message id names the cached voice file, picks the target for
     * handleSendFailure, and is recorded by stopStreaming so that speech can resume.
     */
    public Message currentMessage;
    public final StringBuffer displayBuffer = new StringBuffer();
    /**
     * Blocks a second sendMessage while one is in flight. sendMessage and the failType-1 retry set
     * it to true. resetSendState, markMessageFailed, handleSendFailure and the conversation-switch
     * events set it back to false. updateStreamService also reads it to keep the playback service
     * running.
     */
    public boolean isSending = false;
    /**
     * Set to true by onStop only when the app keeps streaming in the background. onResume and
     * stopStreaming set it back to false.
     */
    public boolean isPaused = false;
    /**
     * While true, updateStreamService keeps the background service alive. stopStreaming also reads
     * it, together with the typing state, to decide whether interrupted speech should resume
     * later.
     */
    public boolean isPlaybackPending = false;
    public AutoScroller scrollHelper;

    // 主播列表（分享弹窗）
    public List anchorList;
    // 海报文本（分享弹窗）
    public AIPosterTextRespParam posterText;

    /**
     * Of these dialogs, onDestroyView dismisses and clears dialog, posterDialog and
     * loadingDialog2.
     */
    public AlertDialog dialog;
    public ShareDialog posterDialog;
    public DalviTraDialog loadingDialog2;
    public AlertDialog confirmDialog;

    // ==================== 语音播放 ====================
    public TtsSpeechController ttsPlayer;
    /**
     * Plays voice files already cached on disk. The online path in playVoice releases it before
     * synthesising, so only one player speaks at a time.
     */
    public AudioPlayer audioPlayer;
    public StreamTypingController streamController;
    /**
     * Built once in the constructor. It is reassigned as ttsPlayer.eventSink before every online
     * playback and before each send while voice is on. streamController.callback receives a
     * separate ChatStreamCallback instance.
     */
    public final ChatStreamCallback streamListener;
    public ChatStatistics inputHelper;
    public Markwon richTextRenderer;
    public EventSourceClient eventSourceClient;
    public CosUploader cosUploader;
    public ToyInfo toyInfo;

    /**
     * Mirrors which input bar setVoiceMode last showed: true for the hold-to-talk bar, false for
     * the text field.
     */
    public boolean isVoiceMode = false;

    // ==================== 视图 ====================
    public SmartRefreshLayout refreshLayout;
    public RecyclerView chatList;
    public ChatMessageAdapter chatAdapter;
    public LinearLayoutManager layoutManager;
    public EditText inputEdit;
    public ImageView sendIcon;
    public ImageView selectImageIcon;
    public ProgressBar sendProgress;
    public View sendProgressContainer;
    public View sendContainer;
    public ImageView voiceInputIcon;
    public ImageView textInputIcon;
    public TextView historyTab;
    public TextView voiceSwitchText;
    public TextView shareText;
    public View historyView;
    public View voiceSwitchView;
    public ImageView voiceSwitchIcon;
    public View historyClearView;
    public View shareView;
    public View toyChatView;
    public View topView;
    public TextView toyNameText;
    public ImageView toyImageView;
    public TextView sendText;
    public ScrollView chatTextScroll;
    public View chatInputView;
    public View chatVoiceView;
    public ImageView copyIcon;
    public ImageView zanIcon;
    public ImageView voiceIcon;
    public TextView markdownView;
    public View aboveTabView;
    public View noDataView;
    public TextView addDeviceText;
    public View openVipView;
    public View vipContinueView;
    public TextView openVipText;
    public TextView vipCountText;
    public TextView openVipContiText;
    public TextView aiNoteText;
    public View noNetworkView;
    public View maxHeightView;
    public ImageView drawSwitchIcon;
    public ImageView arrowToBottom;
    public RecyclerView imagePreviewList;
    public View selectImagesView;
    public View chatView;

    // 滚动箭头偏移
    public boolean hasScrollOffset = false;
    /**
     * The pair of heights used by updateScrollArrow to lift the arrow through
     * animateTranslationOffset, but only while hasScrollOffset is true. Otherwise the arrow sits
     * at translation 0.
     */
    public int visibleHeight = 0;
    public int totalHeight = 0;

    // 发送超时
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * The pending 120-second send timeout. onResume schedules a new one while isSending is true.
     * cancelTimeout removes it and clears the field, so at most one is queued on timeoutHandler.
     */
    public ChatTaskRunnable timeoutRunnable = null;

    // 当前正在播放语音的消息位置（-1 表示无）
    public int playingPosition = -1;
    // 列表中是否有消息正在播放语音
    public boolean isVoicePlayingInList = false;

    /**
     * Cleared by stopStreaming, then set again by sendMessage, onResume and the background branch
     * of onStop.
     */
    public boolean isStreamEnabled = true;
    /**
     * Set only by stopPlayback, when the user stops playback explicitly. While it is true, onStop
     * does not keep streaming in the background. onResume clears it.
     */
    public boolean isStopped = false;
    // 离开页面时正在合成的消息 ID，回到页面后用于恢复播放
    public String pendingConversationId = null;

    // ==================== 输入图片 ====================
    public final ArrayList selectedImagesList = new ArrayList<>();
    /**
     * One callback instance shared by the speech-to-text helper and the image-source popup. The
     * preview adapter and the gallery picker each get their own ImageSelectCallback2.
     */
    public final ImageSelectCallback2 selectedCallback = new ImageSelectCallback2(this);
    public MultiTypeAdapter imageAdapter;

    /**
     * Built by hand in bindViews. onDestroyView stops it and clears its proxy, callback, fragment
     * and activity links.
     */
    public AudioToTextHelper audioToTextHelper;

    // ==================== 消息状态 ====================
    public boolean isAutoScroll = true;
    public boolean isRequestFinished = false;
    public boolean isAborted = false;
    /**
     * Counts result queries for one message. queryMessageInfo increments it before each request
     * and gives up once it passes 3. A successful result and a manual failType-1 retry reset it to
     * 0.
     */
    public int retryCount = 0;
    /**
     * Id of the row currently shown as failed. handleSendFailure reuses it instead of inserting a
     * second failure row. A non-retry send clears it, and the resend path either removes that row
     * or clears its retry flag.
     */
    public String failedMessageId;
    /**
     * Copies of the last prompt and its images, kept for a resend. lastImages is a new list so it
     * survives clearSelectedImages.
     */
    public String lastInputText;
    public ArrayList lastImages;

    public ChatFragment() {
        // The stream listener has to exist before bindViews runs, because sendMessage and
        // playVoice attach it to the TTS controller.
        streamListener = new ChatStreamCallback(this);
    }

    /**
     * Counterpart of animateTranslationOffset: a 60 ms linear slide back to translationY 0. A null
     * view is ignored.
     */
    public static void animateTranslationReset(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F});
        animator.setDuration(60L);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Lets stream callbacks on other threads update the reply on the main thread. The update is
     * dropped when the fragment has no activity. MessageUpdater takes the arguments in a different
     * order (isDone, messageId, isNew, isEnd, text), so keep that order when editing.
     */
    public static void postStreamUpdate(ChatFragment fragment, String text, String messageId, boolean isNew,
                                        boolean isEnd, boolean isDone) {
        if (fragment.getActivity() != null) {
            Handler handler = fragment.mainHandler;
            if (handler != null) {
                handler.post(new MessageUpdater(fragment, isDone, messageId, isNew, isEnd, text, 1));
            }
        }
    }

    public static String getCompressCacheDir(ChatFragment fragment) {
        // Despite the local name, this is the app's internal cache directory plus
        // "picture_compress". It is created when missing, and its absolute path is returned for
        // compressed images to be written to.
        File externalFilesDir = new File(fragment.requireContext().getCacheDir(), "picture_compress");
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }
        return externalFilesDir.getAbsolutePath();
    }

    public static void pickImages(ChatFragment fragment) {
        // Speech is stopped before the camera opens, so playback does not continue behind it.
        fragment.stopPlayback();
        ArrayList images = fragment.selectedImagesList;
        // 最多可选 6 张
        if (!images.isEmpty() && images.size() > 6) {
            fragment.showToast("图片超过最大可选张数");
            return;
        }
        // 未登录时显示登录提示
        if (AccountNavigator.checkLogin(fragment.getContext(), true, new ChatActionListener(fragment, 2))) {
            // When the login check returns true, it has taken over with its own prompt and
            // ChatActionListener action 2, so the camera is not opened.
            return;
        }
        // The camera's shot is compressed like album picks, then uploaded (ResultDispatcher 20).
        PictureSelector.create(fragment).openCamera(SelectMimeType.ofAll())
                .setCompressEngine(new ChatEventCallback(fragment))
                .forResult(new ResultDispatcher(20, fragment));
    }

    public static void previewImages(ChatFragment fragment) {
        // Despite its name, this opens the album picker in multi-select mode. It first stops
        // speech and applies the same size check as pickImages.
        fragment.stopPlayback();
        ArrayList images = fragment.selectedImagesList;
        if (!images.isEmpty() && images.size() > 6) {
            fragment.showToast("图片超过最大可选张数");
            return;
        }
        // 收集已选图片
        ArrayList list = new ArrayList<>();
        // Collects the LocalMedia of each model already chosen, so the picker opens with them
        // marked. Models without a LocalMedia are skipped and do not show as selected.
        for (int i2 = 0; fragment.selectedImagesList != null && i2 < fragment.selectedImagesList.size(); i2++) {
            ImageUploadModel imageModel = (ImageUploadModel) fragment.selectedImagesList.get(i2);
            if (imageModel != null && imageModel.getLocalMedia() != null) {
                list.add(imageModel.getLocalMedia());
            }
        }
        // 未登录时显示登录提示
        if (AccountNavigator.checkLogin(fragment.getContext(), false, new ChatActionListener(fragment, 3))) {
            // A true result from the login check means it is handling the flow with
            // ChatActionListener action 3, so the gallery stays closed.
            return;
        }
        PopupHolder style = com.bumptech.glide.d_2.r(fragment.getContext());
        // 设置初始选中的图片
        ArrayList list1 = new ArrayList<>(list);
        // The already chosen images become the picker's initial selection, capped at 6 by
        // setMaxSelectNum.
        PictureSelector.create(fragment).openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setSelectorUIStyle(style)
                .setImageEngine(AccountNavigator.INSTANCE)
                .setMaxSelectNum(6)
                .isOriginalControl(false)
                .isDisplayCamera(false)
                .setSelectedData(list1)
                .setCompressEngine(new ChatEventCallback(fragment))
                .forResult(new ImageSelectCallback2(fragment));
    }

    public static void uploadSelectedImages(ChatFragment fragment, ArrayList selectedImages) {
        // A null or empty pick only shows a toast, and no preview row is added.
        if (selectedImages == null || selectedImages.isEmpty()) {
            fragment.showToast("未检测到图片");
            return;
        }
        ArrayList imagesList = fragment.selectedImagesList;
        // 过滤掉已选过的图片
        ArrayList localMedia = com.bumptech.glide.d_2.m(selectedImages, imagesList);
        // Each new pick becomes an ImageUploadModel with status "1" and modelType 1, the status
        // hasUploadingImage looks for. It is added to the preview strip and its upload starts
        // right away, so several uploads can run at once.
        for (int i2 = 0; localMedia != null && i2 < localMedia.size(); i2++) {
            LocalMedia model = (LocalMedia) localMedia.get(i2);
            if (model == null) {
                continue;
            }
            // The key combines the current milliseconds with the loop index, so picks in one batch
            // get different keys even within the same millisecond. For example, millis 1000 and
            // index 2 give "userChatImage10002", and the object key becomes
            // "userChatImage10002selectImage.png".
            String fileKey = "userChatImage" + new Date().getTime() + i2;
            // The compressed file is preferred because the compress engine set in pickImages and
            // previewImages writes it.
            String selectImagePath = model.getCompressPath();
            // Falls back to the real path when nothing was compressed.
            if (TextUtils.isEmpty(selectImagePath)) {
                selectImagePath = model.getRealPath();
            }
            ImageUploadModel ParcelObject = new ImageUploadModel();
            ParcelObject.setLocalPath(selectImagePath);
            ParcelObject.setProgress(0);
            ParcelObject.setStatus("1");
            ParcelObject.setModelType(1);
            ParcelObject.setLocalMedia(model);
            fragment.imageAdapter.addImage(ParcelObject);
            fragment.imageAdapter.notifyDataSetChanged();
            CosUploader uploader = fragment.cosUploader;
            String objectKey = fileKey + "selectImage.png";
            // The model and the tab travel with each upload (the same listener as a retry).
            uploader.uploadFile(selectImagePath, objectKey, new MultiTaskHandler(fragment, ParcelObject, 4, false));
        }
        // selectedImagesList is the list the preview adapter was built over in bindViews. The
        // strip is shown when that list has entries, and it is not hidden here.
        if (!imagesList.isEmpty()) {
            fragment.selectImagesView.setVisibility(View.VISIBLE);
        }
        // Swaps the select-image button for the send button now that there may be attachments.
        fragment.updateEmptyState();
    }

    /**
     * Reports a failed upload: a modelType-1 model with status "3". Null entries and other model
     * types are ignored, and an empty list gives false.
     */
    public final boolean hasFailedImage() {
        for (int i2 = 0; i2 < selectedImagesList.size(); i2++) {
            ImageUploadModel imageModel = (ImageUploadModel) selectedImagesList.get(i2);
            if (imageModel != null && imageModel.getModelType() == 1 && "3".equals(imageModel.getStatus())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports an upload still in progress: status "1", the value uploadSelectedImages sets when an
     * upload starts. Only modelType-1 models count.
     */
    public final boolean hasUploadingImage() {
        for (int i2 = 0; i2 < selectedImagesList.size(); i2++) {
            ImageUploadModel imageModel = (ImageUploadModel) selectedImagesList.get(i2);
            if (imageModel != null && imageModel.getModelType() == 1 && "1".equals(imageModel.getStatus())) {
                return true;
            }
        }
        return false;
    }

    // 加载当前玩偶的图片
    public final void loadToyImage(ToyInfo toyInfo) {
        // With no toy the URL is "", and the request relies on R.mipmap.ip_big as its error image.
        String toyImageUrl = toyInfo != null ? toyInfo.getImage() : "";
        RequestOptions imageOptions = new RequestOptions().error(R.mipmap.ip_big);
        Glide.with(getContext())
                .load(toyImageUrl)
                .apply(imageOptions)
                .into(toyImageView);
    }

    /**
     * The parameters shadow the fields of the same names, and updateScrollArrow passes the fields.
     * The target moves up by totalHeight − visibleHeight − 62 dp. For example, 1000 and 600 px
     * with 62 dp at 124 px give translationY −276.
     */
    public final void animateTranslationOffset(View target, final int totalHeight, int visibleHeight) {
        if (target == null) {
            return;
        }
        int translateY = AppUtils.dpToPx(getContext(), 62);
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                target,
                "translationY",
                new float[]{-(totalHeight - visibleHeight - translateY)});
        animator.setDuration(60L);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    // 发送失败：标记已有消息失败，或插入一条可重试的失败消息
    public final void handleSendFailure() {
        // Without a current message id, there is no cached audio to delete and no placeholder to
        // mark, so the method falls into the branch below.
        String messageId = currentMessage != null ? currentMessage.getMessageId() : "";
        if (ttsPlayer != null && !TextUtils.isEmpty(messageId)) {
            ttsPlayer.deleteCachedAudio(messageId);
        }
        stopVoicePlayer();
        // This branch runs when currentMessage is null or has no id. An earlier failure row is
        // reused if there is one. Otherwise a synthetic assistant row is inserted that the retry
        // button can act on.
        if (TextUtils.isEmpty(messageId)) {
            if (!TextUtils.isEmpty(failedMessageId)) {
                markMessageFailed(2, failedMessageId);
                return;
            }
            Message msg = new Message();
            msg.setNewMsg(true);
            msg.setRole("assistant");
            // The "fail_" id is local and never sent to the server. The retry click finds this row
            // by failedMessageId and removes it, because its content is filled but the failed row
            // itself carries no reply.
            msg.setMessageId("fail_" + System.currentTimeMillis());
            msg.setContent("网络异常，生成失败");
            msg.setMsgIsEnd(true);
            msg.setNeedRetry(true);
            msg.setFailType(2);
            // Recording the id makes a second failure before any retry go through
            // markMessageFailed on this row instead of adding another.
            failedMessageId = msg.getMessageId();
            ArrayList list = messageList;
            list.add(msg);
            chatAdapter.notifyItemInserted(list.size() - 1);
            // The same reset as resetSendState, followed by updateStreamService, which stops the
            // background service unless playback is still pending.
            sendProgressContainer.setVisibility(View.INVISIBLE);
            sendIcon.setVisibility(View.VISIBLE);
            sendProgress.setVisibility(View.GONE);
            isSending = false;
            updateStreamService();
            return;
        }
        // Fail type 2 makes the retry button resend lastInputText instead of querying the message
        // result again.
        markMessageFailed(2, messageId);
    }

    // 停止流式语音与播放
    public final void stopPlayback() {
        // isStopped is set first, so an onStop that follows does not keep speech running in the
        // background. The two row updates and the icon task then clear the playing indicators in
        // the list and on the reply.
        isStopped = true;
        stopStreaming();
        scrollToPlayingPosition();
        scrollToMessage(messageList.size() - 1);
        animateVoiceIcon();
    }

    // 播放语音：优先使用已缓存的本地文件，否则在线合成
    public final void playVoice(View iv_chat_voice, String tv_chat, String finalMessageId, boolean finalIsOnlineTts) {
        // An empty text returns silently. The caller in onClick may already have shown the "no
        // data" toast.
        if (TextUtils.isEmpty(tv_chat)) {
            return;
        }
        File cosModelTargetDir = AccountNavigator.getUserDir(getActivity(), "user", "textToVoices");
        // The cached file is named messageId + voiceName + ".wav". For example, "m1" with voice
        // "v" gives "m1v.wav". A change of voice therefore misses the cache and synthesises again.
        File targetFile = new File(cosModelTargetDir,
                finalMessageId + ttsPlayer.voiceName + ".wav");
        // Cache hit: any TTS is stopped and the previous player released before the new completion
        // listener is attached and the file plays.
        if (AccountNavigator.fileExists(targetFile.getPath())) {
            stopVoicePlayer();
            audioPlayer.release();
            audioPlayer.listener = new com.bumptech.glide.manager.r_2(this, finalIsOnlineTts, finalMessageId, iv_chat_voice, 2);
            audioPlayer.play(targetFile);
            AnalyticsHelper.trackWithCampaign("FragmentContent", "click", "playclick localFile:" + finalMessageId);
            return;
        }
        // Cache miss: both players are stopped, the TTS is cancelled and its events are routed to
        // streamListener before the new segment starts.
        audioPlayer.release();
        stopVoicePlayer();
        scrollToPlayingPosition();
        ttsPlayer.cancel();
        ttsPlayer.eventSink = streamListener;
        // speakSegment takes the message id first, then speak queues the text. Speech is queued
        // only while the voice switch is not selected, because a selected switch means sound is
        // off.
        ttsPlayer.speakSegment(finalMessageId);
        if (!voiceSwitchText.isSelected() && !TextUtils.isEmpty(tv_chat)) {
            if (ttsPlayer != null) {
                ttsPlayer.speak(tv_chat);
            }
        }
        if (ttsPlayer != null) {
            // reset runs after the text is queued, the same order onResume uses when it restarts a
            // finished message.
            ttsPlayer.reset();
            inputHelper.getClass();
        }
        AnalyticsHelper.trackWithCampaign("FragmentContent", "click", "playclick online:" + finalMessageId);
    }

    // 有图片或文字时显示发送按钮，否则显示选图按钮
    public final void updateEmptyState() {
        // Decides only on presence of content, not on upload status. An image still uploading, or
        // one that failed, still shows the send button.
        if (selectedImagesList.isEmpty() && TextUtils.isEmpty(inputEdit.getEditableText().toString())) {
            sendContainer.setVisibility(View.GONE);
            selectImageIcon.setVisibility(View.VISIBLE);
            return;
        }
        sendContainer.setVisibility(View.VISIBLE);
        selectImageIcon.setVisibility(View.GONE);
    }

    public final void renderReply() {
        // Re-renders only the text already displayed, not the full content. onResume calls this so
        // the reply view catches up with what streamed while the screen was away.
        if (currentMessage != null && markdownView != null && richTextRenderer != null) {
            chatTextScroll.setVisibility(View.VISIBLE);
            richTextRenderer.setMarkdown(markdownView, currentMessage.getDisplayedContent());
        }
    }

    public final void clearSelectedImages() {
        MultiTypeAdapter adapter = imageAdapter;
        ((ArrayList) adapter.items).clear();
        // The adapter's items are cast to ArrayList and cleared, and the typed text is emptied
        // too. updateEmptyState then decides on selectedImagesList and the now-empty input.
        adapter.notifyDataSetChanged();
        inputEdit.setText("");
        selectImagesView.setVisibility(View.GONE);
        updateEmptyState();
    }

    public final void resetSendState() {
        // Unlike markMessageFailed, this does not call updateStreamService. Callers that also stop
        // a send have to handle the background service themselves.
        sendProgressContainer.setVisibility(View.INVISIBLE);
        sendIcon.setVisibility(View.VISIBLE);
        isSending = false;
        sendProgress.setVisibility(View.GONE);
    }

    public final void fetchAnchorList() {
        AIAnchorListParam anchorListReq = new AIAnchorListParam();
        AIRequest request = new AIRequest<>(AIServiceInterface.ANCHOR_LIST, anchorListReq);
        // Request 26. The false flag is carried in AIID, and the 26 handlers call refreshUi only
        // when shouldShowError is true. The result fills anchorList for the share sheet.
        sendRequest(new AIID(26, false), AIServiceInterface.ANCHOR_LIST, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIAnchorListRespParam.class);
    }

    public final void createConversation() {
        // The loading dialog stays up until the 30 handler, or handleError for 30, calls
        // refreshUi. An error switches the screen to no-network mode.
        showLoadingDialog("正在创建会话");
        AICreateConversationNewParam newParam = new AICreateConversationNewParam();
        AIRequest request = new AIRequest<>(
                AIServiceInterface.CREAT_CONVERSATION_NEW, newParam);
        sendRequest(new AIID(30), AIServiceInterface.CREAT_CONVERSATION_NEW, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AICreateConversationNewRespParam.class);
    }

    public final void fetchUserInfo() {
        AIGetUserInfoParam p = new AIGetUserInfoParam();
        AIRequest request = new AIRequest<>(
                AIServiceInterface.GET_USERID, p);
        // Request 9. Its result is saved through AppSettingsStore and drives refreshVipState.
        // bindViews, onActivityResult with code 100010 and refreshVipState with vipType true call
        // it.
        sendRequest(new AIID(9), AIServiceInterface.GET_USERID, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIGetUserInfoRespParam.class);
    }

    // action："1" 首次加载，"2" 下拉加载更多
    public final void fetchChatMessages(String conversationId, String lastMessageId, String action) {
        AIChatMessagesParam chatMessagesReq = new AIChatMessagesParam();
        chatMessagesReq.setConversationId(conversationId);
        // lastMessageId is the paging cursor, and pages hold 10 messages. The action string
        // travels in AIID data and comes back to the 38 handlers as pullDirection.
        chatMessagesReq.setIndex(lastMessageId);
        chatMessagesReq.setLimit("10");
        chatMessagesReq.setType("0");
        AIRequest request = new AIRequest<>(
                AIServiceInterface.CHAT_MESSAGES, chatMessagesReq);
        sendRequest(new AIID(38, action), AIServiceInterface.CHAT_MESSAGES, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIChatMessagesRespParam.class);
    }

    public final void fetchPosterText() {
        AIPostetTextParam p = new AIPostetTextParam();
        AIRequest request = new AIRequest<>(
                AIServiceInterface.POSTER_TEXT, p);
        // Request 27. Its result, which may be null, becomes posterText, the description shown in
        // the share poster.
        sendRequest(new AIID(27, false), AIServiceInterface.POSTER_TEXT, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIPosterTextRespParam.class);
    }

    // 发送消息（文字 + 已上传的图片），通过 SSE 接收流式回复
    public final void sendMessage(String content, ArrayList images, boolean isRetry) {
        // 正在发送中时忽略
        if (isSending) {
            // Nothing is recorded while a send is running, so lastInputText and lastImages keep
            // the prompt of the request in flight.
            return;
        }
        // 保存最后一次发送的文本和图片，用于重试
        lastInputText = content;
        // A copy: the live list is cleared right after sending, and a retry needs its images.
        lastImages = images != null ? new ArrayList(images) : null;
        // Only a fresh send forgets the earlier failure row. A retry keeps failedMessageId so that
        // row can still be found and reused.
        if (!isRetry) {
            failedMessageId = null;
        }

        // The previous reply's buffer, placeholder and rendered text are cleared before the new
        // request starts.
        displayBuffer.delete(0, displayBuffer.length());
        currentMessage = null;
        markdownView.setText("");

        // 停止当前播放
        ArrayList list = messageList;
        if (audioPlayer != null && ttsPlayer != null) {
            audioPlayer.release();
            stopVoicePlayer();
            scrollToPlayingPosition();
            scrollToMessage(list.size() - 1);
            animateVoiceIcon();
        }

        // A non-selected switch means sound is on. The TTS is cancelled and streamListener
        // reattached before the new stream starts.
        if (!voiceSwitchText.isSelected()) {
            ttsPlayer.cancel();
            ttsPlayer.eventSink = streamListener;
        }

        // 显示发送中状态
        sendProgressContainer.setVisibility(View.VISIBLE);
        sendIcon.setVisibility(View.INVISIBLE);
        sendProgress.setVisibility(View.VISIBLE);
        zanIcon.setVisibility(View.GONE);
        voiceIcon.setVisibility(View.GONE);
        copyIcon.setVisibility(View.GONE);

        // The prompt is echoed above the reply. An image-only send hides that area but keeps its
        // space.
        if (!TextUtils.isEmpty(content)) {
            sendText.setText(content);
            maxHeightView.setVisibility(View.VISIBLE);
        } else {
            sendText.setText("");
            maxHeightView.setVisibility(View.INVISIBLE);
        }

        // Only modelType-1 images with a non-empty updateUrl are sent. Uploads still running or
        // failed are left out silently. For example, three images with one still uploading send
        // two URLs, and hasImages is true.
        JSONArray imageUrls = new JSONArray();
        ArrayList<String> retryImageUrls = new ArrayList<>();
        boolean hasImages = false;
        if (images != null && !images.isEmpty()) {
            for (int q = 0; q < images.size(); q++) {
                ImageUploadModel model = (ImageUploadModel) images.get(q);
                // 只添加已上传成功（有 updateUrl）的图片
                if (model.getModelType() == 1 && !TextUtils.isEmpty(model.getUpdateUrl())) {
                    imageUrls.put(model.getUpdateUrl());
                    retryImageUrls.add(model.getUpdateUrl());
                    hasImages = true;
                }
            }
        }

        // 非重试时添加用户消息
        if (!isRetry) {
            // The user bubble goes into chatAdapter.messages, and only on a fresh send. A retry
            // keeps the bubble from the first attempt.
            Message userMessage = new Message();
            userMessage.setNewMsg(true);
            userMessage.setContent(content);
            userMessage.setRole("user");
            if (hasImages) {
                userMessage.setImages(retryImageUrls);
            }
            ArrayList adapterMessages = chatAdapter.messages;
            adapterMessages.add(userMessage);
            chatAdapter.notifyItemInserted(adapterMessages.size() - 1);
            // ChatTaskRunnable action 0 is posted 120 ms later, and only when scrollHelper exists,
            // so the new row is laid out first.
            if (scrollHelper != null) {
                chatList.postDelayed(new ChatTaskRunnable(this, 0), 120L);
            }
        }

        // AI 回复占位消息，流式内容会追加到这里
        Message aiMessage = new Message();
        // The placeholder id starts with "pending_" plus the current milliseconds, and msgIsEnd is
        // false. The streamed content is written into this row.
        aiMessage.setNewMsg(true);
        aiMessage.setRole("assistant");
        aiMessage.setMessageId("pending_" + System.currentTimeMillis());
        aiMessage.setContent("");
        aiMessage.setMsgIsEnd(false);
        currentMessage = aiMessage;
        list.add(aiMessage);
        chatAdapter.notifyItemInserted(list.size() - 1);

        // Set before the request is issued, so a second tap during the call is turned away by the
        // guard at the top.
        isSending = true;
        // Request body: prompt, conversationId, optional images and the toy's roleId. A
        // JSONException here leaves out the remaining fields and the body is still sent. queryJson
        // stays empty.
        JSONObject query = new JSONObject();
        JSONObject queryJson = new JSONObject();
        try {
            query.put("prompt", content);
            query.put("conversationId", conversationId);
            if (hasImages) {
                query.put("images", imageUrls);
            }
            ToyInfo currentToy = toyInfo;
            if (currentToy != null && currentToy.getRoleInfo() != null) {
                query.put("roleId", toyInfo.getRoleInfo().getRoleId());
            }
        } catch (Exception e) {
        }
        // Per-request flags are reset, so events from the previous stream's end or abort do not
        // carry over.
        isAutoScroll = true;
        isRequestFinished = false;
        isAborted = false;
        inputHelper.getClass();
        isStreamEnabled = true;
        // The renderer holds the fragment only through a WeakReference, so a stream that outlives
        // the view does not keep the fragment alive.
        StreamRenderer renderer = new StreamRenderer();
        renderer.hasReceivedMessage = false;
        renderer.diagnosticsLogged = false;
        renderer.fragmentRef = new WeakReference<>(this);
        // The request is tagged with fragmentTag. The conversation and user events cancel it with
        // eventSourceClient.cancel(fragmentTag).
        eventSourceClient.request(fragmentTag, "POST", AIServiceInterface.TOY_CREATE_CHAT, query, queryJson, renderer, true);
    }

    public final void refreshVipState(final boolean clearHistory, final boolean shouldClearHistory, int vipUsedCount, boolean vipType, boolean application) {
        // Skipped when detached. ChatTimesUpdater receives the arguments reordered as
        // clearHistory, shouldClearHistory, application, vipUsedCount. The callers in this class
        // pass −1 for the count and false for application.
        if (getActivity() == null || mainHandler == null) {
            return;
        }
        mainHandler.post(new ChatTimesUpdater(this, clearHistory, shouldClearHistory, application, vipUsedCount, 1));
        // vipType true also refetches user info, and the 9 handler calls back here with vipType
        // false, so the loop stops after one round.
        if (vipType) {
            fetchUserInfo();
        }
    }

    // true：显示无网络页面；false：显示对话界面
    public final void setEmptyMode(boolean noNetwork) {
        // No-network mode hides every chat surface, and clicking noNetworkView calls
        // loadConversation to try again.
        if (noNetwork) {
            noNetworkView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            chatInputView.setVisibility(View.GONE);
            chatVoiceView.setVisibility(View.GONE);
            openVipView.setVisibility(View.GONE);
            toyChatView.setVisibility(View.GONE);
            aboveTabView.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
            aiNoteText.setVisibility(View.GONE);
            return;
        }
        noDataView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        // Leaving no-network mode refreshes the VIP area. Either the history list or the toy chat
        // view is shown, depending on the history tab.
        refreshVipState(true, false, -1, false, false);
        if (historyTab.isSelected()) {
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            toyChatView.setVisibility(View.VISIBLE);
        }
        topView.setVisibility(View.VISIBLE);
        aboveTabView.setVisibility(View.VISIBLE);
        aiNoteText.setVisibility(View.VISIBLE);
    }

    // 将消息标记为失败状态，显示重试按钮
    public final void markMessageFailed(int failType, String messageId) {
        // A missing id changes nothing. That includes the send button and isSending, which stay as
        // they were.
        Message failedMsg = chatAdapter.findMessage(messageId);
        if (failedMsg == null) {
            return;
        }
        failedMsg.setNeedRetry(true);
        failedMsg.setFailType(failType);
        failedMsg.setMsgIsEnd(true);
        // The row keeps the retry flag and fail type, which the retry click reads. Typing stops so
        // that no more text streams into a failed row.
        failedMessageId = messageId;
        chatAdapter.notifyItemChanged(chatAdapter.indexOfMessage(messageId));
        StreamTypingController controller = streamController;
        if (controller != null) {
            controller.stopTyping();
        }
        // Restores the send button and calls updateStreamService, which stops the background
        // service unless playback is still pending.
        sendProgressContainer.setVisibility(View.INVISIBLE);
        sendIcon.setVisibility(View.VISIBLE);
        sendProgress.setVisibility(View.GONE);
        isSending = false;
        updateStreamService();
    }

    public final void scheduleVoiceUpdate(int position) {
        if (getActivity() == null || mainHandler == null) {
            return;
        }
        // MessageActionRunnable action 1 for one row, posted to the main thread and skipped when
        // the fragment is detached. scrollToMessage posts the same runnable with action 0.
        mainHandler.post(new MessageActionRunnable(this, position, 1));
    }

    // 查询消息结果，最多重试 3 次
    public final void queryMessageInfo(String messageId) {
        // The counter is incremented before the check. Calls one to three send a request, and the
        // fourth closes the loading state and marks the row failed with type 1, which offers a new
        // query. The 41 handlers schedule the follow-up calls through ShowMessageRunnable.
        if (++retryCount > 3) {
            refreshUi();
            markMessageFailed(1, messageId);
            return;
        }
        AIChatMessageInfoParam messageInfoReq = new AIChatMessageInfoParam();
        messageInfoReq.setMessageId(messageId);
        AIRequest request = new AIRequest<>(
                AIServiceInterface.TOY_CHAT_MESSAGE_INFO, messageInfoReq);
        // The message id rides in AIID data, so both 41 handlers know which row the answer belongs
        // to.
        sendRequest(new AIID(41, messageId), AIServiceInterface.TOY_CHAT_MESSAGE_INFO, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIChatMessageInfoRespParam.class);
    }

    public final void updateVoiceIcon() {
        ImageView voiceView = voiceIcon;
        if (getActivity() == null || mainHandler == null) {
            return;
        }
        // DeferredTask 17 for the reply's voice icon, posted to the main thread. It is skipped
        // when the fragment is detached.
        mainHandler.post(new DeferredTask(this, voiceView, 17, false));
    }

    // 停止流式渲染与语音；如仍在合成则记录消息 ID 以便恢复
    public final void stopStreaming() {
        isPaused = false;
        // An id is kept only if voice is enabled, the current message has an id, and typing or
        // playback is still pending. Any other stop clears it, so onResume resumes only
        // interrupted speech.
        StreamTypingController controller = streamController;
        if (controller != null && controller.voiceEnabled && currentMessage != null
                && !TextUtils.isEmpty(currentMessage.getMessageId())
                && (streamController.typing || isPlaybackPending)) {
            pendingConversationId = currentMessage.getMessageId();
        } else {
            pendingConversationId = null;
        }
        // Both players stop. isStreamEnabled and isPlaybackPending are cleared before the
        // background service is stopped, so updateStreamService will not restart it.
        stopVoicePlayer();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        isStreamEnabled = false;
        isPlaybackPending = false;
        StreamPlaybackService.stop(getActivity());
    }

    public final void scrollToMessage(int position) {
        if (getActivity() == null || mainHandler == null) {
            return;
        }
        // The position may be −1, which is playingPosition's start value and findMessageIndex's
        // not-found result. It is passed to MessageActionRunnable as is.
        mainHandler.post(new MessageActionRunnable(this, position, 0));
    }

    @Override
    public final void bindViews(View i2) {
        super.bindViews(i2);
        // Views are looked up first. Every listener, the adapters and the helpers built later in
        // this method rely on these fields being set.
        chatList = i2.findViewById(R.id.rvHistory);
        refreshLayout = i2.findViewById(R.id.ptr_frame_layout);
        topView = i2.findViewById(R.id.llTop);
        ImageView ivToy = i2.findViewById(R.id.ivToy);
        toyNameText = i2.findViewById(R.id.tvToyName);
        toyImageView = i2.findViewById(R.id.ivChatToy);
        inputEdit = i2.findViewById(R.id.input_message);
        TextView tvVoice = i2.findViewById(R.id.tvVoice);
        voiceInputIcon = i2.findViewById(R.id.iv_voice);
        textInputIcon = i2.findViewById(R.id.iv_Text);
        historyTab = i2.findViewById(R.id.tvHistory);
        voiceSwitchText = i2.findViewById(R.id.tvVoiceSwitch);
        historyView = i2.findViewById(R.id.llHistory);
        historyClearView = i2.findViewById(R.id.llHistoryClear);
        voiceSwitchView = i2.findViewById(R.id.llVoiceSwitch);
        voiceSwitchIcon = i2.findViewById(R.id.ivVoiceSwitch);
        shareView = i2.findViewById(R.id.llToShare);
        shareText = i2.findViewById(R.id.tvToShare);
        toyChatView = i2.findViewById(R.id.llToyChat);
        chatView = i2.findViewById(R.id.llChat);
        sendText = i2.findViewById(R.id.tv_chat_send_message);
        ProgressBar pbSend = i2.findViewById(R.id.pbSend);
        sendProgress = i2.findViewById(R.id.pbVoiceSend);
        sendProgressContainer = i2.findViewById(R.id.flPbSend);
        sendContainer = i2.findViewById(R.id.flSendContainer);
        chatTextScroll = i2.findViewById(R.id.sv_chat_text);
        chatInputView = i2.findViewById(R.id.llChatInput);
        chatVoiceView = i2.findViewById(R.id.llChatVoice);
        openVipView = i2.findViewById(R.id.rlChatOpenVip);
        vipContinueView = i2.findViewById(R.id.llChatVipConti);
        copyIcon = i2.findViewById(R.id.iv_chat_copy);
        voiceIcon = i2.findViewById(R.id.iv_chat_voice);
        zanIcon = i2.findViewById(R.id.iv_chat_zan);
        aboveTabView = i2.findViewById(R.id.llAboveChatTab);
        noDataView = i2.findViewById(R.id.rlHomeNoData);
        addDeviceText = i2.findViewById(R.id.tvHomdAddDevice);
        noNetworkView = i2.findViewById(R.id.llNoNetWork);
        openVipText = i2.findViewById(R.id.tvChatOpenVip);
        vipCountText = i2.findViewById(R.id.tvChatVipCount);
        openVipContiText = i2.findViewById(R.id.tvOpenVipConti);
        aiNoteText = i2.findViewById(R.id.tvAINote);
        markdownView = i2.findViewById(R.id.markdown_view);
        maxHeightView = i2.findViewById(R.id.svMaxHeight);
        drawSwitchIcon = i2.findViewById(R.id.ivDrawSwitch);
        arrowToBottom = i2.findViewById(R.id.ivArrowTOBottom);
        sendIcon = i2.findViewById(R.id.iv_send);
        selectImageIcon = i2.findViewById(R.id.ivSelectImage);

        // The fragment is the click listener for all these views, and onClick tells them apart by
        // view id.
        arrowToBottom.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        voiceSwitchText.setOnClickListener(this);
        historyView.setOnClickListener(this);
        historyClearView.setOnClickListener(this);
        voiceSwitchView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        historyTab.setSelected(false);
        historyView.setSelected(false);
        // Applies the stored voice setting to the switch views. On the first binding
        // streamController is still null, so the controller's voiceEnabled flag is not set from
        // here.
        setVoiceEnabled(AppSettingsStore.getInstance().isVoiceEnabled());

        shareText.setOnClickListener(this);
        voiceInputIcon.setOnClickListener(this);
        textInputIcon.setOnClickListener(this);
        copyIcon.setOnClickListener(this);
        zanIcon.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        addDeviceText.setOnClickListener(this);
        noNetworkView.setOnClickListener(this);
        openVipText.setOnClickListener(this);
        openVipContiText.setOnClickListener(this);
        drawSwitchIcon.setOnClickListener(this);
        selectImageIcon.setOnClickListener(this);

        // The stream client gets the application context, and the uploader gets the activity. Both
        // must exist before any send or upload can happen.
        eventSourceClient = new EventSourceClient(getActivity().getApplicationContext());
        cosUploader = new CosUploader(getActivity());

        getActivity();
        // A plain top-to-bottom layout: history pages inserted at index 0 appear above, and new
        // messages go at the bottom.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setStackFromEnd(false);
        layoutManager.setReverseLayout(false);
        chatList.setLayoutManager(layoutManager);

        // The adapter is constructed with messageList and the fragment. A cache size of 20 keeps
        // recently scrolled-off rows bound.
        chatAdapter = new ChatMessageAdapter(messageList, getActivity(), this);
        chatList.setAdapter(chatAdapter);
        chatList.setItemViewCacheSize(20);
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        Object cachedToy = null;
        // Without an item animator, the frequent notifyItemChanged calls during streaming run no
        // change animations.
        chatList.setItemAnimator(null);
        // Built from the list and adapter. It serves the arrow click and the delayed step after a
        // user message.
        scrollHelper = new AutoScroller(chatList, chatAdapter);

        chatList.addOnScrollListener(new androidx.recyclerview.widget.n_2(3, this));
        chatAdapter.registerAdapterDataObserver(new androidx.viewpager2.adapter.c_2(2, this));

        // 流式语音播放控制器，与打字机效果同步
        streamController = new StreamTypingController(chatAdapter);
        // The typewriter controller works on the chat adapter at speed 5 and reports through its
        // own ChatStreamCallback.
        streamController.setSpeed(5);
        streamController.callback = new ChatStreamCallback(this);

        // Markdown 渲染器：代码块、链接、标题字号
        Markwon.Builder factory = Markwon.builder(getActivity());
        factory.usePlugin(new CodeBlockPlugin());
        factory.usePlugin(new LinkPlugin());
        // Six heading sizes, largest first.
        factory.usePlugin(new HeadingSizePlugin(new float[]{20.0F, 18.0F, 16.0F, 14.0F, 13.0F, 12.0F}));
        richTextRenderer = factory.build();

        // 下拉加载更多历史消息
        MaterialHeader header = new MaterialHeader(getActivity(), null);
        // A single grey for all three colours of the pull-to-load spinner. Bounce and over-scroll
        // drag are turned off.
        int[] colorSchemeColors = {0xFF888888, 0xFF888888, 0xFF888888};
        header.setColorSchemeColors(colorSchemeColors);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // The refresh listener is the same ChatEventCallback class used as the image compress
        // engine and as the listener of loadingDialog2.
        refreshLayout.setOnRefreshListener(new ChatEventCallback(this));

        inputEdit.addTextChangedListener(new TextWatcherAdapter(2, this));
        sendIcon.setOnClickListener(new MultiActionClickListener(10, this));

        // The TTS controller, the file player and the statistics helper are created after the
        // adapter and controllers they serve.
        ttsPlayer = new TtsSpeechController(getActivity());
        audioPlayer = new AudioPlayer();
        inputHelper = new ChatStatistics();

        // 语音转文字
        AudioToTextHelper helper = new AudioToTextHelper();
        // Starts with empty text, state 0 and not recognizing. Results go to selectedCallback.
        helper.textBuilder = new StringBuilder();
        String emptyText = "";
        helper.lastText = "";
        helper.state = 0;
        helper.extras = new HashMap<>();
        helper.recognizing = false;
        helper.fragment = this;
        helper.activity = getActivity();
        helper.callback = selectedCallback;
        audioToTextHelper = helper;

        // The scroll-to-bottom arrow is a circle-cropped mipmap, with the same image as
        // placeholder and error.
        RequestOptions imageOptions = new RequestOptions().transform(new CircleCrop())
                .placeholder(R.mipmap.arrow_to_down).error(R.mipmap.arrow_to_down);
        Glide.with(this).load(R.mipmap.arrow_to_down).apply(imageOptions).into(arrowToBottom);

        // Passing true shows or hides only the voice switch. The reply's voice icon is left alone.
        fetchUserInfo();
        updateVoiceVisibility(true);

        // 从缓存中读取当前玩偶
        ConcurrentHashMap cache = (ConcurrentHashMap) AppSettingsStore.getInstance().cache;
        // The cached toy sits in AppSettingsStore's cache under "key_data_cache_using_toyInfo".
        // The instanceof check skips any other type under that key.
        if (cache != null) {
            cachedToy = cache.get("key_data_cache_using_toyInfo");
        }
        if (cachedToy != null && cachedToy instanceof ToyInfo) {
            toyInfo = (ToyInfo) cachedToy;
            NVoiceInfo nVoice = toyInfo.getnVoiceInfo();
            if (nVoice != null) {
                String cachedVoiceId = nVoice.getAudioId();
                String cachedFastVoiceId = nVoice.getFastAudioId();
                String cachedNVoiceType = nVoice.getType();
                // The toy's voice ids are queued, and its image is loaded.
                ttsPlayer.enqueueSpeech(cachedVoiceId, cachedFastVoiceId);
            }
            loadToyImage(toyInfo);
        }
        // Adopts the stored conversation or requests a new one. The voice ids are then queued
        // again when a toy is known.
        loadConversation();
        if (toyInfo != null) {
            NVoiceInfo nVoiceInfo = toyInfo.getnVoiceInfo();
            if (nVoiceInfo != null) {
                String cachedVoiceId = nVoiceInfo.getAudioId();
                String cachedFastVoiceId = nVoiceInfo.getFastAudioId();
                String nVoiceType = nVoiceInfo.getType();
                ttsPlayer.enqueueSpeech(cachedVoiceId, cachedFastVoiceId);
            }
        }
        // Runs even with no toy, passing null: the image request then uses "" with ip_big as its
        // error image.
        loadToyImage(toyInfo);
        if (loadingDialog2 == null) {
            loadingDialog2 = new DalviTraDialog(getActivity());
        }
        // This dialog is reused for every recording. setAudioState starts its timeout when
        // listening begins.
        loadingDialog2.listener = new ChatEventCallback(this);

        // 长按语音区域录音
        chatVoiceView.setOnTouchListener(new com.google.android.material.textfield.h_2(4, this));

        // 图片预览列表（水平）
        selectImagesView = i2.findViewById(R.id.llSelectImages);
        // A horizontal strip of the chosen images, with an adapter built over selectedImagesList.
        imagePreviewList = i2.findViewById(R.id.rvImagePreview);
        getContext();
        LinearLayoutManager previewLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        imagePreviewList.setLayoutManager(previewLayoutManager);
        imageAdapter = new MultiTypeAdapter(selectedImagesList, new ImageSelectCallback2(this));
        imagePreviewList.setAdapter(imageAdapter);
    }

    public final void scrollToPlayingPosition() {
        scrollToMessage(playingPosition);
    }

    @Override
    public final View createContentView(LayoutInflater i2, ViewGroup i3) {
        // The layout is not attached here. The fragment machinery adds the returned view to the
        // container.
        return i2.inflate(R.layout.fragment_content, i3, false);
    }

    public final void animateVoiceIcon() {
        startVoiceAnimation(voiceIcon);
    }

    /**
     * StopVoiceAnimTask is posted for the given view, and skipped when the fragment is detached.
     */
    public final void startVoiceAnimation(View view) {
        if (getActivity() == null || mainHandler == null) {
            return;
        }
        mainHandler.post(new StopVoiceAnimTask(view, 1));
    }

    // 网络请求成功回调
    @Override
    public final void handleAnalysisResult(AIID aiid, AIAnalysisResult analysisResult) {
        // 30=创建会话，38=获取消息，41=查询消息结果，24=反馈，42=收藏，9=用户信息，33=清空会话，26=主播列表，27=海报文本
        int id = aiid.getID();
        // Every result, successful or not, reaches this method or handleError, keyed by the AIID
        // number.
        ArrayList list = messageList;
        String emptyText = "";
        if (id == 30) {
            refreshUi();
            if (analysisResult != null) {
                AICreateConversationNewRespParam response = analysisResult.getResult(AICreateConversationNewRespParam.class);
                if (response != null) {
                    // A new or different id (compared case-insensitively) is saved and broadcast.
                    // The old messages, reply view and anchor list are dropped, so the anchors are
                    // fetched again for the new conversation.
                    if (TextUtils.isEmpty(conversationId) || !conversationId.equalsIgnoreCase(response.getConversationId())) {
                        conversationId = response.getConversationId();
                        AppSettingsStore.getInstance().saveConversationId(conversationId);
                        clearMessages();
                        resetInputView();
                        anchorList = null;
                        EventInfo eventInfo = new EventInfo();
                        eventInfo.setTag("event_conversation_change");
                        eventInfo.setEventInfo(conversationId);
                        EventBus.getDefault().post(eventInfo);
                    }
                    // If the history tab is already open with no rows, the first page of the new
                    // conversation loads at once.
                    if (historyTab.isSelected() && list.isEmpty()) {
                        refreshAll();
                        fetchChatMessages(conversationId, "", "1");
                    }
                    setEmptyMode(false);
                    if (anchorList == null) {
                        fetchAnchorList();
                    }
                    if (posterText == null) {
                        fetchPosterText();
                    }
                    toyNameText.setText("会话");
                    return;
                }
            }
        } else if (aiid.getID() == 38) {
            // "1" is a first load and also closes the loading dialog. Any other value only ends
            // the pull-to-refresh spinner.
            String pullDirection = (String) aiid.getData();
            if ("1".equalsIgnoreCase(pullDirection)) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                refreshUi();
            } else {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
            if (analysisResult != null) {
                AIChatMessagesRespParam response = analysisResult.getResult(AIChatMessagesRespParam.class);
                if (response != null && response.getMessageInfos() != null) {
                    if ("1".equalsIgnoreCase(pullDirection)) {
                        // A first load replaces the whole list with the page.
                        list.clear();
                        list.addAll(response.getMessageInfos());
                        chatAdapter.notifyDataSetChanged();
                        return;
                    }
                    if ("2".equalsIgnoreCase(pullDirection)) {
                        // An older page that comes back empty means the start of the conversation
                        // has been reached.
                        if (response.getMessageInfos() != null && response.getMessageInfos().isEmpty()) {
                            showToast("没有更多数据");
                            return;
                        }
                        // 统计与本地列表重复的消息，避免重复插入
                        boolean exists = false;
                        // Every local row is compared with every loaded row, from the end, to
                        // count the overlap. Matching ids count once. A local user message whose
                        // content equals a loaded user message's, and whose next row's id equals
                        // the loaded one's next id, counts as well.
                        int count = 0;
                        for (int i2 = list.size() - 1; i2 >= 0; i2--) {
                            Message currentMsg = (Message) list.get(i2);
                            for (int p = response.getMessageInfos().size() - 1; p >= 0; p--) {
                                Message loadedMsg = (Message) response.getMessageInfos().get(p);
                                if (!TextUtils.isEmpty(currentMsg.getMessageId()) && currentMsg.getMessageId().equalsIgnoreCase(loadedMsg.getMessageId())) {
                                    count++;
                                    exists = true;
                                }
                                if ("user".equalsIgnoreCase(currentMsg.getRole()) && "user".equalsIgnoreCase(loadedMsg.getRole())
                                        && !TextUtils.isEmpty(currentMsg.getContent()) && !TextUtils.isEmpty(loadedMsg.getContent())
                                        && currentMsg.getContent().equalsIgnoreCase(loadedMsg.getContent())) {
                                    int nextLocal = i2 + 1;
                                    int nextLoaded = p + 1;
                                    if (nextLocal < list.size() && nextLoaded < response.getMessageInfos().size()) {
                                        Message currentNext = (Message) list.get(nextLocal);
                                        Message loadedNext = (Message) response.getMessageInfos().get(nextLoaded);
                                        if (currentNext != null && loadedNext != null && !TextUtils.isEmpty(currentNext.getMessageId())
                                                && currentNext.getMessageId().equalsIgnoreCase(loadedNext.getMessageId())) {
                                            count++;
                                            // 本地用户消息补上服务端的消息 id
                                            currentMsg.setMessageId(loadedMsg.getMessageId());
                                            // The local user bubble, built by sendMessage without
                                            // a server id, takes the server's id and index. Later
                                            // pages can then match it by id.
                                            currentMsg.setIndex(loadedMsg.getIndex());
                                            loadedMsg.getMessageId();
                                        }
                                    }
                                }
                            }
                        }
                        if (exists) {
                            // The page ends with the count messages already held: with 10 loaded
                            // and count 3, the first 7 go in front of the local list.
                            int firstIndex = response.getMessageInfos().size() - count;
                            // If the count covers the whole page, firstIndex is 0 or below and
                            // nothing is inserted, though the adapter is still refreshed.
                            if (firstIndex > 0 && firstIndex < response.getMessageInfos().size()) {
                                list.addAll(0, response.getMessageInfos().subList(0, firstIndex));
                            }
                            chatAdapter.notifyDataSetChanged();
                            return;
                        }
                        // No overlap: the whole page goes in front of the local list.
                        list.addAll(0, response.getMessageInfos());
                        chatAdapter.notifyDataSetChanged();
                        return;
                    }
                    if (response.getMessageInfos() != null && response.getMessageInfos().isEmpty()) {
                        showToast("没有更多数据");
                        return;
                    }
                    // Other actions prepend the page and notify only the inserted range. For
                    // example, a page of 10 notifies positions 0 to 9.
                    list.addAll(0, response.getMessageInfos());
                    chatAdapter.notifyItemRangeInserted(0, response.getMessageInfos().size());
                    return;
                }
            }
        } else if (aiid.getID() == 41) {
            String messageId = (String) aiid.getData();
            AIChatMessageInfoRespParam response = analysisResult.getResult(AIChatMessageInfoRespParam.class);
            // Anything but state "1" counts as not ready, and the query is scheduled again.
            // retryCount keeps counting, so the fourth call gives up.
            if (response == null || !"1".equalsIgnoreCase(response.getState())) {
                // 结果未就绪：第一次 2 秒后重查，之后 5 秒
                long delay = retryCount == 1 ? 2000L : 5000L;
                mainHandler.postDelayed(new ShowMessageRunnable(this, messageId, 0), delay);
                return;
            }
            // The result is in: the "正在查询..." dialog of the retry closes.
            refreshUi();
            // An empty result ends the query as a failure of type 1, which the retry button
            // answers with a new query.
            String messageContent = response.getContent();
            Message targetMessage = chatAdapter.findMessage(messageId);
            if (targetMessage != null) {
                if (TextUtils.isEmpty(messageContent)) {
                    markMessageFailed(1, messageId);
                    return;
                }
                // The content is replaced and displayedContent and currentIndex are cleared, so
                // the typewriter replays the reply from the start. msgIsEnd ends true.
                targetMessage.setMsgIsEnd(false);
                targetMessage.setContent(messageContent);
                targetMessage.setDisplayedContent("");
                targetMessage.setCurrentIndex(0);
                targetMessage.setMsgIsEnd(true);
                chatAdapter.notifyItemChanged(chatAdapter.indexOfMessage(messageId));
                StreamTypingController controller = streamController;
                // Typing starts only if the controller is idle, so a stream that is still typing
                // is not interrupted. Its voice follows the switch at this moment.
                if (controller != null && !controller.typing) {
                    controller.voiceEnabled = !voiceSwitchText.isSelected();
                    streamController.startTyping(messageId);
                }
                // Only a found row resets the counter. If the row is gone, nothing changes.
                retryCount = 0;
                return;
            }
        } else {
            if (aiid.getID() == 24) {
                refreshUi();
                showToast("感谢您反馈的宝贵意见！");
                return;
            }
            if (aiid.getID() == 42) {
                refreshUi();
                showToast("已收藏");
                // The message id carried in AIID data marks that row collected and redraws only
                // that row.
                Object obj = aiid.getData();
                if (obj instanceof String) {
                    ChatMessageAdapter adapter = chatAdapter;
                    if (adapter != null) {
                        int index = adapter.indexOfMessage((String) obj);
                        if (index >= 0) {
                            Message msg = chatAdapter.getMessage(index);
                            if (msg != null) {
                                msg.setCollected(true);
                                chatAdapter.notifyItemChanged(index);
                                return;
                            }
                        }
                    }
                }
            } else if (aiid.getID() == 9) {
                refreshUi();
                if (analysisResult != null) {
                    AIGetUserInfoRespParam response = analysisResult.getResult(AIGetUserInfoRespParam.class);
                    // Saved before the null check, so a null result is passed to saveUserInfo too.
                    // isVip is passed as shouldClearHistory.
                    AppSettingsStore.getInstance().saveUserInfo(response);
                    if (response != null) {
                        refreshVipState(true, response.isVip(), -1, false, false);
                        return;
                    }
                }
            } else {
                if (aiid.getID() == 33) {
                    refreshUi();
                    // The reset runs in this order before a new conversation is requested: typing
                    // and speech stop, the reply view and list clear, the send button resets, and
                    // the id and the stored name and id become "". With the id empty, the 30
                    // handler adopts the new one.
                    StreamTypingController controller = streamController;
                    if (controller != null) {
                        controller.stopTyping();
                    }
                    stopVoicePlayer();
                    resetInputView();
                    clearMessages();
                    resetSendState();
                    conversationId = "";
                    AppSettingsStore.getInstance().saveConversationName("");
                    AppSettingsStore.getInstance().saveConversationId("");
                    createConversation();
                    return;
                }
                if (aiid.getID() == 26) {
                    // Only a request made with the error flag set closes the loading state here.
                    if (aiid.shouldShowError()) {
                        refreshUi();
                    }
                    AIAnchorListRespParam response = analysisResult.getResult(AIAnchorListRespParam.class);
                    if (response != null) {
                        List<AnchorInfo> anchorInfos = response.getAnchorInfos();
                        anchorList = anchorInfos;
                        // When there are any anchors, a "direct share" entry with the user's own
                        // invite code (or "" when no user is cached) is appended to that list. An
                        // empty list gets no entry, and the share click then goes straight to the
                        // poster.
                        if (anchorInfos != null && anchorInfos.size() > 0) {
                            // 追加“直接分享”选项，使用自己的邀请码
                            AIGetUserInfoRespParam user = AppSettingsStore.getUserInfo();
                            String inviteCode = user != null ? user.getInviteCode() : emptyText;
                            AnchorInfo anchor = new AnchorInfo();
                            anchor.setCode(inviteCode);
                            anchor.setName("直接分享(无主播)");
                            anchorList.add(anchor);
                        }
                    }
                    // The share entry appears once the anchor request ends, whatever its result.
                    // handleError for 26 does the same.
                    shareView.setVisibility(View.VISIBLE);
                    return;
                }
                if (aiid.getID() == 27) {
                    if (aiid.shouldShowError()) {
                        refreshUi();
                    }
                    // May store null, in which case the share poster uses an empty description.
                    posterText = analysisResult.getResult(AIPosterTextRespParam.class);
                }
            }
        }
    }

    // 到达底部时隐藏箭头，否则显示
    public final void updateScrollArrow() {
        RecyclerView list = chatList;
        // With no list, canScrollDown stays true and the arrow is shown.
        boolean canScrollDown = true;
        if (list != null) {
            canScrollDown = list.canScrollVertically(1);
        }
        // At the bottom the arrow fades out over 200 ms, and DeferredAction 20 runs at the end of
        // the fade.
        if (!canScrollDown) {
            arrowToBottom.clearAnimation();
            arrowToBottom.animate()
                    .alpha(0f)
                    .setDuration(200L)
                    .withEndAction(new DeferredAction(20, this))
                    .start();
        } else {
            // Away from the bottom, any fade is cut short and the arrow is fully visible, lifted
            // by the stored heights or at translation 0.
            arrowToBottom.clearAnimation();
            arrowToBottom.setAlpha(1f);
            arrowToBottom.setVisibility(View.VISIBLE);
            if (hasScrollOffset) {
                animateTranslationOffset(arrowToBottom, totalHeight, visibleHeight);
            } else {
                arrowToBottom.setTranslationY(0);
            }
            arrowToBottom.animate()
                    .alpha(1f)
                    .setDuration(200L)
                    .start();
        }
    }

    // 网络请求失败回调
    @Override
    public final void handleError(AIID aiid, String message) {
        // A failed conversation request switches to no-network mode, and a tap there calls
        // loadConversation again.
        if (aiid.getID() == 30) {
            showToast(message);
            setEmptyMode(true);
            refreshUi();
            return;
        }
        if (aiid.getID() == 23 || aiid.getID() == 38) {
            // A failed first load only closes the loading dialog. A failed older-page load stops
            // the spinner, and either way the server message is shown.
            String pullDirection = (String) aiid.getData();
            showToast(message);
            if ("1".equalsIgnoreCase(pullDirection)) {
                refreshUi();
                return;
            }
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else if (aiid.getID() == 24) {
            refreshUi();
            showToast(message);
        } else if (aiid.getID() == 42) {
            refreshUi();
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
        } else if (aiid.getID() == 9) {
            refreshUi();
            showToast(message);
        } else if (aiid.getID() == 33) {
            refreshUi();
            showToast(message);
        } else if (aiid.getID() == 26) {
            if (aiid.shouldShowError()) {
                refreshUi();
            }
            // Even when the anchor request fails, the share entry appears. The click then falls
            // back to the invite poster.
            shareView.setVisibility(View.VISIBLE);
        } else if (aiid.getID() == 27) {
            if (aiid.shouldShowError()) {
                refreshUi();
            }
        } else if (aiid.getID() == 41) {
            String messageId = (String) aiid.getData();
            // A failed query only shows a non-empty server message before the same 2-second or
            // 5-second reschedule as the not-ready case. ShowMessageRunnable gets action 1 here
            // instead of 0.
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
            // 第一次 2 秒后重查，之后 5 秒
            long delay = retryCount == 1 ? 2000L : 5000L;
            mainHandler.postDelayed(new ShowMessageRunnable(this, messageId, 1), delay);
        }
    }

    // 发送中或有待播放语音时保持后台播放服务
    public final void updateStreamService() {
        if (getActivity() == null) {
            return;
        }
        // The service runs while a send is in flight or playback is pending, and is stopped
        // otherwise. Both flags are passed along when it starts.
        if (!isSending && !isPlaybackPending) {
            StreamPlaybackService.stop(getActivity());
            return;
        }
        StreamPlaybackService.startIfNeeded(getActivity(), isSending, isPlaybackPending);
    }

    // 切换语音/文本输入模式
    public final void setVoiceMode(boolean enabled) {
        // Text mode shows the text input and the icon to switch to voice. Voice mode shows the
        // hold-to-talk bar and the icon to switch back.
        if (!enabled) {
            chatInputView.setVisibility(View.VISIBLE);
            chatVoiceView.setVisibility(View.GONE);
            textInputIcon.setVisibility(View.GONE);
            voiceInputIcon.setVisibility(View.VISIBLE);
            isVoiceMode = false;
            return;
        }
        chatInputView.setVisibility(View.GONE);
        chatVoiceView.setVisibility(View.VISIBLE);
        textInputIcon.setVisibility(View.VISIBLE);
        voiceInputIcon.setVisibility(View.GONE);
        isVoiceMode = true;
    }

    // 同步语音开关的显示状态
    public final void setVoiceEnabled(boolean enabled) {
        TextView switchText = voiceSwitchText;
        if (switchText != null) {
            // The three switch views are selected when sound is off. Elsewhere in the class
            // voiceSwitchText.isSelected() is read as sound off.
            switchText.setSelected(!enabled);
            voiceSwitchText.setText(enabled ? "声音开启" : "声音关闭");
        }
        View switchView = voiceSwitchView;
        if (switchView != null) {
            switchView.setSelected(!enabled);
        }
        ImageView switchIcon = voiceSwitchIcon;
        if (switchIcon != null) {
            switchIcon.setSelected(!enabled);
        }
        // The controller, once it exists, follows the same flag, so typing stays silent while
        // sound is off.
        StreamTypingController controller = streamController;
        if (controller != null) {
            controller.voiceEnabled = enabled;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100010 triggers only a refetch of user info. resultCode and data are not
        // read.
        if (requestCode == 100010) {
            fetchUserInfo();
        }
    }

    @Override
    public final void onClick(View view) {
        // The history tab and its container share one handler. Their selected states are kept in
        // step, so the tapped view shows which mode is current.
        ArrayList list = messageList;
        String emptyText = "";
        if (view.getId() == R.id.tvHistory || view.getId() == R.id.llHistory) {
            if (view.isSelected()) {
                historyTab.setSelected(false);
                historyTab.setText("玩偶对话");
                historyView.setSelected(false);
                toyChatView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                arrowToBottom.setVisibility(View.GONE);
                return;
            }
            historyTab.setSelected(true);
            historyTab.setText("历史记录");
            historyView.setSelected(true);
            toyChatView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            updateScrollArrow();
            // Opening the history view loads the first page only when the list is empty, and only
            // when a conversation exists.
            if (list != null && list.isEmpty()) {
                if (TextUtils.isEmpty(conversationId)) {
                    showToast("会话创建失败");
                    return;
                }
                showLoadingDialog("");
                fetchChatMessages(conversationId, "", "1");
            }
        } else if (view.getId() == R.id.tvVoiceSwitch || view.getId() == R.id.llVoiceSwitch) {
            boolean selected = view.isSelected();
            boolean newSelected = !selected;
            voiceSwitchText.setSelected(newSelected);
            voiceSwitchView.setSelected(newSelected);
            voiceSwitchIcon.setSelected(newSelected);
            if (voiceSwitchText.isSelected()) {
                voiceSwitchText.setText("声音关闭");
            } else {
                voiceSwitchText.setText("声音开启");
            }
            // The new state is saved as "voice enabled" (not selected) and pushed to the
            // typewriter controller.
            AppSettingsStore.getInstance().setVoiceEnabled(!voiceSwitchText.isSelected());
            boolean voiceOff = voiceSwitchText.isSelected();
            streamController.voiceEnabled = !voiceOff;
            // Turning sound off stops the TTS and the file player and clears every playing
            // indicator. Turning it on starts no playback.
            if (voiceOff) {
                // 关闭声音：停止所有语音播放
                stopVoicePlayer();
                if (audioPlayer != null) {
                    audioPlayer.release();
                }
                scrollToPlayingPosition();
                scrollToMessage(list.size() - 1);
                animateVoiceIcon();
            }
        } else if (view.getId() == R.id.tvToShare || view.getId() == R.id.llToShare) {
            List tempAnchorList = anchorList == null ? new ArrayList<>() : anchorList;
            AIGetUserInfoRespParam cachedUserInfo = AppSettingsStore.getUserInfo();
            String inviteCode = "";
            if (cachedUserInfo != null) {
                inviteCode = cachedUserInfo.getInviteCode();
            }
            // Without anchors a share needs the user's invite code. The poster dialog then opens
            // with the code's QR image and the poster text, after speech has stopped.
            if (tempAnchorList.size() <= 0) {
                if (TextUtils.isEmpty(inviteCode)) {
                    showToast("未获取到邀请码");
                    return;
                }
                String contentDescription = emptyText;
                if (posterText != null && !TextUtils.isEmpty(posterText.getText())) {
                    contentDescription = posterText.getText();
                }
                // 无主播列表时直接显示分享海报
                posterDialog = new ShareDialog(getActivity());
                stopPlayback();
                posterDialog.show();
                posterDialog.showInviteQrCode(inviteCode);
                posterDialog.setDescription(contentDescription);
                return;
            }
            BottomSheetDialog modalModalType = new BottomSheetDialog(getActivity());
            View view2 = getLayoutInflater().inflate(R.layout.dialog_anhor_select, null);
            modalModalType.setContentView(view2);
            // The sheet's default background is removed, and dragging is disabled, so only the two
            // buttons close it.
            FrameLayout bottomSheet = modalModalType.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackground(null);
                BottomSheetBehavior.from(bottomSheet).setDraggable(false);
            }
            TextView btnCancel = view2.findViewById(R.id.btnCancel);
            TextView btnConfirm = view2.findViewById(R.id.btnConfirm);
            AIWheelView wheelView = view2.findViewById(R.id.wheelView);
            btnCancel.setOnClickListener(new DismissClickListener(modalModalType, 2));
            btnConfirm.setOnClickListener(new L_2(this, modalModalType, wheelView, tempAnchorList, 4));
            // 主播名称列表
            ArrayList<String> anchors = new ArrayList<>();
            // Wheel entries follow the anchor list's order. Null anchors are skipped.
            for (int i2 = 0; i2 < tempAnchorList.size(); i2++) {
                AnchorInfo anchor = (AnchorInfo) tempAnchorList.get(i2);
                if (anchor != null) {
                    anchors.add(anchor.getName());
                }
            }
            wheelView.setData(anchors);
            modalModalType.show();
        } else if (view.getId() == R.id.llHistoryClear) {
            AlertDialogBuilder confirmDialogBuilder = new AlertDialogBuilder(getActivity());
            confirmDialogBuilder.cancelable = true;
            confirmDialogBuilder.title = "清空对话";
            confirmDialogBuilder.message = "清空后，该对话和相关记忆不可恢复。确认清空吗？";
            confirmDialogBuilder.cancelText = "取消";
            confirmDialogBuilder.confirmText = "确认";
            // ChatActionListener action 0 runs on confirm and action 1 on cancel.
            confirmDialogBuilder.cancelListener = new ChatActionListener(this, 1);
            confirmDialogBuilder.confirmListener = new ChatActionListener(this, 0);
            confirmDialog = confirmDialogBuilder.build();
            confirmDialog.show();
        } else if (view.getId() == R.id.iv_voice) {
            setVoiceMode(true);
        } else if (view.getId() == R.id.iv_Text) {
            setVoiceMode(false);
        } else if (view.getId() == R.id.iv_chat_copy) {
            // Copies the text as rendered in the reply view, not the raw markdown.
            AccountNavigator.copyToClipboard(getContext(), markdownView.getText().toString());
            showToast("复制成功");
        } else if (view.getId() == R.id.iv_chat_voice) {
            if (!voiceSwitchText.isSelected()) {
                // Playback is detected from the icon itself: a running AnimationDrawable means it
                // is playing. With sound off, or while playing, the tap falls through to the stop
                // branch.
                boolean isPlaying = false;
                // 动画正在播放表示语音正在播放
                if (view instanceof ImageView) {
                    Drawable drawable = ((ImageView) view).getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        isPlaying = ((AnimationDrawable) drawable).isRunning();
                    }
                }
                if (!isPlaying) {
                    String tvChat = markdownView.getText().toString();
                    // The toast does not return, and playVoice itself returns on empty text.
                    if (TextUtils.isEmpty(tvChat)) {
                        showToast("抱歉，没有可播放的数据");
                    }
                    String finalMessageId1 = currentMessage != null ? currentMessage.getMessageId() : emptyText;
                    playVoice(view, tvChat, finalMessageId1, false);
                    return;
                }
            }
            // 正在播放：停止
            startVoiceAnimation(view);
            stopVoicePlayer();
            audioPlayer.release();
            // Stops both players and updates the current message's row, or position −1 when there
            // is no current message.
            scrollToMessage(findMessageIndex(currentMessage != null ? currentMessage.getMessageId() : emptyText));
        } else if (view.getId() == R.id.iv_chat_item_voice) {
            // Row voice buttons carry two tags: the reply TextView under chat_receive_message, and
            // the row position as the plain tag. Nothing happens while sound is off.
            if (!voiceSwitchText.isSelected() && view.getTag(R.id.chat_receive_message) instanceof TextView) {
                TextView textView = (TextView) view.getTag(R.id.chat_receive_message);
                if (TextUtils.isEmpty(textView.getText().toString())) {
                    showToast("抱歉，没有可播放的数据");
                }
                int position = (Integer) view.getTag();
                // playingPosition is recorded before playback, so later stops and onResume can
                // update this row.
                playingPosition = position;
                Message message = (Message) list.get(position);
                String finalMessageId = emptyText;
                if (message != null) {
                    finalMessageId = message.getMessageId();
                }
                Objects.toString(textView.getText());
                // A row that is not playing starts with the online-TTS flag true. A playing row
                // that is also the current message stops and resets the reply icon as well. Any
                // other playing row only stops.
                if (!voiceSwitchText.isSelected() && !message.isPlaying()) {
                    message.isPlaying();
                    playVoice(view, textView.getText().toString(), finalMessageId, true);
                    return;
                }
                if (!TextUtils.isEmpty(finalMessageId) && currentMessage != null
                        && finalMessageId.equalsIgnoreCase(currentMessage.getMessageId())) {
                    stopVoicePlayer();
                    startVoiceAnimation(voiceIcon);
                    scrollToMessage(position);
                    audioPlayer.release();
                    AnalyticsHelper.trackWithCampaign("FragmentContent", "click", "playclick toy stop msgIdqueal");
                    return;
                }
                stopVoicePlayer();
                scrollToMessage(position);
                audioPlayer.release();
                AnalyticsHelper.trackWithCampaign("FragmentContent", "click", "playclick toy stop");
            }
        } else if (view.getId() == R.id.iv_chat_zan) {
            if (currentMessage != null) {
                showFeedbackDialog(currentMessage.getMessageId());
            }
        } else if (view.getId() == R.id.iv_chat_item_copy) {
            if (view.getTag() instanceof TextView) {
                TextView textView = (TextView) view.getTag();
                AccountNavigator.copyToClipboard(getContext(), textView.getText().toString());
                showToast("复制成功");
            }
        } else if (view.getId() == R.id.iv_chat_item_zan) {
            if (view.getTag() instanceof Message) {
                showFeedbackDialog(((Message) view.getTag()).getMessageId());
            }
        } else if (view.getId() == R.id.iv_chat_item_collect) {
            if (view.getTag() instanceof Message) {
                // Collecting needs a server id. refreshAll runs before request 42, whose AIID data
                // carries the id back to the handler.
                String finalMessageId = ((Message) view.getTag()).getMessageId();
                if (TextUtils.isEmpty(finalMessageId)) {
                    showToast("消息异常");
                    return;
                }
                refreshAll();
                AIChatMessageCollectParam messageCollectReq = new AIChatMessageCollectParam();
                messageCollectReq.setMessageId(finalMessageId);
                AIRequest request = new AIRequest<>(
                        AIServiceInterface.CHAT_MESSAGE_COLLECT, messageCollectReq);
                sendRequest(new AIID(42, finalMessageId), AIServiceInterface.CHAT_MESSAGE_COLLECT, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIChatMessageCollectRespParam.class);
            }
        } else if (view.getId() == R.id.iv_chat_item_retry) {
            if (view.getTag() instanceof Message) {
                Message message = (Message) view.getTag();
                // Fail type 1 means the reply exists on the server but its result query failed.
                // The row and the send button go back to loading, and the query starts over.
                if (message.getFailType() == 1) {
                    // 结果查询失败：重新查询消息结果
                    String messageId = message.getMessageId();
                    if (TextUtils.isEmpty(messageId)) {
                        return;
                    }
                    Message currentMsg = chatAdapter.findMessage(messageId);
                    if (currentMsg != null) {
                        // With retry off and end off the row shows as in progress again. Its stale
                        // cached audio is deleted, so the replayed reply is synthesised afresh.
                        currentMsg.setNeedRetry(false);
                        currentMsg.setMsgIsEnd(false);
                        chatAdapter.notifyItemChanged(chatAdapter.indexOfMessage(messageId));
                    }
                    if (ttsPlayer != null) {
                        ttsPlayer.deleteCachedAudio(messageId);
                    }
                    stopVoicePlayer();
                    sendProgressContainer.setVisibility(View.VISIBLE);
                    sendIcon.setVisibility(View.INVISIBLE);
                    sendProgress.setVisibility(View.VISIBLE);
                    // isSending keeps further sends out during the query, and updateStreamService
                    // keeps the service alive. The counter starts again from 0.
                    isSending = true;
                    updateStreamService();
                    retryCount = 0;
                    showLoadingDialog("正在查询...");
                    queryMessageInfo(messageId);
                    return;
                }
                // 发送失败：重新发送上一次的内容
                if (!isSending) {
                    // Any other fail type resends the last prompt and images. A failed row with no
                    // content is removed, and one with content just loses its retry flag.
                    String content = lastInputText;
                    if (TextUtils.isEmpty(content)) {
                        showToast("请重新输入");
                        return;
                    }
                    if (!TextUtils.isEmpty(failedMessageId)) {
                        Message currentMsg = chatAdapter.findMessage(failedMessageId);
                        if (currentMsg != null) {
                            if (TextUtils.isEmpty(currentMsg.getContent())) {
                                chatAdapter.removeMessage(failedMessageId);
                            } else {
                                currentMsg.setNeedRetry(false);
                                currentMsg.setMsgIsEnd(true);
                                chatAdapter.notifyItemChanged(chatAdapter.indexOfMessage(failedMessageId));
                            }
                        }
                    }
                    // isRetry true keeps failedMessageId and does not add a second user bubble.
                    sendMessage(content, lastImages, true);
                }
            }
        } else if (view.getId() == R.id.tvHomdAddDevice) {
            // 无操作
        } else if (view.getId() == R.id.tvChatOpenVip || view.getId() == R.id.tvOpenVipConti) {
            AccountNavigator.openPage(this, com.bumptech.glide.c_2.f_2, "");
        } else if (view.getId() == R.id.llNoNetWork) {
            // Clicking the no-network view retries the stored conversation or creates a new one.
            loadConversation();
        } else if (view.getId() == R.id.ivDrawSwitch) {
            // The keyboard is hidden before the drawer is toggled.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                if (mainActivity.tabIndex == 1) {
                    // 切换侧边栏打开/关闭
                    // 8388611 is Gravity.START, so this toggles the start drawer, and only while
                    // the main activity shows tab 1.
                    boolean isOpen = mainActivity.drawerLayout.isDrawerOpen(8388611);
                    if (isOpen) {
                        mainActivity.drawerLayout.closeDrawer(8388611);
                    } else {
                        mainActivity.drawerLayout.openDrawer(8388611);
                    }
                }
            }
        } else if (view.getId() == R.id.ivArrowTOBottom) {
            if (scrollHelper != null) {
                scrollHelper.scrollToBottom();
            }
        } else if (view.getId() == R.id.ivSelectImage) {
            PopupHolder holder = new PopupHolder(getContext());
            // The image-source popup reports through ActionHolder 18 to selectedCallback.
            holder.callback = new ActionHolder(18, selectedCallback);
            holder.showAt(view);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (posterDialog != null) {
            posterDialog.dismiss();
            posterDialog = null;
        }
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
            loadingDialog2 = null;
        }
        // After the dialogs, the timeout, the players and the background service stop. Then the
        // EventBus registration from onViewCreated is undone, the stream client released, the
        // speech helper detached, queued main-thread work removed and uploads cancelled.
        cancelTimeout();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (ttsPlayer != null) {
            stopVoicePlayer();
            ttsPlayer.release();
        }
        if (getActivity() != null) {
            StreamPlaybackService.stop(getActivity());
        }
        // Registration happens in onViewCreated, so the subscription follows the view's lifetime,
        // not the fragment's.
        EventBus.getDefault().unregister(this);
        if (eventSourceClient != null) {
            eventSourceClient.release();
        }
        // 释放语音转文字组件
        AudioToTextHelper helper = audioToTextHelper;
        if (helper != null) {
            helper.stopListening();
            AIAudioToTextProxy proxy = helper.proxy;
            if (proxy != null) {
                proxy.setAIAudioToTextInterface(null);
            }
            helper.proxy = null;
            helper.callback = null;
            helper.fragment = null;
            helper.activity = null;
        }
        // Removing every pending post keeps queued updates from reaching views after this point.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // Any upload still running for a preview image is cancelled, because its preview row is
        // gone.
        if (cosUploader != null) {
            CosXmlBaseService service = cosUploader.service;
            if (service != null) {
                service.cancelAll();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventInfo messageEvent) {
        // An invite-flag change refreshes only the voice switch's visibility.
        if ("event_invite_flag_change".equals(messageEvent.getTag())) {
            updateVoiceVisibility(true);
        } else if ("event_conversation_recieve".equals(messageEvent.getTag())) {
            Object obj = messageEvent.getEventInfo();
            // Switching to another conversation cancels the tagged stream and the timeout, clears
            // isSending, stops typing and speech and empties the screen before the new id is taken
            // and broadcast.
            if (obj != null && obj instanceof ConversationInfo) {
                ConversationInfo conversationInfo = (ConversationInfo) obj;
                String newConversationId = conversationInfo.getConversationId();
                // 切换到其他会话：停止当前请求和播放
                if (!TextUtils.isEmpty(newConversationId) && !newConversationId.equalsIgnoreCase(conversationId)) {
                    if (eventSourceClient != null) {
                        eventSourceClient.cancel(fragmentTag);
                    }
                    cancelTimeout();
                    isSending = false;
                    if (streamController != null) {
                        streamController.stopTyping();
                    }
                    stopVoicePlayer();
                    resetInputView();
                    clearMessages();
                    conversationId = newConversationId;
                    resetSendState();
                    EventInfo eventInfo = new EventInfo();
                    eventInfo.setTag("event_conversation_change");
                    eventInfo.setEventInfo(conversationId);
                    EventBus.getDefault().post(eventInfo);
                }
                // The title, the stored id and the stored name are written even when the id did
                // not change. loadConversation then reads that id back and broadcasts the change
                // again.
                if (!TextUtils.isEmpty(conversationInfo.getName())) {
                    toyNameText.setText(conversationInfo.getName());
                } else {
                    toyNameText.setText("会话");
                }
                AppSettingsStore.getInstance().saveConversationId(conversationId);
                String conversationName = "";
                if (!TextUtils.isEmpty(conversationInfo.getName())) {
                    conversationName = conversationInfo.getName();
                }
                AppSettingsStore.getInstance().saveConversationName(conversationName);
                loadConversation();
            }
        } else if ("event_conversation_create".equals(messageEvent.getTag())) {
            if (eventSourceClient != null) {
                eventSourceClient.cancel(fragmentTag);
            }
            cancelTimeout();
            isSending = false;
            if (streamController != null) {
                streamController.stopTyping();
            }
            stopVoicePlayer();
            resetInputView();
            clearMessages();
            resetSendState();
            // 重置会话 id，重新创建会话
            this.conversationId = "";
            // The id is emptied first, so the 30 handler adopts the server's new id as a change.
            createConversation();
        } else if ("event_toy_change".equalsIgnoreCase(messageEvent.getTag())) {
            Object obj = messageEvent.getEventInfo();
            if (obj != null && obj instanceof ToyInfo) {
                // A toy change only swaps the TTS voice ids and the toy image. The conversation
                // stays as it is.
                toyInfo = (ToyInfo) obj;
                NVoiceInfo nVoice = toyInfo.getnVoiceInfo();
                if (nVoice != null) {
                    String cachedVoiceId = nVoice.getAudioId();
                    String cachedFastVoiceId = nVoice.getFastAudioId();
                    String cachedNVoiceType = nVoice.getType();
                    ttsPlayer.enqueueSpeech(cachedVoiceId, cachedFastVoiceId);
                }
                loadToyImage(toyInfo);
            }
        } else if ("event_userinfo_change".equalsIgnoreCase(messageEvent.getTag())) {
            // 用户信息变更：停止请求与语音，清空界面并重新加载
            eventSourceClient.cancel(fragmentTag);
            // The new account's data must not mix with the old: the stream is cancelled, the
            // screen cleared, and the anchor list and poster dropped. loadConversation then
            // fetches them again for the new user, and the stored voice setting is applied.
            if (streamController != null) {
                streamController.stopTyping();
            }
            clearMessages();
            resetInputView();
            resetSendState();
            anchorList = null;
            posterText = null;
            loadConversation();
            setVoiceEnabled(AppSettingsStore.getInstance().isVoiceEnabled());
        } else if ("event_conversation_del".equalsIgnoreCase(messageEvent.getTag())) {
            // 删除的是当前会话：清空并创建新会话
            Object obj = messageEvent.getEventInfo();
            if (obj != null && obj instanceof ConversationInfo) {
                ConversationInfo info = (ConversationInfo) obj;
                // Only deleting the current conversation resets the screen, the same way request
                // 33 does, and asks for a new conversation.
                if (!TextUtils.isEmpty(info.getConversationId()) && info.getConversationId().equalsIgnoreCase(conversationId)) {
                    if (streamController != null) {
                        streamController.stopTyping();
                    }
                    stopVoicePlayer();
                    resetInputView();
                    clearMessages();
                    resetSendState();
                    conversationId = "";
                    AppSettingsStore.getInstance().saveConversationName("");
                    AppSettingsStore.getInstance().saveConversationId("");
                    createConversation();
                }
            }
        } else if ("event_conversation_rename".equalsIgnoreCase(messageEvent.getTag())) {
            Object obj = messageEvent.getEventInfo();
            if (obj != null && obj instanceof ConversationInfo) {
                ConversationInfo info = (ConversationInfo) obj;
                // Renames of other conversations are ignored. An empty new name keeps the title
                // but stores "".
                if (!TextUtils.isEmpty(info.getConversationId()) && info.getConversationId().equalsIgnoreCase(conversationId)) {
                    if (!TextUtils.isEmpty(info.getName())) {
                        toyNameText.setText(info.getName());
                    }
                    AppSettingsStore.getInstance().saveConversationId(conversationId);
                    String cacheName = "";
                    if (!TextUtils.isEmpty(info.getName())) {
                        cacheName = info.getName();
                    }
                    AppSettingsStore.getInstance().saveConversationName(cacheName);
                }
            }
        } else if ("event_conversation_list_change".equalsIgnoreCase(messageEvent.getTag())) {
            // 会话列表变更时同步当前会话标题
            Object obj = messageEvent.getEventInfo();
            if (obj != null && obj instanceof ArrayList) {
                List list = (List) obj;
                // Only the first entry with the current id is considered. The title and stored
                // name change only when the name differs case-insensitively.
                for (int i2 = 0; i2 < list.size(); i2++) {
                    ConversationInfo info = (ConversationInfo) list.get(i2);
                    if (!TextUtils.isEmpty(info.getConversationId()) && info.getConversationId().equalsIgnoreCase(conversationId)) {
                        if (!TextUtils.isEmpty(info.getName()) && !info.getName().equalsIgnoreCase(toyNameText.getText().toString())) {
                            toyNameText.setText(info.getName());
                            AppSettingsStore.getInstance().saveConversationId(conversationId);
                            AppSettingsStore.getInstance().saveConversationName(TextUtils.isEmpty(info.getName()) ? "" : info.getName());
                        }
                        break;
                    }
                }
            }
        } else if ("event_tab_switch_leave".equalsIgnoreCase(messageEvent.getTag())) {
            // Leaving the tab goes through stopStreaming, so speech that was in progress is
            // remembered and resumed by onResume.
            stopStreaming();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The playing rows and icon are cleared, but audio is not stopped here. onStop decides
        // whether it continues.
        scrollToPlayingPosition();
        scrollToMessage(messageList.size() - 1);
        animateVoiceIcon();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The poster dialog is given the result of its own storage request.
        if (posterDialog != null) {
            posterDialog.onSavePermissionResult(requestCode, grantResults);
        }
        // The recorder's permission is asked through this fragment: its answer goes back there.
        if (audioToTextHelper != null && audioToTextHelper.proxy != null) {
            audioToTextHelper.proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flags that stopStreaming and onStop changed are restored, and the background service
        // is stopped unless a send or pending playback still needs it.
        isPaused = false;
        renderReply();
        isStreamEnabled = true;
        isStopped = false;
        if (!isSending && !isPlaybackPending) {
            StreamPlaybackService.stop(getActivity());
        }
        // Any earlier timeout is dropped. A send still running gets a new 120-second
        // ChatTaskRunnable action 1, counted from this resume.
        cancelTimeout();
        // 发送中：重新开始 120 秒超时计时
        if (isSending) {
            Handler handler = timeoutHandler;
            if (handler != null) {
                if (timeoutRunnable != null) {
                    handler.removeCallbacks(timeoutRunnable);
                }
                timeoutRunnable = new ChatTaskRunnable(this, 1);
                handler.postDelayed(timeoutRunnable, 120000L);
            }
        }
        // 恢复离开页面时被打断的语音合成
        String finalMessageId = pendingConversationId;
        // The remembered id is used once. Speech resumes only if voice is still enabled and the
        // message is still in the list.
        pendingConversationId = null;
        ArrayList list = messageList;
        if (!TextUtils.isEmpty(finalMessageId) && ttsPlayer != null) {
            StreamTypingController controller = streamController;
            if (controller != null && controller.voiceEnabled) {
                int foundIndex = findMessageIndex(finalMessageId);
                if (foundIndex != -1) {
                    Message targetMsg = (Message) list.get(foundIndex);
                    if (targetMsg != null) {
                        // 已有完整的本地音频文件（大于 WAV 头）时无需重新合成
                        boolean fileExists = false;
                        // The cache check here uses the player's own cacheFolder and voiceName,
                        // and needs a file longer than the 44-byte header of a canonical WAV. A
                        // file that is only a header counts as missing.
                        TtsSpeechController player = ttsPlayer;
                        player.getClass();
                        if (!TextUtils.isEmpty(finalMessageId)) {
                            FragmentActivity localActivity = player.activity;
                            if (localActivity != null) {
                                try {
                                    File localDir = AccountNavigator.getUserDir(localActivity, "user", player.cacheFolder);
                                    if (localDir != null) {
                                        File localFile = new File(localDir, finalMessageId + player.voiceName + ".wav");
                                        if (localFile.exists() && localFile.length() > 44L) {
                                            fileExists = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }
                        if (!fileExists) {
                            String displayedContent = targetMsg.getDisplayedContent();
                            if (!TextUtils.isEmpty(displayedContent)) {
                                displayedContent.length();
                                // Only the text already shown is spoken again. reset follows only
                                // when the message is complete and typing has stopped.
                                ttsPlayer.speakSegment(finalMessageId);
                                ttsPlayer.speak(displayedContent);
                                if (targetMsg.isComplete() && !streamController.typing) {
                                    ttsPlayer.reset();
                                }
                            }
                        }
                    }
                }
            }
        }

        // 后台期间仍在播放的语音：同步图标状态
        AudioPlayer player = audioPlayer;
        // Playback that continued in the background gets its icon back: the list row when it came
        // from the list, otherwise the reply icon. Any error reading the player counts as not
        // playing.
        if (player != null) {
            boolean isPlaying;
            try {
                MediaPlayer mediaPlayer = player.player;
                isPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
            } catch (Exception e) {
                isPlaying = false;
            }
            if (isPlaying) {
                if (isVoicePlayingInList) {
                    if (playingPosition >= 0 && playingPosition < list.size()) {
                        scheduleVoiceUpdate(playingPosition);
                    }
                } else {
                    updateVoiceIcon();
                }
            }
        }

        // Pending playback restores the reply icon if visible, and the row icon for a valid
        // playingPosition.
        if (isPlaybackPending) {
            if (voiceIcon != null && voiceIcon.getVisibility() == View.VISIBLE) {
                updateVoiceIcon();
            }
            if (playingPosition >= 0 && playingPosition < list.size()) {
                scheduleVoiceUpdate(playingPosition);
            }
        }

        // 只申请一次通知权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Context context = getContext();
            // A result other than 0 (PERMISSION_GRANTED) means notifications are not allowed.
            if (context != null
                    && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
                // The MMKV flag is written before asking, so the request with code 1001 is made at
                // most once, even if the user refuses.
                MMKV mmkv = MMKV.defaultMMKV();
                String key = "key_notify_permission_requested";
                if (!mmkv.decodeBool(key, false)) {
                    mmkv.encode(key, true);
                    requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1001);
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // 应用进入后台时保持流式播放，否则停止
        if (MyApplication.activityCount == 0) {
            // With MyApplication.activityCount at 0, streaming continues unless the user stopped
            // it. isPaused and isStreamEnabled are set, and updateStreamService keeps the service
            // running.
            if (isStopped) {
                return;
            }
            isPaused = true;
            isStreamEnabled = true;
            updateStreamService();
            return;
        }
        // While another activity of the app is in front, streaming stops, and interrupted speech
        // is recorded for resume.
        stopStreaming();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Window insets for the whole view go to InsetsListener 11. EventBus registration is
        // paired with the unregister in onViewCreated's counterpart, onDestroyView.
        View root = getView();
        if (root != null) {
            InsetsListener listener = new InsetsListener(11, this);
            ViewCompat.setOnApplyWindowInsetsListener(root, listener);
        }
        EventBus.getDefault().register(this);
    }

    // 0：开始录音识别；1：停止录音识别
    public final void setAudioState(int i2) {
        // Starting to listen also starts loadingDialog2's timeout. Any value other than 0 or 1 is
        // ignored.
        if (i2 == 0) {
            if (audioToTextHelper != null) {
                audioToTextHelper.startListening();
            }
            if (loadingDialog2 != null) {
                loadingDialog2.startTimeout();
            }
        } else if (i2 == 1) {
            if (audioToTextHelper != null) {
                audioToTextHelper.stopListening();
            }
        }
    }

    /**
     * True when no modelType-1 image is in any status but "2". Null entries and other model types
     * are skipped, so an empty list is ready.
     */
    public final boolean isAllImagesReady() {
        for (int i2 = 0; i2 < selectedImagesList.size(); i2++) {
            ImageUploadModel imageModel = (ImageUploadModel) selectedImagesList.get(i2);
            if (imageModel == null) {
                continue;
            }
            // 只有状态为 "2"（已上传）的图片才可发送
            if (imageModel.getModelType() == 1 && !"2".equals(imageModel.getStatus())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing when no timeout is pending, so it can be called repeatedly.
     */
    public final void cancelTimeout() {
        Handler handler = timeoutHandler;
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    public final void stopVoicePlayer() {
        // Only the TTS is asked to stop. The file player is released by the callers that also need
        // it silent.
        if (ttsPlayer != null) {
            ttsPlayer.requestStop();
            inputHelper.getClass();
        }
    }

    // 文本或图片至少有一个不为空
    public final boolean hasContent(String text) {
        // Content means typed text or any selected image, whatever its upload status.
        return !TextUtils.isEmpty(text) || !selectedImagesList.isEmpty();
    }

    public final void clearMessages() {
        ArrayList messages = messageList;
        // The adapter is notified only when rows were actually removed.
        if (messages != null && messages.size() > 0) {
            messages.clear();
            chatAdapter.notifyDataSetChanged();
        }
    }

    public final void resetInputView() {
        // Despite its name, this clears the reply area: the rendered markdown and the echoed
        // prompt are emptied, their containers hidden, and the copy, like and voice icons removed.
        richTextRenderer.setMarkdown(markdownView, "");
        sendText.setText("");
        maxHeightView.setVisibility(View.INVISIBLE);
        chatTextScroll.setVisibility(View.INVISIBLE);
        zanIcon.setVisibility(View.GONE);
        voiceIcon.setVisibility(View.GONE);
        copyIcon.setVisibility(View.GONE);
    }

    // 显示消息反馈弹窗
    public final void showFeedbackDialog(String messageId) {
        // Feedback needs a server id. An empty id only shows a toast.
        if (TextUtils.isEmpty(messageId)) {
            showToast("消息异常");
            return;
        }
        BottomSheetDialog modalModalType = new BottomSheetDialog(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_feedback_bottom_sheet, null);
        modalModalType.setContentView(view);
        // The sheet's default background is removed. Unlike the anchor sheet, it can still be
        // dragged.
        FrameLayout bottomSheet = modalModalType.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackground(null);
        }
        modalModalType.show();

        TextView feedBack = view.findViewById(R.id.tvYinsiAgree);
        // 逻辑问题
        TextView logicError = view.findViewById(R.id.tvLuoJiError);
        // 功能单一
        TextView fuctionOnly = view.findViewById(R.id.tvFuctionOnly);
        // 不真实
        TextView notTrue = view.findViewById(R.id.tvNotTrue);
        // 没帮助
        TextView notHelp = view.findViewById(R.id.tvNotHelp);
        // 反馈内容
        AIClearableEditText etFeedBack = view.findViewById(R.id.etCFeedBack);
        // 提交按钮
        TextView submitFeedBack = view.findViewById(R.id.tvFeedBack);

        // The five preset reasons share one listener that is given the feedback text field.
        CopyTextClickListener clickListener = new CopyTextClickListener(etFeedBack, 1);
        feedBack.setOnClickListener(clickListener);
        logicError.setOnClickListener(clickListener);
        fuctionOnly.setOnClickListener(clickListener);
        notTrue.setOnClickListener(clickListener);
        notHelp.setOnClickListener(clickListener);

        // The submit button gets the sheet, the text field and the message id.
        submitFeedBack.setOnClickListener(new L_2(this, modalModalType, etFeedBack, messageId, 3));
    }

    // 根据邀请标志显示或隐藏语音开关
    public final void updateVoiceVisibility(boolean flag) {
        // Invite flag "1" shows the voice switch. With flag false the reply's voice icon follows
        // the same rule, and true leaves it as it is.
        if ("1".equalsIgnoreCase(AppSettingsStore.getInstance().getInviteFlag())) {
            voiceSwitchView.setVisibility(View.VISIBLE);
            if (!flag) {
                voiceIcon.setVisibility(View.VISIBLE);
            }
        } else {
            voiceSwitchView.setVisibility(View.GONE);
            if (!flag) {
                voiceIcon.setVisibility(View.GONE);
            }
        }
    }

    // 恢复已保存的会话，没有则创建新会话
    public final void loadConversation() {
        // The stored id decides between restoring and creating. The title comes from MMKV under
        // the user id plus "_lastConversationName", for example "42_lastConversationName", and
        // "会话" is used when that is empty or there is no user.
        String savedConversationId = AppSettingsStore.getInstance().getConversationId();
        AIGetUserInfoRespParam user = AppSettingsStore.getUserInfo();
        String savedName = null;
        if (user != null) {
            String conversationNameKey = user.getUserId() + "_lastConversationName";
            savedName = MMKV.defaultMMKV().decodeString(conversationNameKey);
        }
        // Restoring fetches anchors and the poster only if not yet loaded, and broadcasts the
        // conversation, as the 30 handler does for a new one.
        if (!TextUtils.isEmpty(savedConversationId)) {
            conversationId = savedConversationId;
            setEmptyMode(false);
            if (anchorList == null) {
                fetchAnchorList();
            }
            if (posterText == null) {
                fetchPosterText();
            }
            if (!TextUtils.isEmpty(savedName)) {
                toyNameText.setText(savedName);
            } else {
                toyNameText.setText("会话");
            }
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTag("event_conversation_change");
            eventInfo.setEventInfo(conversationId);
            EventBus.getDefault().post(eventInfo);
            // 历史记录页打开且列表为空时加载历史消息
            if (historyTab.isSelected()) {
                if (messageList != null && messageList.isEmpty()) {
                    refreshAll();
                    fetchChatMessages(conversationId, "", "1");
                }
            }
            return;
        }
        // With no stored id, the server is asked for a conversation. Its id arrives in the 30
        // handler.
        createConversation();
    }

    public final int findMessageIndex(String messageId) {
        int i2 = 0;
        while (i2 < messageList.size()) {
            Message msg = (Message) messageList.get(i2);
            // A linear, case-insensitive search that returns the first match. An empty id, or no
            // match, gives −1.
            if (!TextUtils.isEmpty(messageId) && msg != null && messageId.equalsIgnoreCase(msg.getMessageId())) {
                return i2;
            }
            i2++;
        }
        return -1;
    }
}
