/*
 * Drives a RecyclerView in one of two modes fixed at construction: mode 0 lists saved collect
 * entries for AICollectListActivity, and mode 1 shows a user and assistant conversation. Every
 * callback switches on mode and casts the loosely typed context, listener and host fields to what
 * that mode expects, so the owner must assign matching objects before rows are bound or tapped. In
 * mode 0, tapping a row opens AICollectDetailActivity and long-pressing asks whether to remove the
 * entry. In mode 1, assistant rows render markdown and pass copy, voice and zan taps to the
 * hosting activity, and long-pressing a user row copies its text. Through TypingMessageStore the
 * owner can look up messages and replace them by position, and each replacement redraws only that
 * row.
 */
package app.chat.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.activity.bean.AIChatCollectInfo;
import com.quadanix.activity.bean.Message;
import com.quadanix.activity.collect.AICollectDetailActivity;
import com.quadanix.activity.collect.AICollectListActivity;
import com.quadanix.activity.drill.AISceneDrillActivity;

import callbacks.ResultDispatcher;
import app.listener.CollectClickListener;
import handler.DismissListener;
import app.dialog.AlertDialog;
import app.dialog.AlertDialogBuilder;
import listener.DeleteCollectListener;
import app.media.AccountNavigator;
import app.media.AppSettingsStore;
import app.media.TypingMessageStore;
import io.noties.markwon.Markwon;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ChatAdapter extends RecyclerView.Adapter
        implements View.OnClickListener, View.OnLongClickListener, TypingMessageStore {
    public Object context; // collect list activity in mode 0, text renderer in mode 1
    /**
     * Holds AIChatCollectInfo entries in mode 0 and Message entries in mode 1; mode 1 code reads
     * it without a null check, so it must be assigned before the adapter is attached.
     */
    public ArrayList items;
    public Object listener; // long-click handler in mode 0, click listener in mode 1
    public Object host; // item click handler in mode 0, hosting activity in mode 1
    public final int mode; // 0: collect list, 1: chat messages

    /**
     * Selects chat mode and leaves every field null; the owner then sets items, a Markwon instance
     * as context, and the hosting activity as listener and host.
     */
    public ChatAdapter() {
        super();
        this.mode = 1;
    }

    /**
     * Selects collect-list mode; listener and host stay null until the owner sets them, and until
     * then taps do nothing and long presses return false.
     */
    public ChatAdapter(AICollectListActivity context, ArrayList list) {
        super();
        this.mode = 0;
        this.context = context;
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                ArrayList list = this.items;
                // A null list counts as empty here, so the collect screen can be attached before
                // its data arrives.
                return (list == null) ? 0 : list.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int i) {
        switch (this.mode) {
            case 1:
                // User messages get view type 0 and all others type 1; onCreateViewHolder uses
                // this value to choose between the user and assistant layouts.
                return !((Message) items.get(i)).isUser() ? 1 : 0;
            default:
                // Collect mode has a single row layout, so the default type is enough.
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.mode) {
            case 0:
                CollectViewHolder collectViewHolder = (CollectViewHolder) viewHolder;
                AIChatCollectInfo aIChatCollectInfo = (AIChatCollectInfo) this.items.get(i);
                // A null entry binds nothing, so the row keeps whatever a recycled view last
                // showed.
                if (aIChatCollectInfo != null) {
                    // An empty title or content hides its view instead of leaving a blank gap; the
                    // same rule applies to the time below.
                    if (!TextUtils.isEmpty(aIChatCollectInfo.getTitle())) {
                        collectViewHolder.titleView.setText(aIChatCollectInfo.getTitle());
                        collectViewHolder.titleView.setVisibility(View.VISIBLE);
                    } else {
                        collectViewHolder.titleView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(aIChatCollectInfo.getContent())) {
                        collectViewHolder.contentView.setText(aIChatCollectInfo.getContent());
                        collectViewHolder.contentView.setVisibility(View.VISIBLE);
                    } else {
                        collectViewHolder.contentView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(aIChatCollectInfo.getTime())) {
                        TextView tvCollectTime = collectViewHolder.timeView;
                        String time = aIChatCollectInfo.getTime();
                        if (TextUtils.isEmpty(time)) {
                            time = "";
                        } else {
                            Date date;
                            // A string made only of digits is read as an epoch timestamp; anything
                            // else goes straight to the text patterns.
                            if (TextUtils.isDigitsOnly(time)) {
                                try {
                                    long timestamp = Long.parseLong(time);
                                    // a value at least three digits shorter than the current millisecond time is in seconds
                                    if (String.valueOf(System.currentTimeMillis()).length() - time.length() >= 3) {
                                        // When the current time in milliseconds has 13 digits, a
                                        // 10-digit value differs by 3 and is scaled to
                                        // milliseconds, while a 13-digit value is used as it is.
                                        timestamp *= 1000L;
                                    }
                                    date = new Date(timestamp);
                                } catch (NumberFormatException e) {
                                    // A digit string too long for a long ends up here and is then
                                    // tried against the text patterns, which it will not match, so
                                    // the raw string is shown.
                                    date = null;
                                }
                            } else {
                                date = null;
                            }
                            if (date == null) {
                                // Patterns are tried in order and the first success wins; the
                                // date-and-time forms come first because parse(String) does not
                                // have to consume the whole input, so a date-only pattern would
                                // also accept the start of a full timestamp and drop its time.
                                String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd",
                                        "yyyy/MM/dd", "yyyy年MM月dd日"};
                                for (String pattern : patterns) {
                                    try {
                                        DateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                                        // Strict parsing rejects out-of-range fields such as month
                                        // 13 instead of rolling them into the next year.
                                        format.setLenient(false);
                                        Date parsed = format.parse(time);
                                        if (parsed != null) {
                                            date = parsed;
                                            break;
                                        }
                                    } catch (ParseException e) {
                                        // try the next pattern
                                    }
                                }
                            }
                            // If nothing parsed, the original string is displayed unchanged.
                            if (date != null) {
                                Calendar now = Calendar.getInstance();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                // Same calendar day shows 今天, another day of the current year
                                // shows month/day without padding (for example 3/5), and other
                                // years show year/month/day; MONTH is zero-based, hence the +1.
                                if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                                    if (now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                                        time = "今天";
                                    } else {
                                        time = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
                                    }
                                } else {
                                    time = calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1)
                                            + "/" + calendar.get(Calendar.DAY_OF_MONTH);
                                }
                            }
                        }
                        tvCollectTime.setText(time);
                        tvCollectTime.setVisibility(View.VISIBLE);
                        return;
                    }
                    // An empty time hides the time view on this row.
                    collectViewHolder.timeView.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                Message message = (Message) this.items.get(i);
                // The holder type was chosen from isUser(), while this branch uses the role text,
                // so the casts below rely on the two agreeing for every message.
                boolean isAssistant = "assistant".equalsIgnoreCase(message.getRole());
                if (isAssistant) {
                    ConversationViewHolder conversationViewHolder = (ConversationViewHolder) viewHolder;
                    // Set visible on every bind because holders are reused.
                    conversationViewHolder.rowView.setVisibility(View.VISIBLE);
                    Markwon richTextRenderer = (Markwon) this.context;
                    TextView textView = conversationViewHolder.titleView;
                    // Renders getDisplayedContent() as markdown; if the renderer is null or the
                    // text is empty, the view keeps its previous text, which may come from a
                    // recycled row.
                    if (!(richTextRenderer == null || TextUtils.isEmpty(message.getDisplayedContent()))) {
                        richTextRenderer.setMarkdown(textView, message.getDisplayedContent());
                    }
                    if (message.isNewMsg()) {
                        // While a new reply is still arriving, that is, not ended or not complete,
                        // all action icons and dividers stay hidden, so they appear only on a
                        // finished reply.
                        if (!message.isMsgIsEnd() || !message.isComplete()) {
                            conversationViewHolder.dividerView.setVisibility(View.GONE);
                            conversationViewHolder.iconFirst.setVisibility(View.GONE);
                            conversationViewHolder.iconThird.setVisibility(View.GONE);
                            conversationViewHolder.iconSecond.setVisibility(View.GONE);
                            conversationViewHolder.bottomView.setVisibility(View.GONE);
                        } else {
                            conversationViewHolder.dividerView.setVisibility(View.VISIBLE);
                            conversationViewHolder.iconFirst.setVisibility(View.VISIBLE);
                            conversationViewHolder.iconSecond.setVisibility(View.VISIBLE);
                            conversationViewHolder.bottomView.setVisibility(View.VISIBLE);
                            AppSettingsStore.getInstance();
                            // The voice icon is shown only when the invite flag read from
                            // AppSettingsStore equals "1", ignoring case.
                            conversationViewHolder.iconThird.setVisibility("1".equalsIgnoreCase(AppSettingsStore.getInviteFlag()) ? View.VISIBLE : View.GONE);
                            // While playing, an AnimationDrawable already in the icon is started
                            // if it is idle; otherwise voice_anima is loaded and started. When not
                            // playing, the static voice image replaces any animation left over
                            // from a recycled row.
                            if (message.isPlaying()) {
                                Drawable drawable = conversationViewHolder.iconThird.getDrawable();
                                if (drawable instanceof AnimationDrawable) {
                                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                                    if (!animationDrawable.isRunning()) {
                                        animationDrawable.start();
                                    }
                                } else {
                                    conversationViewHolder.iconThird.setImageResource(R.drawable.voice_anima);
                                    Drawable animation = conversationViewHolder.iconThird.getDrawable();
                                    if (animation instanceof AnimationDrawable) {
                                        ((AnimationDrawable) animation).start();
                                    }
                                }
                            } else {
                                conversationViewHolder.iconThird.setImageResource(R.mipmap.voice);
                            }
                        }
                    } else {
                        // Earlier messages, not marked new, show only the copy icon together with
                        // the dividers.
                        conversationViewHolder.dividerView.setVisibility(View.VISIBLE);
                        conversationViewHolder.bottomView.setVisibility(View.VISIBLE);
                        conversationViewHolder.iconFirst.setVisibility(View.VISIBLE);
                        conversationViewHolder.iconThird.setVisibility(View.GONE);
                        conversationViewHolder.iconSecond.setVisibility(View.GONE);
                    }
                    // Tags carry bound data to onClick: the zan icon holds the Message, the copy
                    // icon holds the text view whose text is copied, and the voice icon holds the
                    // position as its plain tag plus the text view under a keyed tag, so the two
                    // voice tags do not overwrite each other.
                    conversationViewHolder.iconSecond.setTag(message);
                    conversationViewHolder.iconThird.setTag(R.id.chat_receive_message, textView);
                    conversationViewHolder.iconThird.setTag(i);
                    conversationViewHolder.iconFirst.setTag(textView);
                    // This adapter is the click listener for all three icons and tells them apart
                    // by view id in onClick.
                    conversationViewHolder.iconSecond.setOnClickListener(this);
                    conversationViewHolder.iconThird.setOnClickListener(this);
                    conversationViewHolder.iconFirst.setOnClickListener(this);
                    return;
                } else if ("user".equalsIgnoreCase(message.getRole())) {
                    TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
                    titleViewHolder.titleView.setVisibility(View.VISIBLE);
                    String userContent = message.getContent();
                    TextView tvChatSend = titleViewHolder.titleView;
                    tvChatSend.setText(userContent);
                    // Stores the bind-time position for onLongClick; it can go stale if items move
                    // without this row being rebound.
                    tvChatSend.setTag(i);
                    tvChatSend.setOnLongClickListener(this);
                    return;
                } else {
                    // Messages whose role is neither assistant nor user are left as the view
                    // already shows them.
                    return;
                }
        }
    }

    /**
     * Returns the live adapter position of a collect row from the holder stored in its tag, or -1
     * when the tag is not a holder, the position is NO_POSITION or out of range, or the entry has
     * no collect id.
     */
    public int getClickedPosition(View view) {
        Object tag = view.getTag();
        if (tag instanceof CollectViewHolder) {
            int adapterPosition = ((CollectViewHolder) tag).getAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < this.items.size()) {
                AIChatCollectInfo aIChatCollectInfo = (AIChatCollectInfo) this.items.get(adapterPosition);
                if (aIChatCollectInfo != null && !TextUtils.isEmpty(aIChatCollectInfo.getCollectId())) {
                    return adapterPosition;
                }
            }
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                int clickedPosition = getClickedPosition(view);
                if (clickedPosition >= 0) {
                    CollectClickListener collectClickListener = (CollectClickListener) this.host;
                    if (collectClickListener != null) {
                        String collectId = ((AIChatCollectInfo) this.items.get(clickedPosition)).getCollectId();
                        // The detail screen is launched from the activity held by the listener's
                        // target rather than from context, with request code 101 and the id under
                        // extra_collect_id.
                        AICollectListActivity collectListActivity = (AICollectListActivity) collectClickListener.target;
                        if (!TextUtils.isEmpty(collectId)) {
                            Intent intent = new Intent(collectListActivity, AICollectDetailActivity.class);
                            intent.putExtra("extra_collect_id", collectId);
                            collectListActivity.startActivityForResult(intent, 101);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // In chat mode, listener and host are both cast to AISceneDrillActivity; any other
                // object in them throws ClassCastException on the first tap.
                View.OnClickListener onClickListener = (AISceneDrillActivity) this.listener;
                // Copy takes the current text of the tagged TextView, which is the rendered text
                // rather than the markdown source, shows a toast, and then also forwards the tap
                // to the activity.
                if (view.getId() == R.id.iv_chat_item_copy) {
                    if (view.getTag() instanceof TextView) {
                        String charSequence = ((TextView) view.getTag()).getText().toString();
                        BaseActivity baseActivity = (AISceneDrillActivity) this.host;
                        AccountNavigator.copyText(baseActivity, charSequence);
                        if (baseActivity != null) {
                            baseActivity.showToast("复制成功");
                        }
                        if (onClickListener != null) {
                            onClickListener.onClick(view);
                        }
                    }
                } else if (view.getId() == R.id.iv_chat_item_voice) {
                    // Voice and zan taps are forwarded unchanged; the activity reads the tags set
                    // during binding.
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                } else if (view.getId() == R.id.iv_chat_item_zan) {
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                View inflate = LayoutInflater.from((AICollectListActivity) this.context).inflate(
                        R.layout.item_collect_list, viewGroup, false);
                CollectViewHolder collectViewHolder = new CollectViewHolder(inflate);
                collectViewHolder.titleView = inflate.findViewById(R.id.tvCollectTitle);
                collectViewHolder.contentView = inflate.findViewById(R.id.tvCollectContent);
                collectViewHolder.timeView = inflate.findViewById(R.id.tvCollectTime);
                // The holder is kept in the tag so getClickedPosition can read the current adapter
                // position when a tap arrives, rather than a position captured at creation.
                collectViewHolder.itemView.setTag(collectViewHolder);
                collectViewHolder.itemView.setOnClickListener(this);
                collectViewHolder.itemView.setOnLongClickListener(this);
                return collectViewHolder;
            default:
                LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
                // View type 0 inflates the user bubble and any other value inflates the assistant
                // layout.
                if (i == 0) {
                    View inflate2 = from.inflate(R.layout.item_user_message, viewGroup, false);
                    TitleViewHolder titleViewHolder = new TitleViewHolder(inflate2);
                    // Only titleView is looked up for user rows, which is all that binding them
                    // touches.
                    titleViewHolder.titleView = inflate2.findViewById(R.id.chat_send_message);
                    return titleViewHolder;
                } else {
                    View inflate3 = from.inflate(R.layout.item_assistant_message, viewGroup, false);
                    ConversationViewHolder conversationViewHolder = new ConversationViewHolder(inflate3);
                    conversationViewHolder.titleView = inflate3.findViewById(R.id.chat_receive_message);
                    conversationViewHolder.rowView = inflate3.findViewById(R.id.llchat_receviced);
                    conversationViewHolder.iconFirst = inflate3.findViewById(R.id.iv_chat_item_copy);
                    // Field names do not follow the icon order: iconThird is the voice icon and
                    // iconSecond the zan icon, and binding and onClick depend on this mapping.
                    conversationViewHolder.iconThird = inflate3.findViewById(R.id.iv_chat_item_voice);
                    conversationViewHolder.iconSecond = inflate3.findViewById(R.id.iv_chat_item_zan);
                    conversationViewHolder.dividerView = inflate3.findViewById(R.id.llchat_receviced_zan_container);
                    conversationViewHolder.bottomView = inflate3.findViewById(R.id.chat_receive_message_div);
                    return conversationViewHolder;
                }
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                int clickedPosition = getClickedPosition(view);
                if (clickedPosition >= 0) {
                    ResultDispatcher resultDispatcher = (ResultDispatcher) this.listener;
                    if (resultDispatcher != null) {
                        String collectId = ((AIChatCollectInfo) this.items.get(
                                clickedPosition
                        )).getCollectId();
                        // The bounds check uses the activity's own collectList, not this adapter's
                        // items, so the two lists must stay in step.
                        AICollectListActivity collectListActivity = (AICollectListActivity) resultDispatcher.target;
                        if (!TextUtils.isEmpty(collectId) && clickedPosition >= 0
                                && clickedPosition < collectListActivity.collectList.size()) {
                            // The row index is stored on the activity before the dialog opens,
                            // while the collect id travels with the positive listener.
                            collectListActivity.pendingRemovePosition = clickedPosition;
                            // A one-element array lets both listeners reach the dialog even though
                            // it is created after them; it is filled before show() is called.
                            AlertDialog[] dialogHolder = new AlertDialog[1];
                            AlertDialogBuilder builder = new AlertDialogBuilder(collectListActivity);
                            builder.cancelable = true;
                            builder.title = "提示";
                            builder.message = "取消收藏后，将不再在我的收藏中显示，确定取消收藏吗？";
                            builder.negativeText = "取消";
                            builder.positiveText = "确定";
                            builder.negativeListener = new DismissListener(
                                    dialogHolder, 1);
                            builder.positiveListener = new DeleteCollectListener(
                                    collectListActivity, dialogHolder, collectId, 2);
                            dialogHolder[0] = builder.create();
                            dialogHolder[0].show();
                        }
                        // Returns true whenever a dispatcher exists, consuming the long press even
                        // when no dialog was shown.
                        return true;
                    }
                    return false;
                }
                return false;
            default:
                boolean handled = false;
                // In chat mode only the user bubble handles long presses; other views return
                // false.
                if (view != null && view.getId() == R.id.chat_send_message) {
                    Message message;
                    try {
                        // A missing or non-Integer tag, or a position outside the list, consumes
                        // the press and does nothing.
                        int position = ((Integer) view.getTag()).intValue();
                        if (position < 0 || position >= this.items.size()) {
                            return true;
                        }
                        message = (Message) this.items.get(position);
                    } catch (Exception e) {
                        return true;
                    }
                    BaseActivity baseActivity = (AISceneDrillActivity) this.host;
                    if (baseActivity != null && message != null) {
                        try {
                            // Copies the raw message content, and the toast appears only when
                            // there was text to copy; failures while copying are swallowed.
                            if (!TextUtils.isEmpty(message.getContent())) {
                                AccountNavigator.copyText(
                                        baseActivity, message.getContent());
                                baseActivity.showToast("复制成功");
                            }
                        } catch (Exception e) {
                            // copying is best effort
                        }
                    }
                    handled = true;
                }
                return handled;
        }
    }

    @Override
    public void saveMessage(int position, Message message) {
        // Out-of-range positions are ignored; otherwise the entry is replaced and only that row is
        // rebound.
        if (position >= 0 && position < items.size()) {
            items.set(position, message);
            notifyItemChanged(position);
        }
    }

    @Override
    public int indexOfMessage(String messageId) {
        // Linear scan that returns the first index whose non-empty id matches ignoring case; a
        // null or unmatched id gives -1.
        for (int i = 0; i < this.items.size(); i++) {
            Message item = (Message) this.items.get(i);
            if (item != null && !TextUtils.isEmpty(item.getMessageId()) && item.getMessageId().equalsIgnoreCase(messageId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Message getMessage(int position) {
        // Returns null for any position outside the list instead of throwing.
        if (position < 0 || position >= this.items.size()) {
            return null;
        }
        return (Message) this.items.get(position);
    }

    /**
     * 通过消息 id 查找消息（在内存中查找）
     *
     * @param messageId 消息 id
     * @return 消息对象，找不到时返回 null
     */
    public Message findMessageById(String messageId) {
        // Unlike indexOfMessage, this comparison is case-sensitive, and it returns the first match
        // in list order.
        for (Message msg : (ArrayList<Message>) items) {
            if (msg != null && !TextUtils.isEmpty(msg.getMessageId())
                    && msg.getMessageId().equals(messageId)) {
                return msg;
            }
        }
        return null;
    }
}
