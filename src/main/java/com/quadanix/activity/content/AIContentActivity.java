/*
 * Runs a chat screen for one conversation: it creates or reopens a conversation, pages its stored
 * messages into a list, and sends prompts whose replies stream back over a POST connection keyed
 * by eventSourceName. Server calls go through sendPostMessage with an AIID whose number picks the
 * branch taken in onAnalysisResult or onError, and whose data carries context such as a paging
 * mode, a message id or a held user message. A send adds an assistant placeholder to messages and
 * sets sending, which markSendFailed or resetSendState later clears. Replies can be read aloud by
 * a speech session or from a cached wav file, and picked images start uploading at once. Work
 * posted through mainHandler runs on the main thread, and its queue is emptied in onDestroy.
 */
package com.quadanix.activity.content;

import dispatch.DeferredAction;
import insets.InsetsListener;

import stats.ChatStatistics;

import sheet.DismissClickListener;

import app.dalvitra.DalviTraDialog;

import app.chat.ChatEventListener;
import app.chat.ChatSendRunnable;
import app.chat.ChatStateRunner;
import app.chat.ChatTimesUpdater;
import app.chat.ChatViewCallback;
import app.chat.ContentActionListener;
import app.chat.CopyTextClickListener;
import app.chat.ImagePickCallback;
import app.chat.ImageSelectCallback;
import app.chat.MessageTask;
import app.chat.MessageUpdater;
import app.chat.PermissionCallback;
import app.chat.StopVoiceAnimTask;
import app.chat.UploadCallback;

import app.chat.adapter.ChatMessageAdapter;

import app.delegate.ComponentAdapter;

import app.dialog.AlertDialog;
import app.dialog.AlertDialogBuilder;
import app.dialog.ShareDialog;
import app.dialog.TextWatcherAdapter;

import app.media.AccountNavigator;
import app.media.AppSettingsStore;
import app.media.AudioPlayer;
import app.media.AutoScroller;
import app.media.CosUploader;
import app.media.EventSourceClient;
import app.media.StreamTypingController;
import app.media.TtsSpeechController;

import app.task.PopupHolder;

import app.ui.adapter.MultiTypeAdapter;

import callbacks.ResultDispatcher;

import tasks.MessageLocateTask;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.L_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.n_2;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.activity.bean.AnchorInfo;
import com.quadanix.activity.bean.EventInfo;
import com.quadanix.activity.bean.ImageUploadModel;
import com.quadanix.activity.bean.Message;
import com.quadanix.activity.bean.NVoiceInfo;
import com.quadanix.activity.bean.ToyInfo;
import com.quadanix.activity.lock.MultiActionClickListener;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIAnchorListParam;
import com.quadanix.network.req.AIChatIndexParam;
import com.quadanix.network.req.AIChatMessageCollectParam;
import com.quadanix.network.req.AIChatMessageInfoParam;
import com.quadanix.network.req.AIChatMessagesParam;
import com.quadanix.network.req.AICreateConversationNewParam;
import com.quadanix.network.req.AIGetUserInfoParam;
import com.quadanix.network.req.AIPostetTextParam;
import com.quadanix.network.resp.AIAnchorListRespParam;
import com.quadanix.network.resp.AIChatIndexRespParam;
import com.quadanix.network.resp.AIChatMessageCollectRespParam;
import com.quadanix.network.resp.AIChatMessageInfoRespParam;
import com.quadanix.network.resp.AIChatMessagesRespParam;
import com.quadanix.network.resp.AICreateConversationNewRespParam;
import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.quadanix.network.resp.AIPosterTextRespParam;
import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.r_2;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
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
import com.views.AIClearableEditText;
import com.views.AIWheelView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import speech.AudioToTextHelper;

import io.noties.markwon.Markwon;
import markdown.LinkPlugin;

