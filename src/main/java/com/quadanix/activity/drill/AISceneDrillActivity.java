/*
 * Runs one AI scene-drill chat: it reads the scene id, voice id, title and opening line from the
 * launch intent, shows the conversation in a RecyclerView and sends each user message as a
 * streaming POST through EventSourceClient with a ChatStreamListener. Replies can be read aloud
 * through TtsSpeechController, or played from cached .wav files with AudioPlayer, while the voice
 * switch is on. messageList is the one list shared by the adapter, the counting code and the
 * lookups. findViews must run before initViews, because initViews uses contentView,
 * chatVoiceLayout and voiceSwitchLayout set there. The report button posts a sandbox report
 * request, and a successful response opens the report page and finishes the activity.
 */
package com.quadanix.activity.drill;

import app.task.DispatchRunnable;

import heading.HeadingSizePlugin;

import app.chat.adapter.ChatAdapter;

import app.chat.CopyTextClickListener;
import app.chat.StopVoiceAnimTask;

import app.dalvitra.DalviTraDialog;

import app.dialog.AlertDialog;
import app.dialog.AlertDialogBuilder;

import app.drill.chat.ChatItemTask;
import app.drill.chat.ChatStreamListener;
import app.drill.chat.DrillDialogClickListener;

import app.compat.MultiTaskHandler;

import app.delegate.ArcStateListener;
import app.delegate.ComponentAdapter;
import app.delegate.MultiCallbackHandler;

import app.media.AccountNavigator;
import app.media.AppSettingsStore;
import app.media.AudioPlayer;
import app.media.AutoScroller;
import app.media.EventSourceClient;
import app.media.StreamTypingController;
import app.media.TtsSpeechController;

import stats.ChatStatistics;

import recognition.RecognitionCallback;

import speech.AudioToTextHelper;

import markdown.LinkPlugin;

import codeblock.CodeBlockPlugin;

import layout.ContentLayoutListener;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.activity.bean.EventInfo;
import com.quadanix.activity.bean.Message;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AISandBoxReportParam;
import com.quadanix.network.resp.AISandBoxReportRespParam;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.tencent.mmkv.MMKV;
import com.views.AIClearableEditText;