import heading.HeadingSizePlugin;
import codeblock.CodeBlockPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class AIContentActivity extends BaseActivity {
    public static final int DEFAULT_FLAG;
    /**
     * Request code checked in onActivityResult; any result coming back with it triggers a fresh
     * user-info request so VIP state shown on screen is reloaded.
     */
    private static final int REQUEST_CODE_EVALUATE = 100010;
    public View toyChatView;
    public View topView;
    public TextView toyNameView;
    /**
     * Streaming client for replies; sendMessage opens a connection under eventSourceName, and
     * startNewConversation cancels it by that same name before a new conversation is created.
     */
    public EventSourceClient eventSourceClient;
    public ImageView chatToyImage;
    public CosUploader cosUploader;
    public TextView sendMessageText;
    public ScrollView chatTextScroll;
    public View chatInputView;
    public View chatVoiceView;
    public ImageView copyButton;
    public ImageView zanButton;
    public ImageView voiceButton;
    /**
     * The text and image list of the most recent send, kept so the retry button can resend them
     * with isRetry set, which skips adding a second user bubble.
     */
    public String lastContent;
    public TextView markdownView;
    public List lastImages;
    public View aboveChatTabView;
    /**
     * Id of the assistant message that last failed. markSendFailed and handleStreamError set it; a
     * send that is not a retry clears it, and the retry click uses it to remove or settle that
     * message before resending.
     */
    public String pendingRetryId;
    public View noDataView;
    public Markwon richTextRenderer;
    public TextView addDeviceView;
    /**
     * The assistant message the current send writes into. sendMessage nulls it, then points it at
     * the "pending_" placeholder; handleStreamError, the panel copy, voice and feedback buttons
     * all read it.
     */
    public Message currentMessage;
    public View openVipView;
    public AlertDialog pendingDialog;
    public View vipContinueView;
    public ShareDialog shareDialog;
    public TextView openVipText;
    public ToyInfo toyInfo;
    public TextView vipCountText;
    public TtsSpeechController speechSession;
    public TextView openVipContinueText;
    public AudioPlayer audioPlayer;
    public TextView aiNoteText;
    public ChatStatistics chatStatistics;
    public View noNetworkView;
    public View maxHeightView;
    public ImageView arrowToBottom;
    public LinearLayoutManager historyLayoutManager;
    public RecyclerView imagePreviewList;
    public View chatView;
    public View selectImagesView;
    public StreamTypingController typingController;
    public DalviTraDialog dalviTraDialog;
    public AudioToTextHelper audioToTextHelper;
    public ImageView createConversationButton;
    public SmartRefreshLayout refreshLayout;
    public MultiTypeAdapter imageAdapter;
    public RecyclerView historyList;
    public ChatMessageAdapter chatAdapter;
    public AutoScroller autoScroller;
    public List anchorInfos;
    public AIPosterTextRespParam posterText;
    public EditText inputEdit;
    public ImageView sendButton;
    public ImageView selectImageButton;
    public AlertDialog clearDialog;
    public ProgressBar voiceProgress;
    public View sendProgressContainer;
    public View sendContainer;
    public ImageView voiceIcon;
    public ImageView textIcon;
    public TextView historyTab;
    public TextView voiceSwitchText;
    public TextView shareText;
    public View historyView;
    public View voiceSwitchView;
    public ImageView voiceSwitchIcon;
    public View historyClearView;
    public View shareView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Messages backing the history list; chatAdapter is built over it in findViews, and the paging
     * branches of onAnalysisResult clear, append or prepend to it before notifying the adapter.
     */
    public final ArrayList messages = new ArrayList<>();
    /**
     * When arrowAnimating is true, updateScrollArrow slides the arrow by arrowOffsetFrom minus
     * arrowOffsetTo; otherwise it resets the arrow's translation to zero.
     */
    public boolean arrowAnimating = false;
    public int arrowOffsetFrom = 0;
    public int arrowOffsetTo = 0;
    /**
     * Name under which the streaming connection is opened and cancelled; the connect call in
     * sendMessage and the cancel in startNewConversation need the same value.
     */
    public final String eventSourceName;
    public String conversationId;
    /**
     * Message passed in through the intent bundle. Its conversation id seeds conversationId, its
     * name becomes the title, and its index and id pick the history page to load and the row to
     * scroll to.
     */
    public Message transMessage;
    /**
     * Cleared at the start of each non-held send, so text from a previous reply is not carried
     * into the next one.
     */
    public final StringBuffer inputBuffer;
    /**
     * True from the moment sendMessage opens a stream until resetSendState runs; sendMessage and
     * the resend path of the retry button do nothing while it is set.
     */
    public boolean sending;
    /**
     * Counts message-info polls for one reply. requestMessageInfo raises it before each request
     * and gives up once it passes three; a successful fetch and the retry button set it back to
     * zero.
     */
    public int retryCount;
    /**
     * Row whose voice button was last tapped; it starts at -1, and the stop paths pass it to
     * scrollToPosition alongside the last row.
     */
    public int playingIndex;
    public boolean voiceMode;
    public AIGetUserInfoRespParam userInfo;
    /**
     * True while the list shows a page loaded around transMessage instead of the latest messages.
     * While set, a new send first reloads the latest page and the arrow button requests mode "4"
     * instead of scrolling.
     */
    public boolean replaceHistory;
    public final ArrayList imageModels;
    /**
     * Set true when a send starts and false in onPause.
     */
    public boolean isResumed;
    public final PermissionCallback permissionCallback;
    /**
     * Both are reset at the start of each streamed send, readyToSend to true and sendCancelled to
     * false.
     */
    public boolean readyToSend;
    public boolean sendCancelled;
    public final ChatEventListener chatEventListener;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Field defaults: no conversation yet (empty id, which makes loadConversation create one), no
     * row playing (-1), text input mode, and the latest page shown rather than a jumped-to one.
     */
    public AIContentActivity() {
        eventSourceName = "onlyName_content_act";
        conversationId = "";
        transMessage = null;
        inputBuffer = new StringBuffer();
        sending = false;
        retryCount = 0;
        playingIndex = -1;
        voiceMode = false;
        userInfo = null;
        replaceHistory = false;
        imageModels = new ArrayList<>();
        isResumed = true;
        permissionCallback = new PermissionCallback(this);
        readyToSend = true;
        sendCancelled = false;
        chatEventListener = new ChatEventListener(this);
    }

    /**
     * Whatever thread calls this, the MessageUpdater built from the stream values runs on the main
     * thread through mainHandler; nothing is posted once the activity is finishing.
     */
    public static void postMessageUpdate(AIContentActivity activity, String text, String messageId, boolean isFirst,
            boolean isEnd, boolean closed) {
        if (!activity.isFinishing()) {
            Handler handler = activity.mainHandler;
            if (handler != null) {
                handler.post(new MessageUpdater(activity, closed, messageId, isFirst, isEnd, text, 0));
            }
        }
    }

    /**
     * Returns a "picture_compress" folder under the app cache directory, creating it on first use
     * so later calls find it in place.
     */
    public static String getCompressDir(AIContentActivity activity) {
        File dir = new File(activity.getCacheDir(), "picture_compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Opens the camera for photos or video with the compress engine attached. Picking is allowed
     * while six or fewer images are held; with seven the toast is shown instead. A true result
     * from requestPermissionsIfNeeded ends this call without opening the camera, and the listener
     * built with code 3 is handed to that permission request.
     */
    public static void startCameraPicker(AIContentActivity activity) {
        ArrayList models = activity.imageModels;
        if (models.isEmpty() || models.size() <= 6) {
            if (AccountNavigator.requestPermissionsIfNeeded(activity, true, new ContentActionListener(activity, 3))) {
                return;
            }
            ResultDispatcher listener = new ResultDispatcher(17, activity);
            PictureSelector.create(activity).openCamera(SelectMimeType.ofAll())
                    .setCompressEngine(listener)
                    .forResult(new ImagePickCallback(activity));
            return;
        }
        activity.showToast("图片超过最大可选张数");
    }

    /**
     * Same limit and permission gate as the camera path, with code 2 for the listener. The gallery
     * allows several images per pick, from none up to six, hides the camera tile, and compresses
     * through ImageSelectCallback before the result reaches PermissionCallback.
     */
    public static void startAlbumPicker(AIContentActivity activity) {
        ArrayList models = activity.imageModels;
        if (models.isEmpty() || models.size() <= 6) {
            if (AccountNavigator.requestPermissionsIfNeeded(activity, false,
                    new ContentActionListener(activity, 2))) {
                return;
            }
            PopupHolder style = com.bumptech.glide.d_2.r(activity.getBaseContext());
            PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .setSelectorUIStyle(style)
                    .setImageEngine(AccountNavigator.INSTANCE)
                    .setMaxSelectNum(6)
                    .isDisplayCamera(false)
                    .setMinSelectNum(0)
                    .setSandboxFileEngine(AccountNavigator.defaultFileEngine)
                    .setCompressEngine(new ImageSelectCallback(activity))
                    .forResult(new PermissionCallback(activity));
            return;
        }
        activity.showToast("图片超过最大可选张数");
    }

    /**
     * An empty list only shows a toast and returns. For each picked image a preview model is added
     * to imageAdapter and its upload starts at once; afterwards the preview row is shown if any
     * image is held, and updateInputState swaps the pick button for the send button.
     */
    public static void addSelectedImages(AIContentActivity activity, ArrayList list) {
        if (list != null) {
            if (list.isEmpty()) {
                activity.showToast("未检测到图片");
                return;
            }
        }
        ArrayList models = activity.imageModels;
        ArrayList selected = com.bumptech.glide.d_2.m(list, models);
        for (int i = 0; i < selected.size(); i++) {
            LocalMedia media = (LocalMedia) selected.get(i);
            String imgPath = media.getRealPath();
            // The time and the loop index keep keys distinct within one batch: at time T the third
            // image gets "userChatImage" + T + "2", uploaded as that key followed by
            // "selectImage.png".
            String uploadKey = "userChatImage" + new Date().getTime() + i;
            // The compressed file is uploaded; the real path is the fallback when it is empty.
            String uploadPath = media.getCompressPath();
            if (TextUtils.isEmpty(uploadPath)) {
                uploadPath = media.getRealPath();
            }
            ImageUploadModel model = new ImageUploadModel();
            model.setLocalPath(uploadPath);
            // The picked media is kept, so a later pick leaves out what is already held.
            model.setLocalMedia(media);
            // Each model starts at progress 0 with status "1" and type 1; UploadCallback receives
            // the model so it can update that same entry as the upload runs.
            model.setProgress(0);
            model.setStatus("1");
            model.setModelType(1);
            activity.imageAdapter.addImage(model);
            activity.imageAdapter.notifyDataSetChanged();
            activity.cosUploader.uploadFile(uploadPath,
                    uploadKey + "selectImage.png",
                    new UploadCallback(activity, model, 0));
        }
        if (!models.isEmpty()) {
            activity.selectImagesView.setVisibility(View.VISIBLE);
        }
        activity.updateInputState();
    }

    /**
     * Collects uploaded image URLs for a send. Only type-1 models with a non-empty update URL
     * count, so of three images where one has no URL yet, two URLs come back; null or empty input
     * gives an empty list.
     */
    public static ArrayList toPathList(ArrayList imageModels) {
        ArrayList imageUrls = new ArrayList<>();
        if (imageModels != null && !imageModels.isEmpty()) {
            for (int i = 0; i < imageModels.size(); i++) {
                ImageUploadModel model = (ImageUploadModel) imageModels.get(i);
                if (model.getModelType() == 1 && !TextUtils.isEmpty(model.getUpdateUrl())) {
                    imageUrls.add(model.getUpdateUrl());
                }
            }
        }
        return imageUrls;
    }

    /**
     * Animates translationY from its current value to -(from - to) over 60 ms; with from 120 and
     * to 40 the view ends 80 pixels above its resting place. A null view is ignored.
     */
    public static void slideFrom(View view, int fromTranslationY, int toTranslationY) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -(fromTranslationY - toTranslationY));
        animator.setDuration(60L);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Undoes slideFrom by animating translationY back to 0 over the same 60 ms with a linear
     * curve.
     */
    public static void resetSlide(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0.0F);
        animator.setDuration(60L);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Refreshes only the row holding that id; an empty id or one the adapter cannot find changes
     * nothing.
     */
    public final void notifyMessageChanged(String messageId) {
        if (chatAdapter != null && !TextUtils.isEmpty(messageId)) {
            int position = chatAdapter.indexOfMessage(messageId);
            if (position >= 0) {
                chatAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Decides which message shows the stream failure, always with fail type 2. With a current
     * reply id, that reply is marked failed. With none, an existing pendingRetryId is marked
     * instead; if there is neither, a local assistant message is appended that can be retried and
     * the send UI is reset. The speech cache for the reply id is dropped and speech is stopped
     * first.
     */
    public final void handleStreamError() {
        Message message = currentMessage;
        String messageId = message != null ? message.getMessageId() : "";
        if (speechSession != null && !TextUtils.isEmpty(messageId)) {
            speechSession.deleteCachedAudio(messageId);
        }
        stopSpeech();
        if (TextUtils.isEmpty(messageId)) {
            if (!TextUtils.isEmpty(pendingRetryId)) {
                markSendFailed(2, pendingRetryId);
                return;
            }
            // No reply was started: show a local failure message that can be retried
            Message failMessage = new Message();
            failMessage.setNewMsg(true);
            failMessage.setRole("assistant");
            failMessage.setMessageId("fail_" + System.currentTimeMillis());
            failMessage.setContent("网络异常，生成失败");
            failMessage.setDisplayedContent("网络异常，生成失败");
            failMessage.setMsgIsEnd(true);
            failMessage.setNeedRetry(true);
            failMessage.setFailType(2);
            // Recording the local message as pendingRetryId lets the retry click find and remove
            // or settle it before resending.
            pendingRetryId = failMessage.getMessageId();
            messages.add(failMessage);
            chatAdapter.notifyItemInserted(messages.size() - 1);
            resetSendState();
            return;
        }
        markSendFailed(2, messageId);
    }

    /**
     * Empty text plays nothing. The voice file is named from the message id and the speech
     * session's voice name, as the session saves it, so each reply has one cached file per voice.
     */
    public final void playTextVoice(View view, String text, String messageId, boolean isRobot) {
        if (!TextUtils.isEmpty(text)) {
            // Cache lookup path: folder "user/textToVoices" and the file built from the message id
            // plus the session voice name.
            File folder = AccountNavigator.getDir(this, "user", "textToVoices");
            File file = new File(folder, messageId + speechSession.voiceName + ".wav");
            // A cached voice file is played directly
            if (AccountNavigator.fileExists(file.getPath())) {
                stopSpeech();
                audioPlayer.release();
                audioPlayer.listener = new r_2(this, isRobot, messageId, view, 1);
                audioPlayer.play(file);
                return;
            }
            // No cached file: stop both players, refresh the last playing row, then restart the
            // session on this message id with chatEventListener as its sink. The text is only
            // spoken while the voice switch is not selected, that is while voice is on.
            audioPlayer.release();
            stopSpeech();
            scrollToPosition(playingIndex);
            speechSession.cancel();
            speechSession.eventSink = chatEventListener;
            speechSession.speakSegment(messageId);
            if (!voiceSwitchText.isSelected() && !TextUtils.isEmpty(text)) {
                if (speechSession != null) {
                    speechSession.speak(text);
                }
            }
            if (speechSession != null) {
                speechSession.reset();
                chatStatistics.getClass();
            }
        }
    }

    /**
     * The send button and the image-pick button take turns: with no held image and empty input
     * only the pick button shows, otherwise only the send button.
     */
    public final void updateInputState() {
        if (imageModels.isEmpty() && TextUtils.isEmpty(inputEdit.getEditableText().toString())) {
            sendContainer.setVisibility(View.GONE);
            selectImageButton.setVisibility(View.VISIBLE);
            return;
        }
        sendContainer.setVisibility(View.VISIBLE);
        selectImageButton.setVisibility(View.GONE);
    }

    /**
     * Empties the preview adapter's items and the input text, hides the preview row and then
     * recomputes which of send and pick buttons is shown.
     */
    public final void clearImages() {
        ((ArrayList) imageAdapter.items).clear();
        imageAdapter.notifyDataSetChanged();
        inputEdit.setText("");
        selectImagesView.setVisibility(View.GONE);
        updateInputState();
    }

    /**
     * Undoes the busy state sendMessage sets: the spinners go, the send button returns and sending
     * is cleared so the next send is accepted.
     */
    public final void resetSendState() {
        sendProgressContainer.setVisibility(View.INVISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        sending = false;
        voiceProgress.setVisibility(View.GONE);
    }

    /**
     * Request id 26 with data false, so its result handler does not hide a loading indicator; the
     * anchor list it returns feeds the share sheet.
     */
    public final void requestAnchorList() {
        AIAnchorListParam param = new AIAnchorListParam();
        String url = AIServiceInterface.ANCHOR_LIST;
        AIRequest request = new AIRequest(url, param);
        sendPostMessage(new AIID(26, false), url, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request),
                AIAnchorListRespParam.class);
    }

    /**
     * Shows a loading indicator first; request id 30 is hidden again by both its result and its
     * error handler.
     */
    public final void createConversation() {
        showLoading("正在创建会话");
        AICreateConversationNewParam param = new AICreateConversationNewParam();
        String url = AIServiceInterface.CREAT_CONVERSATION_NEW;
        AIRequest request = new AIRequest(url, param);
        sendPostMessage(new AIID(30), url, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request),
                AICreateConversationNewRespParam.class);
    }

    /**
     * Request id 9 with data false, so no loading indicator is hidden when it returns; the result
     * is saved and updates the VIP state.
     */
    public final void requestUserInfo() {
        AIGetUserInfoParam param = new AIGetUserInfoParam();
        String url = AIServiceInterface.GET_USERID;
        AIRequest request = new AIRequest(url, param);
        sendPostMessage(new AIID(9, false), url, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request),
                AIGetUserInfoRespParam.class);
    }

    /**
     * Fetches a page of ten messages with request id 38. The refresh string rides on the AIID and
     * picks how onAnalysisResult merges the page: "1" replaces the list, "2" prepends an older
     * page while skipping overlap, "3" appends, "4" replaces a jumped-to page with the latest, and
     * any other value prepends. An empty index with type "0" is how every caller here asks for the
     * latest page.
     */
    public final void requestMessages(String conversationId, String index, String direction, String refresh) {
        AIChatMessagesParam param = new AIChatMessagesParam();
        param.setConversationId(conversationId);
        param.setIndex(index);
        param.setLimit("10");
        param.setType(direction);
        String url = AIServiceInterface.CHAT_MESSAGES;
        AIRequest request = new AIRequest(url, param);
        sendPostMessage(new AIID(38, refresh), url, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request),
                AIChatMessagesRespParam.class);
    }

    /**
     * Request id 27 with data false; the returned text becomes the share dialog description.
     */
    public final void requestPosterText() {
        AIPostetTextParam param = new AIPostetTextParam();
        String url = AIServiceInterface.POSTER_TEXT;
        AIRequest request = new AIRequest(url, param);
        sendPostMessage(new AIID(27, false), url, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request),
                AIPosterTextRespParam.class);
    }

    /**
     * Ignored while a send is running or when there is neither text nor an image. Otherwise the
     * content is saved for retry, the reply panel and list get a user bubble (not on retry) and an
     * empty assistant placeholder, and a streamed POST is opened whose callbacks go to
     * ResultDispatcher.
     */
    public final void sendMessage(String msg, List images, boolean isRetry) {
        if (!sending && (!TextUtils.isEmpty(msg) || images != null && !images.isEmpty())) {
            lastContent = msg;
            lastImages = images;
            if (!isRetry) {
                pendingRetryId = null;
            }
            // The list shows an older page: load the latest records before sending
            if (!isRetry && replaceHistory) {
                Message msgItem = new Message();
                msgItem.setNewMsg(true);
                msgItem.setContent(msg);
                msgItem.setRole("user");
                msgItem.setImages(images);
                showLoading("正在请求最新记录");
                String convId = conversationId;
                AIChatMessagesParam param = new AIChatMessagesParam();
                param.setConversationId(convId);
                param.setIndex("");
                param.setLimit("10");
                param.setType("0");
                String url = AIServiceInterface.CHAT_MESSAGES;
                AIRequest request = new AIRequest(url, param);
                sendPostMessage(new AIID(38, msgItem), url, EncryptValue.Encrypt.VID,
                        AINetworkProxy.getMsgFromRequest(request), AIChatMessagesRespParam.class);
                return;
            }
            inputBuffer.delete(0, inputBuffer.length());
            currentMessage = null;
            markdownView.setText("");
            // Stops any reply audio or speech before a new answer starts, refreshing the last
            // playing row and the last row.
            if (audioPlayer != null && speechSession != null) {
                audioPlayer.release();
                stopSpeech();
                scrollToPosition(playingIndex);
                scrollToPosition(messages.size() - 1);
                stopVoiceAnim();
            }
            // With the voice switch not selected (voice on), the speech session is cancelled and
            // reattached to chatEventListener so it can speak the new reply.
            if (!voiceSwitchText.isSelected()) {
                speechSession.cancel();
                speechSession.eventSink = chatEventListener;
            }
            sendProgressContainer.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.INVISIBLE);
            voiceProgress.setVisibility(View.VISIBLE);
            zanButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(msg)) {
                sendMessageText.setText(msg);
                maxHeightView.setVisibility(View.VISIBLE);
            }
            JSONArray imageArray = new JSONArray();
            if (images != null && !images.isEmpty()) {
                for (int i = 0; i < images.size(); i++) {
                    imageArray.put(images.get(i));
                }
            }
            // A retry reuses the user bubble already shown, so only a first send adds one.
            if (!isRetry) {
                Message msgItem = new Message();
                msgItem.setNewMsg(true);
                msgItem.setContent(msg);
                msgItem.setRole("user");
                msgItem.setImages(images);
                ArrayList adapterMessages = chatAdapter.messages;
                adapterMessages.add(msgItem);
                chatAdapter.notifyItemInserted(adapterMessages.size() - 1);
                if (autoScroller != null) {
                    historyList.postDelayed(new ChatStateRunner(this, 1), 120L);
                }
            }
            // Placeholder for the assistant reply, filled in by the stream
            Message msgItem = new Message();
            msgItem.setNewMsg(true);
            msgItem.setRole("assistant");
            // The "pending_" id plus time gives the placeholder a non-empty id, so
            // handleStreamError and markSendFailed can find it before any server id is known.
            msgItem.setMessageId("pending_" + System.currentTimeMillis());
            msgItem.setContent("");
            msgItem.setMsgIsEnd(false);
            currentMessage = msgItem;
            messages.add(msgItem);
            chatAdapter.notifyItemInserted(messages.size() - 1);
            sending = true;
            // Request body: prompt and conversation id always, images only when at least one is
            // given, and roleId only when the cached toy has role info. The header object is sent
            // empty.
            JSONObject body = new JSONObject();
            JSONObject headers = new JSONObject();
            try {
                body.put("prompt", msg);
                body.put("conversationId", conversationId);
                if (imageArray.length() > 0) {
                    body.put("images", imageArray);
                }
                if (toyInfo != null && toyInfo.getRoleInfo() != null) {
                    body.put("roleId", toyInfo.getRoleInfo().getRoleId());
                }
            } catch (Exception e) {
            }
            readyToSend = true;
            sendCancelled = false;
            chatStatistics.getClass();
            isResumed = true;
            String url = AIServiceInterface.TOY_CREATE_CHAT;
            eventSourceClient.connect(eventSourceName, "POST", url, body, headers, new ResultDispatcher(this), true);
        }
    }

    /**
     * The ChatTimesUpdater built from these values runs on the main thread; a count of -1 is what
     * the callers in this file pass. When userNeedUpdate is true a user-info request follows.
     */
    public final void updateVipState(boolean updateCount, boolean isVip, int count, boolean userNeedUpdate,
            boolean isStopAnim) {
        if (!isFinishing()) {
            Handler handler = mainHandler;
            if (handler != null) {
                handler.post(new ChatTimesUpdater(this, updateCount, isVip, isStopAnim, count, 0));
                if (userNeedUpdate) {
                    requestUserInfo();
                }
            }
        }
    }

    /**
     * True hides everything but the no-network view. False hides both placeholders, refreshes VIP
     * state, and shows the history list or the toy chat panel according to the history tab, plus
     * the top bar, tab row and note text.
     */
    public final void setNoNetworkVisible(boolean show) {
        if (show) {
            noNetworkView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            chatInputView.setVisibility(View.GONE);
            chatVoiceView.setVisibility(View.GONE);
            openVipView.setVisibility(View.GONE);
            toyChatView.setVisibility(View.GONE);
            aboveChatTabView.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
            aiNoteText.setVisibility(View.GONE);
            return;
        }
        noDataView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        updateVipState(true, false, -1, false, false);
        if (historyTab.isSelected()) {
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            toyChatView.setVisibility(View.VISIBLE);
        }
        topView.setVisibility(View.VISIBLE);
        aboveChatTabView.setVisibility(View.VISIBLE);
        aiNoteText.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the reply as failed and retryable, ends it, and stores its id as pendingRetryId, then
     * stops typing and resets the send UI. Fail type 1 leads the retry button to poll the reply
     * again; any other type resends the last prompt. An unknown id returns without changing
     * anything.
     */
    public final void markSendFailed(int failType, String messageId) {
        Message message = chatAdapter.findMessage(messageId);
        if (message == null) {
            return;
        }
        message.setNeedRetry(true);
        message.setFailType(failType);
        message.setMsgIsEnd(true);
        pendingRetryId = messageId;
        notifyMessageChanged(messageId);
        if (typingController != null) {
            typingController.stopTyping();
        }
        resetSendState();
    }

    /**
     * At most three polls per reply: starting from 0 the counter reaches 1, 2 and 3 on the
     * requests, and the fourth call makes it 4, which marks the reply failed with type 1.
     */
    public final void requestMessageInfo(String messageId) {
        // Give up after three polls
        if (++retryCount > 3) {
            markSendFailed(1, messageId);
            return;
        }
        AIChatMessageInfoParam param = new AIChatMessageInfoParam();
        param.setMessageId(messageId);
        String url = AIServiceInterface.TOY_CHAT_MESSAGE_INFO;
        AIRequest request = new AIRequest(url, param);
        // Request id 41 carries the message id, so both result and error handlers know which reply
        // to update or poll again.
        sendPostMessage(new AIID(41, messageId), url, EncryptValue.Encrypt.VID,
                AINetworkProxy.getMsgFromRequest(request), AIChatMessageInfoRespParam.class);
    }

    /**
     * Posts MessageTask with this position and mode 1 to the main thread; the callers pass
     * playingIndex, which may still be -1, or the last index. Nothing is posted while finishing.
     */
    public final void scrollToPosition(int position) {
        if (!isFinishing()) {
            Handler handler = mainHandler;
            if (handler != null) {
                handler.post(new MessageTask(this, position, 1));
            }
        }
    }

    public final void stopVoiceAnim() {
        postStopVoiceAnim(voiceButton);
    }

    /**
     * The StopVoiceAnimTask for the given view is run through mainHandler, so callers on any
     * thread can use it; skipped once finishing.
     */
    public final void postStopVoiceAnim(View view) {
        if (!isFinishing()) {
            Handler handler = mainHandler;
            if (handler != null) {
                handler.post(new StopVoiceAnimTask(view, 0));
            }
        }
    }

    /**
     * A list that cannot scroll further down counts as at the bottom: the arrow fades to
     * transparent over 200 ms and DeferredAction runs afterwards. Otherwise the arrow is made
     * fully visible at once, either slid by the stored offsets or reset in place, and then faded
     * to full alpha.
     */
    public final void updateScrollArrow() {
        boolean atBottom = historyList != null && !historyList.canScrollVertically(1);
        if (atBottom) {
            arrowToBottom.clearAnimation();
            arrowToBottom.animate()
                    .alpha(0.0F)
                    .setDuration(200L)
                    .withEndAction(new DeferredAction(19, this))
                    .start();
            return;
        }
        arrowToBottom.clearAnimation();
        arrowToBottom.setAlpha(1.0F);
        arrowToBottom.setVisibility(View.VISIBLE);
        if (arrowAnimating) {
            slideFrom(arrowToBottom, arrowOffsetFrom, arrowOffsetTo);
        } else {
            arrowToBottom.setTranslationY(0.0F);
        }
        arrowToBottom.animate()
                .alpha(1.0F)
                .setDuration(200L)
                .start();
    }

    /**
     * Shows one input panel at a time; the icon left visible is the one that switches back to the
     * other mode.
     */
    public final void setVoiceMode(boolean voice) {
        if (!voice) {
            chatInputView.setVisibility(View.VISIBLE);
            chatVoiceView.setVisibility(View.GONE);
            textIcon.setVisibility(View.GONE);
            voiceIcon.setVisibility(View.VISIBLE);
            voiceMode = false;
            return;
        }
        chatInputView.setVisibility(View.GONE);
        chatVoiceView.setVisibility(View.VISIBLE);
        textIcon.setVisibility(View.VISIBLE);
        voiceIcon.setVisibility(View.GONE);
        voiceMode = true;
    }

    @Override
    public final void findViews() {
        super.findViews();
        historyList = findViewById(R.id.rvHistory);
        refreshLayout = findViewById(R.id.ptr_frame_layout);
        topView = findViewById(R.id.llTop);
        ImageView toyImage = findViewById(R.id.ivToy);
        toyNameView = findViewById(R.id.tvToyName);
        chatToyImage = findViewById(R.id.ivChatToy);
        createConversationButton = findViewById(R.id.ivCreateConversation);
        inputEdit = findViewById(R.id.input_message);
        TextView voiceText = findViewById(R.id.tvVoice);
        voiceIcon = findViewById(R.id.iv_voice);
        textIcon = findViewById(R.id.iv_Text);
        historyTab = findViewById(R.id.tvHistory);
        voiceSwitchText = findViewById(R.id.tvVoiceSwitch);
        historyView = findViewById(R.id.llHistory);
        historyClearView = findViewById(R.id.llHistoryClear);
        voiceSwitchView = findViewById(R.id.llVoiceSwitch);
        voiceSwitchIcon = findViewById(R.id.ivVoiceSwitch);
        shareView = findViewById(R.id.llToShare);
        shareText = findViewById(R.id.tvToShare);
        toyChatView = findViewById(R.id.llToyChat);
        chatView = findViewById(R.id.llChat);
        sendMessageText = findViewById(R.id.tv_chat_send_message);
        ProgressBar sendProgressBar = findViewById(R.id.pbSend);
        voiceProgress = findViewById(R.id.pbVoiceSend);
        sendProgressContainer = findViewById(R.id.flPbSend);
        sendContainer = findViewById(R.id.flSendContainer);
        chatTextScroll = findViewById(R.id.sv_chat_text);
        chatInputView = findViewById(R.id.llChatInput);
        chatVoiceView = findViewById(R.id.llChatVoice);
        openVipView = findViewById(R.id.rlChatOpenVip);
        vipContinueView = findViewById(R.id.llChatVipConti);
        copyButton = findViewById(R.id.iv_chat_copy);
        voiceButton = findViewById(R.id.iv_chat_voice);
        zanButton = findViewById(R.id.iv_chat_zan);
        aboveChatTabView = findViewById(R.id.llAboveChatTab);
        TextView tipText = findViewById(R.id.tvTouchNote);
        noDataView = findViewById(R.id.rlHomeNoData);
        addDeviceView = findViewById(R.id.tvHomdAddDevice);
        noNetworkView = findViewById(R.id.llNoNetWork);
        openVipText = findViewById(R.id.tvChatOpenVip);
        vipCountText = findViewById(R.id.tvChatVipCount);
        openVipContinueText = findViewById(R.id.tvOpenVipConti);
        aiNoteText = findViewById(R.id.tvAINote);
        markdownView = findViewById(R.id.markdown_view);
        maxHeightView = findViewById(R.id.svMaxHeight);
        arrowToBottom = findViewById(R.id.ivArrowTOBottom);
        sendButton = findViewById(R.id.iv_send);
        selectImageButton = findViewById(R.id.ivSelectImage);
        createConversationButton.setOnClickListener(this);
        arrowToBottom.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        voiceSwitchText.setOnClickListener(this);
        historyView.setOnClickListener(this);
        historyClearView.setOnClickListener(this);
        voiceSwitchView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        historyTab.setSelected(false);
        historyView.setSelected(false);
        // typingController does not exist yet here, so this call only sets the switch views from
        // the stored setting.
        updateVoiceSwitch(AppSettingsStore.getInstance().isVoiceEnabled());
        shareText.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        textIcon.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        zanButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        addDeviceView.setOnClickListener(this);
        noNetworkView.setOnClickListener(this);
        openVipText.setOnClickListener(this);
        openVipContinueText.setOnClickListener(this);
        selectImageButton.setOnClickListener(this);
        eventSourceClient = new EventSourceClient(getApplicationContext());
        cosUploader = new CosUploader(this);
        // Messages run top to bottom with newest last, so appending puts a row at the bottom and
        // prepending puts older pages at the top.
        historyLayoutManager = new LinearLayoutManager(this);
        historyLayoutManager.setStackFromEnd(false);
        historyLayoutManager.setReverseLayout(false);
        historyList.setLayoutManager(historyLayoutManager);
        chatAdapter = new ChatMessageAdapter(messages, this, this);
        historyList.setAdapter(chatAdapter);
        historyList.setItemViewCacheSize(20);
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
        Object cache = null;
        // Item animations are off, so the many notifyItemChanged calls during typing redraw rows
        // without animating them.
        historyList.setItemAnimator(null);
        autoScroller = new AutoScroller(historyList, chatAdapter);
        historyList.addOnScrollListener(new n_2(2, this));
        chatAdapter.registerAdapterDataObserver(new androidx.viewpager2.adapter.c_2(1, this));
        typingController = new StreamTypingController(chatAdapter);
        typingController.setSpeed(5);
        typingController.callback = new ChatViewCallback(this);
        // Markdown renderer for the reply panel; the six heading sizes apply to levels one through
        // six, from 20 down to 12.
        richTextRenderer = Markwon.builder(this)
                .usePlugin(new CodeBlockPlugin())
                .usePlugin(new LinkPlugin())
                .usePlugin(new HeadingSizePlugin(new float[]{20.0F, 18.0F, 16.0F, 14.0F, 13.0F, 12.0F}))
                .build();
        MaterialHeader header = new MaterialHeader(this, null);
        int[] colors = {-7829368, -7829368, -7829368};
        header.setColorSchemeColors(colors);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new ImageSelectCallback(this));
        refreshLayout.setOnLoadMoreListener(new ChatViewCallback(this));
        inputEdit.addTextChangedListener(new TextWatcherAdapter(1, this));
        sendButton.setOnClickListener(new MultiActionClickListener(9, this));
        speechSession = new TtsSpeechController(this);
        audioPlayer = new AudioPlayer();
        chatStatistics = new ChatStatistics();
        audioToTextHelper = new AudioToTextHelper(this, permissionCallback);
        RequestOptions arrowOptions = new RequestOptions().transform(new CircleCrop())
                .error(R.mipmap.arrow_to_down).placeholder(R.mipmap.arrow_to_down);
        Glide.with(this).load(R.mipmap.arrow_to_down).apply(arrowOptions).into(arrowToBottom);
        userInfo = AppSettingsStore.getInstance().getUserInfo();
        historyTab.setSelected(true);
        historyTab.setText("历史记录");
        historyView.setSelected(true);
        toyChatView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        requestUserInfo();
        updateInviteVisibility(true);
        // The shared cache may be absent; the toy info is only used when the stored value really
        // is a ToyInfo.
        ConcurrentHashMap dataCache = (ConcurrentHashMap) AppSettingsStore.getInstance().cache;
        if (dataCache != null) {
            cache = dataCache.get("key_data_cache_using_toyInfo");
        }
        if (cache != null && cache instanceof ToyInfo) {
            toyInfo = (ToyInfo) cache;
            NVoiceInfo nVoiceInfo = toyInfo.getnVoiceInfo();
            if (nVoiceInfo != null) {
                String audioId = nVoiceInfo.getAudioId();
                String fastAudioId = nVoiceInfo.getFastAudioId();
                nVoiceInfo.getType();
                speechSession.enqueueSpeech(audioId, fastAudioId);
            }
            String image = toyInfo != null ? toyInfo.getImage() : "";
            RequestOptions imageOptions = new RequestOptions().placeholder(R.mipmap.ip_big);
            Glide.with(this).load(image).apply(imageOptions).into(chatToyImage);
        }
        // A message passed in by the caller picks which conversation opens; without one,
        // conversationId stays empty and loadConversation creates a new conversation.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extra = intent.getBundleExtra("key_bundle");
            if (extra != null) {
                Message message = (Message) extra.getSerializable("key_trans_message_info");
                transMessage = message;
                if (message != null) {
                    conversationId = message.getConversationId();
                }
            }
        }
        loadConversation();
        if (toyInfo != null) {
            NVoiceInfo nVoiceInfo = toyInfo.getnVoiceInfo();
            if (nVoiceInfo != null) {
                String audioId = nVoiceInfo.getAudioId();
                String fastAudioId = nVoiceInfo.getFastAudioId();
                nVoiceInfo.getType();
                speechSession.enqueueSpeech(audioId, fastAudioId);
            }
        }
        String imageUrl = toyInfo != null ? toyInfo.getImage() : "";
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ip_big);
        Glide.with(this).load(imageUrl).apply(requestOptions).into(chatToyImage);
        // The dialog is built once and reused; its listener is replaced on every call.
        if (dalviTraDialog == null) {
            dalviTraDialog = new DalviTraDialog(this);
        }
        dalviTraDialog.listener = new ChatEventListener(this);
        chatVoiceView.setOnTouchListener(new com.google.android.material.textfield.h_2(3, this));
        selectImagesView = findViewById(R.id.llSelectImages);
        imagePreviewList = findViewById(R.id.rvImagePreview);
        LinearLayoutManager previewLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        imagePreviewList.setLayoutManager(previewLayoutManager);
        imageAdapter = new MultiTypeAdapter(imageModels, new ImageSelectCallback(this));
        imagePreviewList.setAdapter(imageAdapter);
    }

    @Override
    public final void initViews() {
        super.initViews();
        EdgeToEdge.enable(this);
        View contentView = findViewById(R.id.rlActivityContent);
        if (contentView != null) {
            InsetsListener insetsListener = new InsetsListener(9, this);
            ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsListener);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Selected state on the switch views means voice off, so enabled true clears selection and
     * shows the "on" label. The typing controller receives the same flag when it exists.
     */
    public final void updateVoiceSwitch(boolean enabled) {
        TextView switchText = voiceSwitchText;
        if (switchText != null) {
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
        StreamTypingController controller = typingController;
        if (controller != null) {
            controller.voiceEnabled = enabled;
        }
    }

    /**
     * Action 0 starts speech recognition and the dialog's timeout; action 1 stops recognition;
     * other values do nothing.
     */
    public final void handleVoiceAction(int action) {
        if (action == 0) {
            AudioToTextHelper helper = audioToTextHelper;
            if (helper != null) {
                helper.startListening();
            }
            DalviTraDialog dialog = dalviTraDialog;
            if (dialog != null) {
                dialog.startTimeout();
                return;
            }
        } else if (action == 1) {
            AudioToTextHelper helper = audioToTextHelper;
            if (helper != null) {
                helper.stopListening();
            }
        }
    }

    /**
     * True for an empty list. Any type-1 model whose status is not "2" makes it false.
     */
    public final boolean allImagesUploaded() {
        for (int i = 0; i < imageModels.size(); i++) {
            ImageUploadModel model = (ImageUploadModel) imageModels.get(i);
            if (model != null && model.getModelType() == 1 && !"2".equals(model.getStatus())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the speech session to stop; does nothing if the session was never created.
     */
    public final void stopSpeech() {
        TtsSpeechController session = speechSession;
        if (session != null) {
            session.requestStop();
            chatStatistics.getClass();
        }
    }

    /**
     * A send is possible with text or with at least one held image model.
     */
    public final boolean canSend(String text) {
        return !TextUtils.isEmpty(text) || !imageModels.isEmpty();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EVALUATE) {
            requestUserInfo();
        }
    }

    @Override
    public final void onAnalysisResult(AIID id, AIAnalysisResult result) {
        super.onAnalysisResult(id, result);
        // Conversation created: a new id, or one differing from the current, resets the list and
        // reply panel and forces the anchor list to be fetched again; the same id keeps them.
        // History is loaded only when its tab is selected and the list is empty.
        if (id.getID() == 30) {
            hideLoading();
            if (result != null) {
                AICreateConversationNewRespParam conversationResp =
                        (AICreateConversationNewRespParam) result.getResult(AICreateConversationNewRespParam.class);
                if (conversationResp != null) {
                    if (TextUtils.isEmpty(conversationId)
                            || !conversationId.equalsIgnoreCase(conversationResp.getConversationId())) {
                        conversationId = conversationResp.getConversationId();
                        clearMessages();
                        clearChatPanel();
                        anchorInfos = null;
                    }
                    if (historyTab.isSelected() && messages.isEmpty()) {
                        showLoading();
                        requestMessages(conversationId, "", "0", "1");
                    }
                    setNoNetworkVisible(false);
                    if (anchorInfos == null) {
                        requestAnchorList();
                    }
                    if (posterText == null) {
                        requestPosterText();
                    }
                    toyNameView.setText("会话");
                    return;
                }
            }
        } else if (id.getID() == 38) {
            // A Message as data means sendMessage asked for the latest page before sending: the
            // list is replaced, load-more is turned off because this is the newest page, and the
            // held message is posted to MessageLocateTask once the list has laid out.
            Object data = id.getData();
            if (data instanceof Message) {
                hideLoading();
                Message pendingMessage = (Message) data;
                AIChatMessagesRespParam messagesResp =
                        (AIChatMessagesRespParam) result.getResult(AIChatMessagesRespParam.class);
                if (messagesResp != null && messagesResp.getMessageInfos() != null) {
                    refreshLayout.setEnableLoadMore(false);
                    if (replaceHistory) {
                        replaceHistory = false;
                        messages.clear();
                    }
                    messages.addAll(messagesResp.getMessageInfos());
                    chatAdapter.notifyDataSetChanged();
                    historyList.post(new MessageLocateTask(this, pendingMessage, 14, false));
                    return;
                }
            } else {
                // Mode "1" and "4" came with a loading indicator, so both end the refresh and hide
                // it; "3" ends load-more and other modes end the refresh.
                String refreshType = (String) id.getData();
                if (!"1".equalsIgnoreCase(refreshType) && !"4".equalsIgnoreCase(refreshType)) {
                    if (refreshLayout != null) {
                        if ("3".equalsIgnoreCase(refreshType)) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    hideLoading();
                }
                if (result != null) {
                    AIChatMessagesRespParam messagesResp =
                            (AIChatMessagesRespParam) result.getResult(AIChatMessagesRespParam.class);
                    if (messagesResp != null && messagesResp.getMessageInfos() != null) {
                        if ("1".equalsIgnoreCase(refreshType)) {
                            messages.clear();
                            messages.addAll(messagesResp.getMessageInfos());
                            chatAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Mode "2" merges an older page. Each local message is compared with each
                        // fetched one from the end: equal ids add to matchCount, and a user
                        // message with the same text also counts when the messages after both
                        // share an id, in which case the local one takes the fetched id and index.
                        if ("2".equalsIgnoreCase(refreshType)) {
                            if (messagesResp.getMessageInfos() != null && messagesResp.getMessageInfos().isEmpty()) {
                                showToast("没有更多数据");
                                return;
                            }
                            // Merge an older page, counting messages that are already shown
                            int insertIndex = messages.size() - 1;
                            boolean foundMatch = false;
                            int matchCount = 0;
                            for (; insertIndex >= 0; insertIndex--) {
                                Message localMsg = (Message) messages.get(insertIndex);
                                for (int matchIndex = messagesResp.getMessageInfos().size() - 1; matchIndex >= 0; matchIndex--) {
                                    Message newMsg = (Message) messagesResp.getMessageInfos().get(matchIndex);
                                    if (!TextUtils.isEmpty(localMsg.getMessageId())
                                            && localMsg.getMessageId().equalsIgnoreCase(newMsg.getMessageId())) {
                                        matchCount++;
                                        foundMatch = true;
                                    }
                                    if ("user".equalsIgnoreCase(localMsg.getRole())
                                            && "user".equalsIgnoreCase(newMsg.getRole())
                                            && !TextUtils.isEmpty(localMsg.getContent())
                                            && !TextUtils.isEmpty(newMsg.getContent())
                                            && localMsg.getContent().equalsIgnoreCase(newMsg.getContent())) {
                                        int nextLocal = insertIndex + 1;
                                        int nextNew = matchIndex + 1;
                                        if (nextLocal < messages.size() && nextNew < messagesResp.getMessageInfos().size()) {
                                            Message nextLocalMsg = (Message) messages.get(nextLocal);
                                            Message nextNewMsg = (Message) messagesResp.getMessageInfos().get(nextNew);
                                            if (nextLocalMsg != null && nextNewMsg != null
                                                    && !TextUtils.isEmpty(nextLocalMsg.getMessageId())
                                                    && nextLocalMsg.getMessageId().equalsIgnoreCase(nextNewMsg.getMessageId())) {
                                                matchCount++;
                                                localMsg.setMessageId(newMsg.getMessageId());
                                                localMsg.setIndex(newMsg.getIndex());
                                                newMsg.getMessageId();
                                            }
                                        }
                                    }
                                }
                            }
                            if (foundMatch) {
                                // With 10 fetched and 4 matches, newItemsCount is 10 - 4 + 1 = 7
                                // and the first seven are prepended. A result of 0, or one not
                                // smaller than the page size, prepends nothing and only refreshes
                                // the list.
                                int newItemsCount = messagesResp.getMessageInfos().size() - matchCount + 1;
                                if (newItemsCount > 0 && newItemsCount < messagesResp.getMessageInfos().size()) {
                                    messages.addAll(0, messagesResp.getMessageInfos().subList(0, newItemsCount));
                                }
                                chatAdapter.notifyDataSetChanged();
                                return;
                            }
                            // No shared id at all: the whole page is put before the current
                            // messages.
                            messages.addAll(0, messagesResp.getMessageInfos());
                            chatAdapter.notifyDataSetChanged();
                            return;
                        }
                        if ("3".equalsIgnoreCase(refreshType)) {
                            if (messagesResp.getMessageInfos().isEmpty()) {
                                showToast("没有更多数据了");
                                return;
                            }
                            int oldSize = messages.size();
                            messages.addAll(messagesResp.getMessageInfos());
                            chatAdapter.notifyItemRangeInserted(oldSize, messagesResp.getMessageInfos().size());
                            return;
                        }
                        // Mode "4" comes from the arrow button while a jumped-to page is shown: it
                        // swaps that page for the latest one and clears replaceHistory.
                        if ("4".equalsIgnoreCase(refreshType)) {
                            refreshLayout.setEnableLoadMore(false);
                            if (replaceHistory) {
                                replaceHistory = false;
                                messages.clear();
                            }
                            messages.addAll(messagesResp.getMessageInfos());
                            chatAdapter.notifyDataSetChanged();
                            historyList.post(new ChatStateRunner(this, 0));
                            return;
                        }
                        if (messagesResp.getMessageInfos() != null && messagesResp.getMessageInfos().isEmpty()) {
                            showToast("没有更多数据");
                            return;
                        }
                        messages.addAll(0, messagesResp.getMessageInfos());
                        chatAdapter.notifyItemRangeInserted(0, messagesResp.getMessageInfos().size());
                        return;
                    }
                }
            }
        } else if (id.getID() == 39) {
            // Page around transMessage loaded: the list now holds that page, so replaceHistory is
            // set. If the passed message's id is found, the list scrolls to it after 60 ms through
            // MessageTask mode 2.
            hideLoading();
            if (result != null) {
                AIChatIndexRespParam indexResp = (AIChatIndexRespParam) result.getResult(AIChatIndexRespParam.class);
                if (indexResp != null && indexResp.getMessageInfos() != null) {
                    replaceHistory = true;
                    messages.clear();
                    messages.addAll(indexResp.getMessageInfos());
                    chatAdapter.notifyDataSetChanged();
                    int index = -1;
                    for (int i = 0; i < messages.size(); i++) {
                        Message message = (Message) messages.get(i);
                        if (message != null && !TextUtils.isEmpty(message.getMessageId())
                                && message.getMessageId().equalsIgnoreCase(transMessage.getMessageId())) {
                            index = i;
                            break;
                        }
                    }
                    transMessage.getMessageId();
                    if (index >= 0) {
                        historyList.postDelayed(new MessageTask(this, index, 2), 60L);
                        return;
                    }
                    return;
                }
            }
        } else {
            if (id.getID() == 24) {
                hideLoading();
                showToast("感谢您反馈的宝贵意见！");
                return;
            }
            // Collect succeeded: the assistant message with the id carried on the request is
            // flagged as collected and its row refreshed.
            if (id.getID() == 42) {
                hideLoading();
                showToast("已收藏");
                Object data = id.getData();
                if (data instanceof String && chatAdapter != null) {
                    int index = chatAdapter.indexOfAssistantMessage((String) data);
                    if (index >= 0) {
                        Message message = chatAdapter.getMessage(index);
                        if (message != null) {
                            message.setCollected(true);
                            chatAdapter.notifyItemChanged(index);
                            return;
                        }
                    }
                }
            } else if (id.getID() == 9) {
                // User info is saved even when parsing gives null; only a non-null result updates
                // the VIP state.
                if (id.getData() instanceof Boolean && (Boolean) id.getData()) {
                    hideLoading();
                }
                if (result != null) {
                    AIGetUserInfoRespParam userInfoRespParam = (AIGetUserInfoRespParam) result.getResult(AIGetUserInfoRespParam.class);
                    AppSettingsStore.getInstance().saveUserInfo(userInfoRespParam);
                    if (userInfoRespParam != null) {
                        updateVipState(true, userInfoRespParam.isVip(), -1, false, false);
                        return;
                    }
                }
            } else {
                // Result 33 resets the whole chat: typing and speech stop, the panel and list
                // clear, and if the stored send conversation is this one its id and name are
                // blanked before a new conversation is created.
                if (id.getID() == 33) {
                    hideLoading();
                    if (typingController != null) {
                        typingController.stopTyping();
                    }
                    stopSpeech();
                    clearChatPanel();
                    clearMessages();
                    resetSendState();
                    String sendConversationId = AppSettingsStore.getInstance().getSendConversationId();
                    if (!TextUtils.isEmpty(sendConversationId) && sendConversationId.equalsIgnoreCase(conversationId)) {
                        AppSettingsStore.getInstance().setSendConversationId("");
                        AppSettingsStore.getInstance().setSendConversationName("");
                    }
                    conversationId = "";
                    createConversation();
                    return;
                }
                // A non-empty anchor list gets one extra entry carrying the user's invite code for
                // sharing without an anchor; the share entry is shown whether or not any anchors
                // came back.
                if (id.getID() == 26) {
                    if (id.getData() instanceof Boolean && (Boolean) id.getData()) {
                        hideLoading();
                    }
                    AIAnchorListRespParam anchorListRespParam =
                            (AIAnchorListRespParam) result.getResult(AIAnchorListRespParam.class);
                    if (anchorListRespParam != null) {
                        List<AnchorInfo> anchorList = anchorListRespParam.getAnchorInfos();
                        anchorInfos = anchorList;
                        if (anchorList != null && anchorList.size() > 0) {
                            AIGetUserInfoRespParam userInfoRespParam = AppSettingsStore.getUserInfo();
                            String inviteCode = userInfoRespParam != null ? userInfoRespParam.getInviteCode() : "";
                            AnchorInfo anchorInfo = new AnchorInfo();
                            anchorInfo.setCode(inviteCode);
                            anchorInfo.setName("直接分享(无主播)");
                            anchorInfos.add(anchorInfo);
                        }
                    }
                    shareView.setVisibility(View.VISIBLE);
                    return;
                }
                if (id.getID() == 27) {
                    if (id.getData() instanceof Boolean && (Boolean) id.getData()) {
                        hideLoading();
                    }
                    posterText = (AIPosterTextRespParam) result.getResult(AIPosterTextRespParam.class);
                    return;
                }
                // Reply poll result. State "1" with content fills the message, restarts its
                // display from index 0 and starts typing it if nothing is typing, with voice
                // following the switch. State "1" with empty content fails it with type 1.
                if (id.getID() == 41) {
                    String messageId = (String) id.getData();
                    AIChatMessageInfoRespParam messageInfoRespParam =
                            (AIChatMessageInfoRespParam) result.getResult(AIChatMessageInfoRespParam.class);
                    if (messageInfoRespParam != null && "1".equalsIgnoreCase(messageInfoRespParam.getState())) {
                        String messageContent = messageInfoRespParam.getContent();
                        Message message = chatAdapter.findMessage(messageId);
                        if (message != null) {
                            if (TextUtils.isEmpty(messageContent)) {
                                markSendFailed(1, messageId);
                                return;
                            }
                            message.setContent(messageContent);
                            message.setDisplayedContent("");
                            message.setCurrentIndex(0);
                            message.setMsgIsEnd(true);
                            notifyMessageChanged(messageId);
                            StreamTypingController controller = typingController;
                            if (controller != null && !controller.typing) {
                                controller.voiceEnabled = !voiceSwitchText.isSelected();
                                typingController.startTyping(messageId);
                            }
                            retryCount = 0;
                            return;
                        }
                    } else {
                        // Reply not ready yet: poll again later
                        long delay = retryCount == 1 ? 2000L : 5000L;
                        mainHandler.postDelayed(new ChatSendRunnable(this, messageId, 0), delay);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The tab text and its container keep the same selected state, so either one toggles
        // between the toy chat panel and the history list. Opening history with an empty list
        // loads the latest page, or shows a toast when there is no conversation id.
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
            if (messages != null && messages.isEmpty()) {
                if (TextUtils.isEmpty(conversationId)) {
                    showToast("会话创建失败");
                    return;
                }
                showLoading("");
                requestMessages(conversationId, "", "0", "1");
            }
            return;
        }
        // The new selected state is the reverse of the tapped view's; selected means voice off.
        // The setting is stored, and turning voice off also stops speech and playback.
        if (view.getId() == R.id.tvVoiceSwitch || view.getId() == R.id.llVoiceSwitch) {
            boolean voiceOffSelected = !view.isSelected();
            voiceSwitchText.setSelected(voiceOffSelected);
            voiceSwitchView.setSelected(voiceOffSelected);
            voiceSwitchIcon.setSelected(voiceOffSelected);
            if (voiceSwitchText.isSelected()) {
                voiceSwitchText.setText("声音关闭");
            } else {
                voiceSwitchText.setText("声音开启");
            }
            AppSettingsStore.getInstance().setVoiceEnabled(!voiceSwitchText.isSelected());
            boolean voiceOff = voiceSwitchText.isSelected();
            typingController.voiceEnabled = !voiceOff;
            if (voiceOff) {
                stopSpeech();
                if (audioPlayer != null) {
                    audioPlayer.release();
                }
                scrollToPosition(playingIndex);
                scrollToPosition(messages.size() - 1);
                stopVoiceAnim();
            }
            return;
        }
        // With no anchors, the share dialog shows the user's invite QR code and the poster text,
        // or a toast if there is no invite code. Otherwise a non-draggable bottom sheet lists
        // anchor names in a wheel, and its confirm button receives the anchor list.
        if (view.getId() == R.id.tvToShare || view.getId() == R.id.llToShare) {
            List anchorList = anchorInfos == null ? new ArrayList<>() : anchorInfos;
            AIGetUserInfoRespParam userInfoResp = AppSettingsStore.getUserInfo();
            String inviteCode = userInfoResp != null ? userInfoResp.getInviteCode() : "";
            if (anchorList.size() <= 0) {
                if (TextUtils.isEmpty(inviteCode)) {
                    showToast("未获取到邀请码");
                    return;
                }
                String description = posterText != null && !TextUtils.isEmpty(posterText.getText())
                        ? posterText.getText() : "";
                shareDialog = new ShareDialog(this);
                shareDialog.show();
                shareDialog.showInviteQrCode(inviteCode);
                shareDialog.setDescription(description);
                return;
            }
            BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
            View contentView = getLayoutInflater().inflate(R.layout.dialog_anhor_select, null);
            sheetDialog.setContentView(contentView);
            View bottomSheet = sheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackground(null);
                BottomSheetBehavior.from(bottomSheet).setDraggable(false);
            }
            TextView cancelButton = contentView.findViewById(R.id.btnCancel);
            TextView confirmButton = contentView.findViewById(R.id.btnConfirm);
            AIWheelView wheelView = contentView.findViewById(R.id.wheelView);
            cancelButton.setOnClickListener(new DismissClickListener(sheetDialog, 1));
            confirmButton.setOnClickListener(new L_2(this, sheetDialog, wheelView, anchorList, 2));
            ArrayList<String> nameList = new ArrayList<>();
            for (int i = 0; i < anchorList.size(); i++) {
                AnchorInfo anchorInfo = (AnchorInfo) anchorList.get(i);
                if (anchorInfo != null) {
                    nameList.add(anchorInfo.getName());
                }
            }
            wheelView.setData(nameList);
            sheetDialog.show();
            return;
        }
        // Confirmation dialog for clearing the conversation; the confirm and cancel buttons get
        // ContentActionListener codes 0 and 1.
        if (view.getId() == R.id.llHistoryClear) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.cancelable = true;
            builder.title = "清空对话";
            builder.message = "清空后，该对话和相关记忆不可恢复。确认清空吗？";
            builder.cancelText = "取消";
            builder.confirmText = "确认";
            builder.cancelListener = new ContentActionListener(this, 1);
            builder.confirmListener = new ContentActionListener(this, 0);
            clearDialog = builder.build();
            clearDialog.show();
            return;
        }
        if (view.getId() == R.id.iv_voice) {
            setVoiceMode(true);
            return;
        }
        if (view.getId() == R.id.iv_Text) {
            setVoiceMode(false);
            return;
        }
        if (view.getId() == R.id.iv_chat_copy) {
            AccountNavigator.copyToClipboard(this, markdownView.getText().toString());
            showToast("复制成功");
            return;
        }
        // With voice on and the button's animation not running, the reply panel text is played
        // under the current message's id; empty text only adds a toast, since playTextVoice plays
        // nothing for it. Otherwise playback is stopped and the current reply's row refreshed.
        if (view.getId() == R.id.iv_chat_voice) {
            if (!voiceSwitchText.isSelected()) {
                boolean isPlaying = false;
                if (view instanceof ImageView) {
                    Drawable drawable = ((ImageView) view).getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        isPlaying = ((AnimationDrawable) drawable).isRunning();
                    }
                }
                if (!isPlaying) {
                    String text = markdownView.getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        showToast("抱歉，没有可播放的数据");
                    }
                    Message message = currentMessage;
                    playTextVoice(view, text, message != null ? message.getMessageId() : "", false);
                    return;
                }
            }
            postStopVoiceAnim(view);
            stopSpeech();
            audioPlayer.release();
            Message message = currentMessage;
            scrollToPosition(indexOfMessage(message != null ? message.getMessageId() : ""));
            return;
        }
        // Row voice button: its tag is the row index and a second tag holds the reply text view. A
        // message not playing starts from its text; a playing one is stopped, and when it is the
        // current reply the panel voice animation is stopped as well.
        if (view.getId() == R.id.iv_chat_item_voice) {
            if (!voiceSwitchText.isSelected() && (view.getTag(R.id.chat_receive_message) instanceof TextView)) {
                TextView tv = (TextView) view.getTag(R.id.chat_receive_message);
                if (TextUtils.isEmpty(tv.getText().toString())) {
                    showToast("抱歉，没有可播放的数据");
                }
                int index = (Integer) view.getTag();
                playingIndex = index;
                Message message = (Message) messages.get(index);
                String messageId = "";
                if (message != null) {
                    messageId = message.getMessageId();
                }
                Objects.toString(tv.getText());
                if (!voiceSwitchText.isSelected() && !message.isPlaying()) {
                    message.isPlaying();
                    playTextVoice(view, tv.getText().toString(), messageId, true);
                    return;
                }
                if (!TextUtils.isEmpty(messageId) && currentMessage != null
                        && messageId.equalsIgnoreCase(currentMessage.getMessageId())) {
                    stopSpeech();
                    postStopVoiceAnim(voiceButton);
                    scrollToPosition(index);
                    audioPlayer.release();
                    return;
                }
                stopSpeech();
                scrollToPosition(index);
                audioPlayer.release();
            }
            return;
        }
        if (view.getId() == R.id.iv_chat_zan) {
            if (currentMessage != null) {
                showFeedbackDialog(currentMessage.getMessageId());
            }
            return;
        }
        if (view.getId() == R.id.iv_chat_item_copy) {
            if (view.getTag() instanceof TextView) {
                TextView tv = (TextView) view.getTag();
                AccountNavigator.copyToClipboard(this, tv.getText().toString());
                showToast("复制成功");
            }
            return;
        }
        if (view.getId() == R.id.iv_chat_item_zan) {
            if (view.getTag() instanceof Message) {
                Message message = (Message) view.getTag();
                showFeedbackDialog(message.getMessageId());
            }
            return;
        }
        if (view.getId() == R.id.iv_chat_item_collect) {
            if (view.getTag() instanceof Message) {
                Message message = (Message) view.getTag();
                String messageId = message.getMessageId();
                if (TextUtils.isEmpty(messageId)) {
                    showToast("消息异常");
                    return;
                }
                showLoading();
                AIChatMessageCollectParam param = new AIChatMessageCollectParam();
                param.setMessageId(messageId);
                String url = AIServiceInterface.CHAT_MESSAGE_COLLECT;
                AIRequest request = new AIRequest(url, param);
                sendPostMessage(new AIID(42, messageId), url, EncryptValue.Encrypt.VID,
                        AINetworkProxy.getMsgFromRequest(request), AIChatMessageCollectRespParam.class);
            }
            return;
        }
        // Fail type 1 means the reply exists on the server, so the row is reset and polling starts
        // again with the send UI busy. Other types resend lastContent and lastImages, once any
        // failed placeholder is dropped if empty or settled if it has text.
        if (view.getId() == R.id.iv_chat_item_retry) {
            if (view.getTag() instanceof Message) {
                Message message = (Message) view.getTag();
                int failType = message.getFailType();
                if (failType == 1) {
                    // The reply was created but not fetched: poll its state again
                    String msgId = message.getMessageId();
                    if (!TextUtils.isEmpty(msgId)) {
                        Message local = chatAdapter.findMessage(msgId);
                        if (local != null) {
                            local.setNeedRetry(false);
                            local.setMsgIsEnd(false);
                            notifyMessageChanged(msgId);
                        }
                        if (speechSession != null) {
                            speechSession.deleteCachedAudio(msgId);
                        }
                        stopSpeech();
                        sendProgressContainer.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.INVISIBLE);
                        voiceProgress.setVisibility(View.VISIBLE);
                        sending = true;
                        retryCount = 0;
                        requestMessageInfo(msgId);
                    }
                } else if (!sending) {
                    String content = lastContent;
                    if (TextUtils.isEmpty(content) && (lastImages == null || lastImages.isEmpty())) {
                        showToast("请重新输入");
                        return;
                    }
                    if (!TextUtils.isEmpty(pendingRetryId)) {
                        Message local = chatAdapter.findMessage(pendingRetryId);
                        if (local != null) {
                            if (TextUtils.isEmpty(local.getContent())) {
                                chatAdapter.removeMessage(pendingRetryId);
                            } else {
                                local.setNeedRetry(false);
                                local.setMsgIsEnd(true);
                                notifyMessageChanged(pendingRetryId);
                            }
                        }
                    }
                    sendMessage(content, lastImages, true);
                }
            }
            return;
        }
        if (view.getId() == R.id.tvHomdAddDevice) {
            return;
        }
        if (view.getId() == R.id.tvChatOpenVip || view.getId() == R.id.tvOpenVipConti) {
            AccountNavigator.openVipPage(this, com.bumptech.glide.c_2.f_2, "");
            return;
        }
        if (view.getId() == R.id.llNoNetWork) {
            loadConversation();
            return;
        }
        // While a jumped-to page is shown, the arrow loads the latest page instead of scrolling
        // within the old one.
        if (view.getId() == R.id.ivArrowTOBottom) {
            if (replaceHistory) {
                showLoading();
                requestMessages(conversationId, "", "0", "4");
                return;
            }
            if (autoScroller != null) {
                autoScroller.scrollToBottom();
            }
            return;
        }
        if (view.getId() == R.id.ivCreateConversation) {
            startNewConversation();
            return;
        }
        if (view.getId() == R.id.ivSelectImage) {
            PopupHolder popupHolder = new PopupHolder(getBaseContext());
            popupHolder.showAt(view);
            popupHolder.callback = new ImagePickCallback(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Dialog dialog = pendingDialog;
        if (dialog != null) {
            dialog.dismiss();
            pendingDialog = null;
        }
        Dialog share = shareDialog;
        if (share != null) {
            share.dismiss();
            shareDialog = null;
        }
        if (dalviTraDialog != null) {
            dalviTraDialog.dismiss();
            dalviTraDialog = null;
        }
        if (speechSession != null) {
            speechSession.release();
        }
        EventBus.getDefault().unregister(this);
        if (eventSourceClient != null) {
            eventSourceClient.release();
        }
        if (cosUploader != null) {
            CosXmlBaseService service = cosUploader.service;
            if (service != null) {
                service.cancelAll();
            }
        }
        AudioToTextHelper helper = audioToTextHelper;
        if (helper != null) {
            helper.stopListening();
            AIAudioToTextProxy proxy = helper.proxy;
            if (proxy != null) {
                proxy.setAIAudioToTextInterface(null);
            }
            helper.proxy = null;
            helper.listener = null;
            helper.callback = null;
            helper.context = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onError(AIID id, String code, String msg) {
        super.onError(id, code, msg);
        // Failing to create the conversation leaves nothing to show, so the no-network view takes
        // the screen and its tap retries loadConversation.
        if (id.getID() == 30) {
            showToast(msg);
            setNoNetworkVisible(true);
            hideLoading();
            return;
        }
        if (id.getID() == 23 || id.getID() == 38) {
            showToast(msg);
            // Data "1" or "4", or the pending Message of sendMessage's latest-page request, means a
            // loading indicator was shown. "3" (load more) ends the layout's load-more, any other
            // value its refresh.
            Object data = id.getData();
            if (data instanceof Message || "1".equalsIgnoreCase(String.valueOf(data))
                    || "4".equalsIgnoreCase(String.valueOf(data))) {
                hideLoading();
                return;
            }
            if (refreshLayout != null) {
                if ("3".equalsIgnoreCase(String.valueOf(data))) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
            return;
        }
        if (id.getID() == 39) {
            hideLoading();
            setNoNetworkVisible(true);
            return;
        }
        if (id.getID() == 24) {
            hideLoading();
            showToast(msg);
            return;
        }
        if (id.getID() == 42) {
            hideLoading();
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
            return;
        }
        if (id.getID() == 9) {
            if ((id.getData() instanceof Boolean) && (Boolean) id.getData()) {
                hideLoading();
            }
            showToast(msg);
            return;
        }
        if (id.getID() == 33) {
            hideLoading();
            showToast(msg);
            return;
        }
        if (id.getID() == 26) {
            if ((id.getData() instanceof Boolean) && (Boolean) id.getData()) {
                hideLoading();
            }
            shareView.setVisibility(View.VISIBLE);
            return;
        }
        if (id.getID() == 27) {
            if ((id.getData() instanceof Boolean) && (Boolean) id.getData()) {
                hideLoading();
            }
            return;
        }
        // A failed poll is retried with the same 2 and 5 second delays; requestMessageInfo still
        // stops after three polls.
        if (id.getID() == 41) {
            String messageId = (String) id.getData();
            long delay = retryCount == 1 ? 2000L : 5000L;
            mainHandler.postDelayed(new ChatSendRunnable(this, messageId, 1), delay);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventInfo info) {
        if ("event_invite_flag_change".equalsIgnoreCase(info.getTag())) {
            updateInviteVisibility(true);
            return;
        }
        if ("event_userinfo_change".equalsIgnoreCase(info.getTag()) && userInfo != null) {
            AIGetUserInfoRespParam userInfoRespParam = AppSettingsStore.getUserInfo();
            if (TextUtils.isEmpty(userInfo.getUserId()) || userInfoRespParam == null
                    || !userInfo.getUserId().equalsIgnoreCase(userInfoRespParam.getUserId())) {
                setNoNetworkVisible(false);
                startNewConversation();
                userInfo = userInfoRespParam;
                updateVoiceSwitch(AppSettingsStore.getInstance().isVoiceEnabled());
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        stopSpeech();
        scrollToPosition(playingIndex);
        scrollToPosition(messages.size() - 1);
        stopVoiceAnim();
        isResumed = false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (shareDialog != null) {
            shareDialog.onSavePermissionResult(requestCode, grantResults);
        }
    }

    /**
     * Notifies the adapter only when something was removed.
     */
    public final void clearMessages() {
        if (messages != null && messages.size() > 0) {
            messages.clear();
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the reply panel: markdown and sent text are emptied and the containers go invisible,
     * keeping their layout space, while the action buttons are removed with GONE.
     */
    public final void clearChatPanel() {
        richTextRenderer.setMarkdown(markdownView, "");
        sendMessageText.setText("");
        maxHeightView.setVisibility(View.INVISIBLE);
        chatTextScroll.setVisibility(View.INVISIBLE);
        zanButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.GONE);
        copyButton.setVisibility(View.GONE);
    }

    /**
     * An empty id only shows a toast. Each preset reason gets the same click listener bound to the
     * feedback text field, and the submit button receives the sheet, the field and the message id.
     */
    public final void showFeedbackDialog(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            showToast("消息异常");
            return;
        }
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_feedback_bottom_sheet, null);
        sheetDialog.setContentView(view);
        View bottomSheet = sheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackground(null);
        }
        sheetDialog.show();
        TextView yinsiView = view.findViewById(R.id.tvYinsiAgree);
        TextView luoJiView = view.findViewById(R.id.tvLuoJiError);
        TextView functionView = view.findViewById(R.id.tvFuctionOnly);
        TextView notTrueView = view.findViewById(R.id.tvNotTrue);
        TextView notHelpView = view.findViewById(R.id.tvNotHelp);
        AIClearableEditText text = view.findViewById(R.id.etCFeedBack);
        TextView feedbackView = view.findViewById(R.id.tvFeedBack);
        CopyTextClickListener copyListener = new CopyTextClickListener(text, 0);
        yinsiView.setOnClickListener(copyListener);
        luoJiView.setOnClickListener(copyListener);
        functionView.setOnClickListener(copyListener);
        notTrueView.setOnClickListener(copyListener);
        notHelpView.setOnClickListener(copyListener);
        feedbackView.setOnClickListener(new L_2(this, sheetDialog, text, messageId, 1));
    }

    /**
     * The stream is cancelled first so a reply still arriving does not write into the new
     * conversation; then typing, speech, panel, list and send state are reset and a new
     * conversation is requested.
     */
    public final void startNewConversation() {
        eventSourceClient.cancel(eventSourceName);
        if (typingController != null) {
            typingController.stopTyping();
        }
        stopSpeech();
        clearChatPanel();
        clearMessages();
        resetSendState();
        conversationId = "";
        createConversation();
    }

    @Override
    public final void setContentViews() {
        setContentView(R.layout.activity_content);
    }

    /**
     * Invite flag "1" shows the voice switch, any other value hides it. With keepVoiceButton false
     * the reply voice button follows the same rule; true leaves it unchanged.
     */
    public final void updateInviteVisibility(boolean keepVoiceButton) {
        if ("1".equalsIgnoreCase(AppSettingsStore.getInstance().getInviteFlag())) {
            voiceSwitchView.setVisibility(View.VISIBLE);
            if (!keepVoiceButton) {
                voiceButton.setVisibility(View.VISIBLE);
            }
        } else {
            voiceSwitchView.setVisibility(View.GONE);
            if (!keepVoiceButton) {
                voiceButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With a conversation id, the screen is restored, anchors and poster text are fetched if not
     * yet held, and the title is set. History loads only when its tab is selected and the list is
     * empty. Without an id, a new conversation is created.
     */
    public final void loadConversation() {
        if (!TextUtils.isEmpty(conversationId)) {
            setNoNetworkVisible(false);
            if (anchorInfos == null) {
                requestAnchorList();
            }
            if (posterText == null) {
                requestPosterText();
            }
            if (transMessage != null && !TextUtils.isEmpty(transMessage.getName())) {
                toyNameView.setText(transMessage.getName());
            } else {
                toyNameView.setText("会话");
            }
            if (historyTab.isSelected() && messages != null && messages.isEmpty()) {
                // A passed message from another conversation cannot be located here, so the latest
                // page is loaded instead.
                if (transMessage != null && !conversationId.equalsIgnoreCase(transMessage.getConversationId())) {
                    showLoading();
                    requestMessages(conversationId, "", "0", "1");
                    return;
                }
                // Load the page around the message passed in
                showLoading();
                String index = transMessage != null ? transMessage.getIndex() : "";
                String convId = conversationId;
                AIChatIndexParam param = new AIChatIndexParam();
                param.setIndex(index);
                param.setConversationId(convId);
                String url = AIServiceInterface.CHAT_INDEX;
                AIRequest request = new AIRequest(url, param);
                sendPostMessage(new AIID(39), url, EncryptValue.Encrypt.VID,
                        AINetworkProxy.getMsgFromRequest(request), AIChatIndexRespParam.class);
            }
            return;
        }
        setNoNetworkVisible(false);
        if (anchorInfos == null) {
            requestAnchorList();
        }
        if (posterText == null) {
            requestPosterText();
        }
        createConversation();
    }

    /**
     * Case-insensitive id search over messages; an empty id, or one not present, gives -1.
     */
    public final int indexOfMessage(String targetMsgId) {
        for (int i = 0; i < messages.size(); i++) {
            Message messageItem = (Message) messages.get(i);
            if (!TextUtils.isEmpty(targetMsgId) && messageItem != null
                    && targetMsgId.equalsIgnoreCase(messageItem.getMessageId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True as soon as one type-1 model has status "3"; an empty list gives false.
     */
    public final boolean hasImageFailed() {
        for (int i = 0; i < imageModels.size(); i++) {
            ImageUploadModel model = (ImageUploadModel) imageModels.get(i);
            if (model != null && model.getModelType() == 1 && "3".equals(model.getStatus())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as one type-1 model still has status "1", the status addSelectedImages sets
     * when an upload starts.
     */
    public final boolean isImageUploading() {
        for (int i = 0; i < imageModels.size(); i++) {
            ImageUploadModel model = (ImageUploadModel) imageModels.get(i);
            if (model != null && model.getModelType() == 1 && "1".equals(model.getStatus())) {
                return true;
            }
        }
        return false;
    }
}