import io.noties.markwon.Markwon;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import androidx.appcompat.app.L_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.n_2;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AISceneDrillActivity extends BaseActivity {
    public static final int START_INDEX = 0;
    public AudioPlayer voicePlayer;
    public ChatStatistics sessionTracker;
    public String sessionId;
    public String voiceId;
    public String openingText;
    public LinearLayoutManager layoutManager;
    public View contentView;
    public DalviTraDialog recordDialog;
    public AudioToTextHelper audioToTextHelper;
    public AutoScroller scrollHelper;
    public AlertDialog exitDialog;
    public AlertDialog clearDialog;
    /** The recording permission dialog (RecognitionCallback). */
    public AlertDialog voiceBubble;
    public Message pendingMessage;
    public RecyclerView recyclerView;
    public EditText inputEditText;
    public View chatInputLayout;
    public View chatVoiceLayout;
    public ImageView voiceButton;
    public ImageView textButton;
    public TextView sendText;
    public ProgressBar sendProgress;
    public ProgressBar voiceSendProgress;
    /**
     * The switch row's selected state is the inverse of the voice setting: selected means voice
     * broadcasting is off. sendMessage and onClick read this state as the current switch value.
     */
    public View voiceSwitchLayout;
    public TextView voiceSwitchText;
    public ImageView voiceSwitchIcon;
    public View clearHistoryLayout;
    public ImageView createDrillIcon;
    public ImageView arrowToBottom;
    public ChatAdapter chatAdapter;
    public StreamTypingController chatPlayController;
    public AlertDialog hintDialog;
    /**
     * Set true when a message is sent. While it is true, sendMessage and the send button do
     * nothing.
     */
    public boolean isSending;
    public EventSourceClient eventSourceClient;
    public TtsSpeechController ttsController;
    /**
     * Passed as the first argument of every EventSourceClient.connect call made here.
     */
    public final String requestName = "onlyName_drill";
    public final ArrayList messageList = new ArrayList();
    /**
     * Emptied at the start of each accepted send in sendMessage.
     */
    public final StringBuffer inputBuffer = new StringBuffer();
    /**
     * Adapter position of the message whose voice button was last pressed; -1 until one is
     * pressed. It is passed unchanged to scrollToPosition whenever playback stops.
     */
    public int playingPosition = -1;
    /**
     * Set true when a message is sent and false in onPause.
     */
    public boolean isActive = true;
    /**
     * Bound to the main looper, so posted ChatItemTasks and other tasks run on the UI thread.
     * onDestroy clears everything still queued on it.
     */
    public final Handler mainHandler;
    public final RecognitionCallback recognitionCallback;
    public final MultiCallbackHandler ttsEventHandler;
    /**
     * Reset to true on every send.
     */
    public boolean autoScroll;

    public AISceneDrillActivity() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.recognitionCallback = new RecognitionCallback(21, this);
        this.ttsEventHandler = new MultiCallbackHandler(21, this);
        this.autoScroll = true;
    }

    /**
     * Does a linear, case-insensitive search of messageList by message id and returns the first
     * match. It returns -1 when the id is empty or null, or when nothing matches. Null entries are
     * skipped. Example: with ids ["a1", "B2"], the search for "b2" returns 1.
     */
    public static int findMessageIndex(AISceneDrillActivity activity, String messageId) {
        for (int index = 0; index < activity.messageList.size(); index++) {
            Message message = (Message) activity.messageList.get(index);
            if (!TextUtils.isEmpty(messageId) && message != null && messageId.equalsIgnoreCase(message.getMessageId())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Applies a voice on/off value to the three switch views and to the typing controller. The
     * views are marked selected when voice is off. Example: enabled=false selects the text, row
     * and icon, and the controller's voiceEnabled becomes false. Each view is null-checked, so
     * this can run before findViews has set them.
     */
    public final void updateVoiceSwitch(boolean enabled) {
        TextView textView = this.voiceSwitchText;
        if (textView != null) {
            textView.setSelected(!enabled);
            this.voiceSwitchText.setText(enabled ? "声音开启" : "声音关闭");
        }
        View view = this.voiceSwitchLayout;
        if (view != null) {
            view.setSelected(!enabled);
        }
        ImageView imageView = voiceSwitchIcon;
        if (imageView != null) {
            imageView.setSelected(!enabled);
        }
        StreamTypingController streamTypingController = this.chatPlayController;
        if (streamTypingController != null) {
            streamTypingController.voiceEnabled = enabled;
        }
    }

    /**
     * Binds the views and routes their clicks to this activity's onClick. It then sets the voice
     * switch from the stored setting and builds the list: a top-to-bottom LinearLayoutManager and
     * a ChatAdapter whose items field is messageList itself, not a copy. The adapter renders with
     * Markwon, extended by code-block, link and heading-size plugins. A StreamTypingController is
     * created to drive the adapter at speed 2.
     */
    @Override
    public final void findViews() {
        super.findViews();
        this.contentView = findViewById(android.R.id.content);
        this.recyclerView = findViewById(R.id.rvHistory);
        findViewById(R.id.tvHideMarkDown);
        this.createDrillIcon = findViewById(R.id.ivCreateDrill);
        this.inputEditText = findViewById(R.id.input_message);
        findViewById(R.id.tvVoice);
        this.voiceButton = findViewById(R.id.iv_voice);
        this.textButton = findViewById(R.id.iv_Text);
        findViewById(R.id.llAboveChatTab);
        this.clearHistoryLayout = findViewById(R.id.llHistoryClear);
        this.voiceSwitchLayout = findViewById(R.id.llVoiceSwitch);
        this.voiceSwitchText = findViewById(R.id.tvVoiceSwitch);
        this.voiceSwitchIcon = findViewById(R.id.ivVoiceSwitch);
        this.sendProgress = findViewById(R.id.pbSend);
        this.voiceSendProgress = findViewById(R.id.pbVoiceSend);
        this.chatInputLayout = findViewById(R.id.llChatInput);
        this.chatVoiceLayout = findViewById(R.id.llChatVoice);
        this.sendText = findViewById(R.id.tv_send);
        TextView textView = findViewById(R.id.tvAINote);
        this.arrowToBottom = findViewById(R.id.ivArrowTOBottom);
        findViewById(R.id.rlHomeNoData);
        findViewById(R.id.llNoNetWork);
        this.clearHistoryLayout.setOnClickListener(this);
        this.voiceSwitchLayout.setOnClickListener(this);
        this.sendText.setOnClickListener(this);
        this.voiceButton.setOnClickListener(this);
        this.textButton.setOnClickListener(this);
        this.createDrillIcon.setOnClickListener(this);
        this.arrowToBottom.setOnClickListener(this);
        AppSettingsStore.getInstance().getClass();
        // The initial switch state comes from the persisted setting; onResume applies it again.
        updateVoiceSwitch(AppSettingsStore.isVoiceBroadcastEnabled());
        this.eventSourceClient = new EventSourceClient(getApplicationContext());
        this.layoutManager = new LinearLayoutManager(this);
        this.layoutManager.setStackFromEnd(false);
        this.layoutManager.setReverseLayout(false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        ArrayList arrayList = this.messageList;
        ChatAdapter adapter = new ChatAdapter();
        // The adapter and the activity share this same list object, so any add to messageList is
        // an add to the adapter's data.
        adapter.items = arrayList;
        adapter.listener = this;
        adapter.host = this;
        Markwon.Builder rendererBuilder = Markwon.builder(this);
        rendererBuilder.usePlugin(new CodeBlockPlugin());
        rendererBuilder.usePlugin(new LinkPlugin());
        rendererBuilder.usePlugin(new HeadingSizePlugin(new float[]{20.0f, 18.0f, 16.0f, 14.0f, 13.0f, 12.0f}));
        adapter.context = rendererBuilder.build();
        this.chatAdapter = adapter;
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setItemViewCacheSize(20);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Turns off the cross-fade animation when an item changes, so repeated change
        // notifications on the same row do not animate each time.
        itemAnimator.setSupportsChangeAnimations(false);
        this.recyclerView.setItemAnimator(itemAnimator);
        // Scrolls the RecyclerView for the arrow button in onClick.
        this.scrollHelper = new AutoScroller(this.recyclerView, this.chatAdapter);
        this.recyclerView.addOnScrollListener(new n_2(4, this));
        this.chatAdapter.registerAdapterDataObserver(new androidx.viewpager2.adapter.c_2(3, this));
        StreamTypingController streamTypingController = new StreamTypingController(this.chatAdapter);
        this.chatPlayController = streamTypingController;
        streamTypingController.setSpeed(2);
        streamTypingController.callback = new ComponentAdapter(19, this);
    }

    /**
     * Handles record-dialog events by code. 0 stops recognition and dismisses the record dialog. 1
     * cancels recognition without a dismiss. Any other code is ignored.
     */
    public final void handleRecordEvent(int eventCode) {
        if (eventCode == 0) {
            AudioToTextHelper helper = this.audioToTextHelper;
            if (helper != null) {
                helper.stopListening();
            }
            DalviTraDialog dialog = this.recordDialog;
            if (dialog != null) {
                dialog.dismiss();
                return;
            }
            return;
        }
        if (eventCode == 1) {
            AudioToTextHelper helper = this.audioToTextHelper;
            if (helper != null) {
                helper.cancelListening();
            }
        }
    }

    /**
     * Checks the reply limit and the scene id, then appends the user message and opens the stream.
     * Both checks show a toast and return without touching isSending. Once both pass, a call made
     * while isSending is true does nothing.
     */
    public final void sendMessage(String sceneId, String message) {
        int assistantCount = 0;
        // Counts assistant messages. The opening line added in initViews has role "assistant", so
        // it counts toward the limit.
        for (int index = 0; index < this.messageList.size(); index++) {
            if ("assistant".equalsIgnoreCase(((Message) this.messageList.get(index)).getRole())) {
                assistantCount++;
            }
        }
        // Upper limit of assistant replies per drill, configurable through MMKV
        int maxTimes = 30;
        try {
            AppSettingsStore.getInstance().getClass();
            // The limit is read as a string. When it is empty, missing or not a number, the parse
            // either is skipped or throws and is swallowed, so maxTimes stays 30.
            String strDecodeString = MMKV.defaultMMKV().decodeString("key_data_file_chatTimes_max");
            if (!TextUtils.isEmpty(strDecodeString)) {
                maxTimes = Integer.parseInt(strDecodeString);
            }
        } catch (Exception unused) {
        }
        // The check uses strict greater-than. Example: with maxTimes 30, a list holding 30
        // assistant messages still sends, and one holding 31 is refused with a toast.
        if (assistantCount > maxTimes) {
            showToast("当前场景演练次数已达上限，请生成演练报告");
            return;
        }
        if (TextUtils.isEmpty(sceneId)) {
            showToast("参数异常");
            return;
        }
        if (!this.isSending) {
            StringBuffer stringBuffer = this.inputBuffer;
            stringBuffer.delete(0, stringBuffer.length());
            // Any playing or synthesizing voice is stopped before the new turn. The last played
            // item and the last item are then passed to scrollToPosition.
            if (this.voicePlayer != null && this.ttsController != null) {
                this.voicePlayer.release();
                this.ttsController.requestStop();
                this.sessionTracker.getClass();
                scrollToPosition(this.playingPosition);
                scrollToPosition(this.messageList.size() - 1);
            }
            // Runs only while voice is on (switch row not selected). Pending synthesis is
            // cancelled and ttsEventHandler is attached as the controller's event sink before the
            // reply arrives.
            if (!this.voiceSwitchLayout.isSelected() && this.ttsController != null) {
                this.ttsController.cancel();
                this.ttsController.eventSink = this.ttsEventHandler;
            }
            // Shows both progress bars and hides the send label while the request is in flight.
            this.sendProgress.setVisibility(View.VISIBLE);
            this.sendText.setVisibility(View.INVISIBLE);
            this.voiceSendProgress.setVisibility(View.VISIBLE);
            Message users = new Message();
            users.setNewMsg(true);
            users.setContent(message);
            users.setRole("user");
            ChatAdapter adapter = this.chatAdapter;
            // This is the same list object as this.messageList (shared in findViews), so the user
            // message becomes visible to the counting and lookup code here as well.
            ArrayList arrayList = adapter.items;
            arrayList.add(users);
            adapter.notifyItemInserted(arrayList.size() - 1);
            if (this.scrollHelper != null) {
                // Posts the DispatchRunnable 120 ms after the insert, once a scroll helper exists.
                this.recyclerView.postDelayed(new DispatchRunnable(25, this), 120L);
            }
            this.isSending = true;
            // The first object is the request body with "message" and "id". The second is passed
            // to connect empty. A failure from put is swallowed, so the request goes out with
            // whatever fields were set.
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject.put("message", message);
                jSONObject.put("id", sceneId);
            } catch (Exception unused2) {
            }
            this.autoScroll = true;
            this.sessionTracker.getClass();
            this.isActive = true;
            this.eventSourceClient.connect(this.requestName, "POST", AIServiceInterface.TOY_CREATE_DRILL_CHAT, jSONObject, jSONObject2, new ChatStreamListener(this), true);
        }
    }

    /**
     * Builds and shows a two-button confirmation each time it is called and keeps it in
     * exitDialog. The minimum round count in the text comes from MMKV and defaults to "5" when the
     * stored value is empty. The cancel button gets DrillDialogClickListener code 3 and the
     * confirm button code 2.
     */
    public final void showExitDialog() {
        AppSettingsStore.getInstance().getClass();
        String strDecodeString = MMKV.defaultMMKV().decodeString("key_data_file_chatTimes_min");
        String str = "当前演练对话暂未生成演练报告（满足" + (TextUtils.isEmpty(strDecodeString) ? "5" : strDecodeString) + "轮对话即可生成演练报告）~\n返回将直接结束本次演练回到首页，已扣除的金币不会返还。\n是否确认返回？";
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.cancelable = true;
        builder.title = "";
        builder.message = str;
        builder.negativeText = "取消";
        builder.positiveText = "确认返回";
        builder.negativeListener = new DrillDialogClickListener(this, 3);
        builder.positiveListener = new DrillDialogClickListener(this, 2);
        AlertDialog dialog = builder.build();
        this.exitDialog = dialog;
        dialog.show();
    }

    /**
     * Sets up speech, reads the launch bundle and wires the input views. The TTS controller caches
     * into the "textToVoicesDrill" folder, which is the same folder name the voice button checks
     * for cached .wav files.
     */
    @Override
    public final void initViews() {
        super.initViews();
        setTitleBg(getColor(android.R.color.transparent));
        setTitleText("对话");
        TtsSpeechController ttsSpeechController = new TtsSpeechController(this);
        this.ttsController = ttsSpeechController;
        if (!TextUtils.isEmpty("textToVoicesDrill")) {
            ttsSpeechController.cacheFolder = "textToVoicesDrill";
        }
        this.voicePlayer = new AudioPlayer();
        this.sessionTracker = new ChatStatistics();
        Intent intent = getIntent();
        if (intent != null) {
            // Nothing from the intent is applied when the "key_bundle" extra is missing. In that
            // case sessionId stays null, and sendMessage then refuses with a toast.
            BaseBundle bundleExtra = intent.getBundleExtra("key_bundle");
            if (bundleExtra != null) {
                this.sessionId = bundleExtra.getString("id");
                this.voiceId = bundleExtra.getString("voiceId");
                this.openingText = bundleExtra.getString("opening");
                String string = bundleExtra.getString("name");
                if (!TextUtils.isEmpty(string)) {
                    setTitleText(string);
                }
                // When a voice id is present, it is queued on the TTS controller with empty text.
                if (!TextUtils.isEmpty(this.voiceId) && this.ttsController != null) {
                    this.ttsController.enqueueSpeech(this.voiceId, "");
                }
                // The opening line is added as a finished assistant message, with content and
                // displayed content both set and marked ended and complete.
                if (!TextUtils.isEmpty(this.openingText)) {
                    Message users = new Message();
                    users.setRole("assistant");
                    users.setContent(this.openingText);
                    users.setDisplayedContent(this.openingText);
                    users.setMsgIsEnd(true);
                    users.setComplete(true);
                    this.messageList.add(users);
                }
            }
        }
        Markwon.Builder rendererBuilder = Markwon.builder(this);
        rendererBuilder.usePlugin(new CodeBlockPlugin());
        rendererBuilder.usePlugin(new LinkPlugin());
        rendererBuilder.usePlugin(new HeadingSizePlugin(new float[]{20.0f, 18.0f, 16.0f, 14.0f, 13.0f, 12.0f}));
        rendererBuilder.build();
        // The helper reports recognition results to recognitionCallback, which was created in the
        // constructor.
        this.audioToTextHelper = new AudioToTextHelper(this, this.recognitionCallback);
        // The jump-to-bottom arrow image is loaded with Glide and circle-cropped. The same
        // drawable is used as placeholder and error image.
        RequestOptions imageOptions = new RequestOptions().transform(new CircleCrop()).placeholder(R.mipmap.arrow_to_down).error(R.mipmap.arrow_to_down);
        Glide.with(this).load(R.mipmap.arrow_to_down).apply(imageOptions).into(this.arrowToBottom);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener(2, this));
        AppSettingsStore.getInstance().getClass();
        // The voice switch row is shown only when the invite flag equals "1", ignoring case.
        // onMessageEvent applies the same rule again when the flag changes.
        if ("1".equalsIgnoreCase(AppSettingsStore.getInviteFlag())) {
            this.voiceSwitchLayout.setVisibility(View.VISIBLE);
        } else {
            this.voiceSwitchLayout.setVisibility(View.GONE);
        }
        // A record dialog is created only if none exists. Its listener is replaced on every call.
        if (this.recordDialog == null) {
            this.recordDialog = new DalviTraDialog(this);
        }
        this.recordDialog.listener = new ArcStateListener(20, this);
        this.chatVoiceLayout.setOnTouchListener(new com.google.android.material.textfield.h_2(5, this));
    }

    /**
     * Handles responses by request id. 4 only hides loading. 24 hides loading and thanks the user
     * for feedback. 29 is the report request posted from the create-drill button.
     */
    @Override
    public final void onAnalysisResult(AIID aiid, AIAnalysisResult aiAnalysisResult) {
        super.onAnalysisResult(aiid, aiAnalysisResult);
        if (aiid.getID() == 4) {
            hideLoading();
            return;
        }
        if (aiid.getID() == 24) {
            hideLoading();
            showToast("感谢您反馈的宝贵意见！");
            return;
        }
        if (aiid.getID() == 29) {
            hideLoading();
            // The report page opens and the activity finishes only when the result parses and is
            // non-null. Otherwise the user stays on the chat with loading hidden. The page URL is
            // a fixed prefix followed by "id=" and the returned id.
            if (aiAnalysisResult != null) {
                AISandBoxReportRespParam aISandBoxReportRespParam = aiAnalysisResult.getResult(AISandBoxReportRespParam.class);
                if (aISandBoxReportRespParam != null) {
                    String id = aISandBoxReportRespParam.getId();
                    AccountNavigator.openUrl(this, com.bumptech.glide.c_2.j + "id=" + id, null);
                    finish();
                }
            }
        }
    }

    /**
     * Back never closes the screen directly; it always goes through the exit confirmation.
     */
    @Override
    public final void onBackPressed() {
        showExitDialog();
    }

    /**
     * Dispatches every click registered in findViews, plus the per-message voice and feedback
     * buttons, by view id. Each branch returns, so at most one action runs per click.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (view.getId() == R.id.tvBack || view.getId() == R.id.ivBack) {
            showExitDialog();
            return;
        }
        if (viewId == R.id.tvTabPhone) return;
        // The clear-history confirmation gets DrillDialogClickListener code 1 for cancel and code
        // 0 for confirm.
        if (view.getId() == R.id.llHistoryClear) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.cancelable = true;
            builder.title = "清空对话";
            builder.message = "删除后，该对话不可恢复 确认删除吗？";
            builder.negativeText = "取消";
            builder.positiveText = "确认";
            builder.negativeListener = new DrillDialogClickListener(this, 1);
            builder.positiveListener = new DrillDialogClickListener(this, 0);
            this.clearDialog = builder.build();
            this.clearDialog.show();
            return;
        }

        if (view.getId() == R.id.tvVoiceSwitch || view.getId() == R.id.llVoiceSwitch) {
            // The new state is the inverse of the clicked view's own selected state. The row and
            // icon copy it from the text view. Example: voice on (nothing selected); a click
            // selects all three, shows the off label and stores false.
            this.voiceSwitchText.setSelected(!view.isSelected());
            this.voiceSwitchLayout.setSelected(this.voiceSwitchText.isSelected());
            voiceSwitchIcon.setSelected(this.voiceSwitchText.isSelected());
            if (this.voiceSwitchText.isSelected()) {
                this.voiceSwitchText.setText("声音关闭");
            } else {
                this.voiceSwitchText.setText("声音开启");
            }
            AppSettingsStore settingsStore = AppSettingsStore.getInstance();
            boolean enabled = !this.voiceSwitchText.isSelected();
            settingsStore.getClass();
            AppSettingsStore.setVoiceBroadcastEnabled(enabled);
            // The play controller follows the switch. Only when turning voice off: any running
            // synthesis and playback are stopped.
            this.chatPlayController.voiceEnabled = !this.voiceSwitchLayout.isSelected();
            if (this.voiceSwitchLayout.isSelected()) {
                if (this.ttsController != null) {
                    this.ttsController.requestStop();
                }
                if (this.voicePlayer != null) {
                    this.voicePlayer.release();
                }
                scrollToPosition(this.playingPosition);
                scrollToPosition(this.messageList.size() - 1);
            }
            return;
        }
        if (view.getId() == R.id.iv_voice) {
            this.chatInputLayout.setVisibility(View.GONE);
            this.chatVoiceLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (view.getId() == R.id.iv_Text) {
            this.chatInputLayout.setVisibility(View.VISIBLE);
            this.chatVoiceLayout.setVisibility(View.GONE);
            return;
        }
        // Trims the input and ignores blank text. Only after sendMessage is called are the field
        // cleared and the soft keyboard hidden.
        if (view.getId() == R.id.tv_send) {
            if (!this.isSending) {
                String strTrim = this.inputEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(strTrim)) {
                    sendMessage(this.sessionId, strTrim);
                    this.inputEditText.setText("");
                    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.inputEditText.getWindowToken(), 0);
                    return;
                }
                return;
            }
            return;
        }
        // Per-message play button. It does nothing while voice is off. The view's tag holds the
        // message's adapter position as an Integer, and the chat_receive_message tag holds the
        // TextView with the message text.
        if (view.getId() == R.id.iv_chat_item_voice) {
            if (this.voiceSwitchLayout.isSelected()) {
                return;
            }
            Object tag = view.getTag(R.id.chat_receive_message);
            if (tag instanceof TextView) {
                TextView textView = (TextView) tag;
                if (TextUtils.isEmpty(textView.getText().toString())) {
                    showToast("抱歉，没有可播放的数据");
                }
                this.playingPosition = ((Integer) view.getTag()).intValue();
                Message message = (Message) this.messageList.get(this.playingPosition);
                String messageId = message != null ? message.getMessageId() : "";
                Objects.toString(textView.getText());
                // A press on a message that is already playing acts as stop: the voice animation
                // is stopped on the main thread, and both TTS and the player are halted.
                if (this.voiceSwitchLayout.isSelected() || message.isPlaying()) {
                    scrollToPosition(this.playingPosition);
                    this.mainHandler.post(new StopVoiceAnimTask(view, 2));
                    if (this.ttsController != null) {
                        this.ttsController.requestStop();
                    }
                    if (this.voicePlayer != null) {
                        this.voicePlayer.release();
                        return;
                    }
                    return;
                }
                message.isPlaying();
                scrollToPosition(this.playingPosition);
                String string = textView.getText().toString();
                if (!TextUtils.isEmpty(string)) {
                    // The cache file name is the message id, then the voice id, then ".wav", where
                    // the voice id defaults to "1001" when empty. Example: message "m7" with no
                    // voice id looks for "m71001.wav" in the user "textToVoicesDrill" directory.
                    String string2 = TextUtils.isEmpty(this.voiceId) ? "1001" : this.voiceId;
                    File userDir = AccountNavigator.getUserDir(this, "user", "textToVoicesDrill");
                    File file = new File(userDir, messageId + string2 + ".wav");
                    // A cached voice file is played directly, otherwise the text is synthesized again
                    if (AccountNavigator.fileExists(file.getPath())) {
                        if (this.ttsController != null) {
                            this.ttsController.requestStop();
                            this.sessionTracker.getClass();
                        }
                        this.voicePlayer.release();
                        AudioPlayer audioPlayer = this.voicePlayer;
                        // The player's listener is a MultiTaskHandler tied to this message id and
                        // is set before play is called.
                        audioPlayer.listener = new MultiTaskHandler(this, messageId, 7, false);
                        audioPlayer.play(file);
                        return;
                    }
                    this.voicePlayer.release();
                    if (this.ttsController != null) {
                        this.ttsController.requestStop();
                        this.sessionTracker.getClass();
                    }
                    // Synthesis path: the event sink is attached and old work cancelled. The
                    // controller is then given the message id through speakSegment and the text
                    // through speak, and finally reset.
                    if (this.ttsController != null) {
                        this.ttsController.eventSink = this.ttsEventHandler;
                        this.ttsController.cancel();
                        this.ttsController.speakSegment(messageId);
                    }
                    if (!this.voiceSwitchLayout.isSelected() && !TextUtils.isEmpty(string)) {
                        TtsSpeechController ttsSpeechController = this.ttsController;
                        if (ttsSpeechController != null) {
                            ttsSpeechController.speak(string);
                        }
                    }
                    TtsSpeechController ttsSpeechController2 = this.ttsController;
                    if (ttsSpeechController2 != null) {
                        ttsSpeechController2.reset();
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // Feedback button. The view's tag must be a Message with a non-empty id, otherwise a toast
        // is shown and no sheet opens.
        if (view.getId() == R.id.iv_chat_item_zan) {
            if (view.getTag() instanceof Message) {
                String feedbackMessageId = ((Message) view.getTag()).getMessageId();
                if (TextUtils.isEmpty(feedbackMessageId)) {
                    showToast("消息异常");
                    return;
                }
                BottomSheetDialog feedbackDialog = new BottomSheetDialog(this);
                final View dialogView = getLayoutInflater().inflate(R.layout.dialog_feedback_bottom_sheet, null);
                feedbackDialog.setContentView(dialogView);

                final View bottomSheet = feedbackDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    // Clears the bottom sheet container's default background so only the inflated
                    // layout's own background shows.
                    bottomSheet.setBackground(null);
                }

                feedbackDialog.show();
                View tvYinsiAgree = dialogView.findViewById(R.id.tvYinsiAgree);
                View tvLuoJiError = dialogView.findViewById(R.id.tvLuoJiError);
                View tvFuctionOnly = dialogView.findViewById(R.id.tvFuctionOnly);
                View tvNotTrue = dialogView.findViewById(R.id.tvNotTrue);
                View tvNotHelp = dialogView.findViewById(R.id.tvNotHelp);
                AIClearableEditText etCFeedBack = dialogView.findViewById(R.id.etCFeedBack);
                View tvFeedBack = dialogView.findViewById(R.id.tvFeedBack);
                // All five preset reason views share one CopyTextClickListener bound to the
                // feedback text field.
                CopyTextClickListener copyListener = new CopyTextClickListener(etCFeedBack, 2);
                tvYinsiAgree.setOnClickListener(copyListener);
                tvLuoJiError.setOnClickListener(copyListener);
                tvFuctionOnly.setOnClickListener(copyListener);
                tvNotTrue.setOnClickListener(copyListener);
                tvNotHelp.setOnClickListener(copyListener);
                // The submit button's listener receives the dialog, the text field and the message
                // id.
                tvFeedBack.setOnClickListener(new L_2(this, feedbackDialog, etCFeedBack, feedbackMessageId, 5));
                return;
            }
            return;
        }
        // Stops any audio, shows loading and posts the report request under AIID 29.
        // onAnalysisResult handles the reply and onError hides the loading.
        if (view.getId() == R.id.ivCreateDrill) {
            if (this.ttsController != null) {
                this.ttsController.requestStop();
            }
            if (this.voicePlayer != null) {
                this.voicePlayer.release();
            }
            scrollToPosition(this.playingPosition);
            scrollToPosition(this.messageList.size() - 1);
            String str = this.sessionId;
            showLoading();
            AISandBoxReportParam reportParam = new AISandBoxReportParam();
            reportParam.setId(str);
            AIRequest<AISandBoxReportParam> request = new AIRequest<>(AIServiceInterface.SANDBOX_REPORT, reportParam);
            sendPostMessage(new AIID(29), AIServiceInterface.SANDBOX_REPORT, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AISandBoxReportRespParam.class);
            return;
        }
        // Scrolls to the last item through the AutoScroller created in findViews.
        if (view.getId() == R.id.ivArrowTOBottom) {
            AutoScroller scrollHelper = this.scrollHelper;
            if (scrollHelper != null) {
                scrollHelper.scrollToBottom();
            }
        }
    }

    /**
     * Releases the TTS controller. It then drops every task still queued on mainHandler, so no
     * ChatItemTask or DispatchRunnable runs after the activity is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.ttsController != null) {
            this.ttsController.release();
        }
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Every failed request hides the loading indicator.
     */
    @Override
    public final void onError(AIID aiid, String str, String str2) {
        super.onError(aiid, str, str2);
        hideLoading();
    }

    /**
     * EventBus delivers this on the main thread, but only between onResume and onPause, because
     * the activity registers and unregisters in those two methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventInfo info) {
        if ("event_invite_flag_change".equals(info.getTag())) {
            AppSettingsStore.getInstance().getClass();
            if ("1".equalsIgnoreCase(AppSettingsStore.getInviteFlag())) {
                this.voiceSwitchLayout.setVisibility(View.VISIBLE);
            } else {
                this.voiceSwitchLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Leaving the screen unregisters from EventBus and stops all voice output. isActive becomes
     * false, and the last played and last items are passed to scrollToPosition.
     */
    @Override
    public final void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (this.voicePlayer != null) {
            this.voicePlayer.release();
        }
        if (this.ttsController != null) {
            this.ttsController.requestStop();
        }
        this.isActive = false;
        scrollToPosition(this.playingPosition);
        scrollToPosition(this.messageList.size() - 1);
    }

    /**
     * The stored voice setting is applied again on every resume, and EventBus registration pairs
     * with the unregister in onPause.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AppSettingsStore.getInstance().getClass();
        updateVoiceSwitch(AppSettingsStore.isVoiceBroadcastEnabled());
        EventBus.getDefault().register(this);
    }

    /** The jump-to-latest arrow shows while the list can still scroll down. */
    public final void updateScrollArrow() {
        this.arrowToBottom.setVisibility(this.recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts a ChatItemTask for the position to the main handler instead of acting at once, so it
     * runs after the current UI work. Callers pass -1 when nothing has played yet, or size-1 = -1
     * when the list is empty.
     */
    public final void scrollToPosition(int position) {
        this.mainHandler.post(new ChatItemTask(this, position, 1));
    }

    /**
     * Sets the layout that findViews binds its views from.
     */
    @Override
    public final void setContentViews() {
        setContentView(R.layout.activity_scene_drill);
    }
}
