/*
 * Backs a chat RecyclerView with a caller-owned list of Message objects, showing a user bubble or
 * an assistant bubble per row and rendering assistant text as Markdown. Callers change rows
 * through the id lookup and update methods, which notify only the rows they touch.
 * onBindViewHolder then rebuilds each row from the message's flags: new, ended, complete, retry,
 * playing and collected. Binding also stores positions and messages in view tags, so onClick,
 * onLongClick and the external listener can act on the right row. Thumbnails in both bubble types
 * use a nested ImageListAdapter that shares one click dispatcher pointing back here.
 */
package app.chat.adapter;

import insets.InsetsListener;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import codeblock.CodeBlockPlugin;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.activity.bean.Message;

import heading.HeadingSizePlugin;

import app.media.AccountNavigator;
import app.media.AppSettingsStore;
import app.media.TypingMessageStore;

import io.noties.markwon.Markwon;

import markdown.LinkPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * saveMessage, indexOfMessage and getMessage satisfy TypingMessageStore, and each is bounded by
 * the current list size.
 */
public final class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, TypingMessageStore, View.OnLongClickListener {
    /**
     * The constructor stores the caller's list by reference, so both sides see the same rows; a
     * change made outside these methods needs its own notify call before the next layout.
     */
    public final ArrayList messages;
    public final FragmentActivity activity;
    /**
     * Receives forwarded clicks from the copy, voice, zan and collect icons and direct clicks from
     * the retry icon; it is cast to View.OnClickListener at each use, and onClick checks it for
     * null before forwarding.
     */
    public final Object clickListener;
    /**
     * Built with kind 6 and this adapter as target; every nested ImageListAdapter gets this same
     * instance, and its onClick uses kind 6 to cast the target back here and reach the activity.
     */
    public final InsetsListener clickDispatcher = new InsetsListener(6, this);
    /**
     * One Markwon instance is built once and reused to render every assistant row.
     */
    public final Markwon contentRenderer;

    public ChatMessageAdapter(ArrayList messages, FragmentActivity activity, View.OnClickListener clickListener) {
        this.messages = messages;
        this.activity = activity;
        this.clickListener = clickListener;
        Markwon.Builder builder = Markwon.builder(activity);
        builder.usePlugin(new CodeBlockPlugin());
        builder.usePlugin(new LinkPlugin());
        // Six heading sizes in descending order, from 20 down to 12, are handed to
        // HeadingSizePlugin.
        builder.usePlugin(new HeadingSizePlugin(new float[]{20.0f, 18.0f, 16.0f, 14.0f, 13.0f, 12.0f}));
        this.contentRenderer = builder.build();
    }

    /**
     * Replaces the row in place and redraws only that row; an index outside 0 to size-1 is ignored
     * without error, so saving to a row that was already removed does nothing.
     */
    @Override
    public final void saveMessage(int position, Message message) {
        if (position >= 0 && position < this.messages.size()) {
            this.messages.set(position, message);
            notifyItemChanged(position);
        }
    }

    /**
     * Returns the first row whose non-empty id matches case-insensitively, or -1; a null target
     * matches nothing because equalsIgnoreCase(null) is false.
     */
    @Override
    public final int indexOfMessage(String target) {
        for (int i = 0; i < this.messages.size(); i++) {
            Message message = (Message) this.messages.get(i);
            if (message != null && !TextUtils.isEmpty(message.getMessageId()) && message.getMessageId().equalsIgnoreCase(target)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A bounds-checked read that returns null instead of throwing for an index outside the list.
     */
    @Override
    public final Message getMessage(int index) {
        if (index >= 0 && index < this.messages.size()) {
            return (Message) this.messages.get(index);
        }
        return null;
    }

    /**
     * Same search as indexOfMessage, but the role must also be assistant, and a null or empty id
     * returns -1 at once.
     */
    public final int indexOfAssistantMessage(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < this.messages.size(); i++) {
                Message message = (Message) this.messages.get(i);
                if (message != null && !TextUtils.isEmpty(message.getMessageId()) && message.getMessageId().equalsIgnoreCase(str) && "assistant".equalsIgnoreCase(message.getRole())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Unlike the index lookups, this compares ids case-sensitively and returns the Message itself,
     * or null when nothing matches or messageId is null.
     */
    public final Message findMessage(String messageId) {
        Iterator<Message> it = this.messages.iterator();
        while (it.hasNext()) {
            Message next = it.next();
            if (next != null && !TextUtils.isEmpty(next.getMessageId()) && next.getMessageId().equals(messageId)) {
                return next;
            }
        }
        return null;
    }

    /**
     * Removes only the first row whose id matches case-insensitively; an empty id does nothing.
     */
    public final void removeMessage(String messageId) {
        if (!TextUtils.isEmpty(messageId)) {
            for (int i = 0; i < this.messages.size(); i++) {
                Message message = (Message) this.messages.get(i);
                if (message != null && messageId.equalsIgnoreCase(message.getMessageId())) {
                    this.messages.remove(i);
                    notifyItemRemoved(i);
                    // Rebinds every row that shifted up, because binding stores positions in view
                    // tags. With 5 rows and index 1 removed, 4 rows remain, so rows 1 to 3 (count
                    // 4 - 1 = 3) are rebound and their tags point at the right messages again.
                    notifyItemRangeChanged(i, this.messages.size() - i);
                    return;
                }
            }
        }
    }

    /**
     * Makes targetId the playing message. Every other row that is playing is switched off, and
     * each row with exactly this id (case-sensitive) that is not yet playing is switched on. Only
     * rows whose flag changed are notified, so a target that is already playing causes no redraw.
     * onBindViewHolder turns the flag into the animated or static voice icon.
     */
    public final void playMessage(String targetId) {
        if (!TextUtils.isEmpty(targetId)) {
            for (int i = 0; i < this.messages.size(); i++) {
                Message message = (Message) this.messages.get(i);
                if (message.isPlaying() && !targetId.equals(message.getMessageId())) {
                    message.setPlaying(false);
                    notifyItemChanged(i);
                }
                if (!message.isPlaying() && targetId.equals(message.getMessageId())) {
                    "toggleItemPlay:".concat(targetId);
                    message.setPlaying(true);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Clears the playing flag only on rows with exactly this id that are currently playing, and
     * redraws just those rows.
     */
    public final void stopMessage(String messageId) {
        if (!TextUtils.isEmpty(messageId)) {
            for (int i = 0; i < this.messages.size(); i++) {
                Message message = (Message) this.messages.get(i);
                if (message.isPlaying() && messageId.equals(message.getMessageId())) {
                    message.setPlaying(false);
                    "toggleItemStop:".concat(messageId);
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    /**
     * Type 0 is for user messages and 1 is for every other message; onCreateViewHolder uses the
     * same split to pick a layout.
     */
    @Override
    public final int getItemViewType(int position) {
        return !((Message) this.messages.get(position)).isUser() ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 gets the user bubble in a GroupViewHolder, whose text view copies on long press;
        // any other type gets the assistant bubble in a ChatViewHolder.
        if (viewType == 0) {
            View inflate = inflater.inflate(R.layout.item_user_message, parent, false);
            GroupViewHolder holder = new GroupViewHolder(inflate);
            holder.titleView = inflate.findViewById(R.id.chat_send_message);
            holder.titleView.setOnLongClickListener(this);
            holder.itemList = inflate.findViewById(R.id.rvChatItemImagePreview);
            return holder;
        } else {
            View inflate2 = inflater.inflate(R.layout.item_assistant_message, parent, false);
            ChatViewHolder holder2 = new ChatViewHolder(inflate2);
            // Starts empty and collects the typing-dot animators started in onBindViewHolder, so
            // resetTypingAnimation can cancel them when the holder is bound again.
            holder2.items = new ArrayList();
            holder2.titleView = inflate2.findViewById(R.id.chat_receive_message);
            holder2.bodyView = inflate2.findViewById(R.id.llchat_receviced);
            holder2.copyIcon = inflate2.findViewById(R.id.iv_chat_item_copy);
            holder2.shareIcon = inflate2.findViewById(R.id.iv_chat_item_voice);
            holder2.likeIcon = inflate2.findViewById(R.id.iv_chat_item_zan);
            holder2.voiceIcon = inflate2.findViewById(R.id.iv_chat_item_collect);
            holder2.footerDivider = inflate2.findViewById(R.id.llchat_receviced_zan_container);
            holder2.actionDivider = inflate2.findViewById(R.id.chat_receive_message_div);
            holder2.listView = inflate2.findViewById(R.id.rvChatItemImagePreview);
            holder2.avatarIcon = inflate2.findViewById(R.id.iv_chat_item_retry);
            holder2.nameView = inflate2.findViewById(R.id.tv_retry_fail_tip);
            holder2.actionRow = inflate2.findViewById(R.id.ll_chat_typing);
            // These three views are the typing dots that onBindViewHolder bounces in turn.
            holder2.leftPanel = inflate2.findViewById(R.id.typing_dot_1);
            holder2.rightPanel = inflate2.findViewById(R.id.typing_dot_2);
            holder2.bottomPanel = inflate2.findViewById(R.id.typing_dot_3);
            return holder2;
        }
    }

    /**
     * Branches on the role string rather than the view type: assistant rows are cast to
     * ChatViewHolder, user rows to GroupViewHolder, and a row with any other role is left as last
     * bound. Visibilities and tags are set on both sides of each condition because holders are
     * recycled between rows.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = (Message) this.messages.get(position);
        if ("assistant".equalsIgnoreCase(message.getRole())) {
            ChatViewHolder holder2 = (ChatViewHolder) holder;
            // A new message keeps its bubble visible even while its content is empty; an older
            // message with empty content is hidden.
            if (message.isNewMsg() || !TextUtils.isEmpty(message.getContent())) {
                holder2.bodyView.setVisibility(View.VISIBLE);
            } else {
                holder2.bodyView.setVisibility(View.GONE);
            }
            // A new message renders getDisplayedContent and clears the text when that is empty; an
            // older message renders its full getContent.
            if (message.isNewMsg()) {
                if (this.contentRenderer == null || TextUtils.isEmpty(message.getDisplayedContent())) {
                    holder2.titleView.setText("");
                } else {
                    this.contentRenderer.setMarkdown(holder2.titleView, message.getDisplayedContent());
                }
            } else if (this.contentRenderer != null && !TextUtils.isEmpty(message.getContent())) {
                this.contentRenderer.setMarkdown(holder2.titleView, message.getContent());
            }
            // Footer by state: a new message shows its icons only once it is both ended and
            // complete. A new message that needs retry keeps the footer but hides every icon, and
            // any other new message hides the footer too. An older message shows copy, the
            // collect-id icon and the dividers, but not shareIcon or likeIcon.
            if (message.isNewMsg()) {
                if (message.isMsgIsEnd() && message.isComplete()) {
                    holder2.footerDivider.setVisibility(View.VISIBLE);
                    holder2.copyIcon.setVisibility(View.VISIBLE);
                    holder2.likeIcon.setVisibility(View.VISIBLE);
                    holder2.voiceIcon.setVisibility(View.VISIBLE);
                    holder2.actionDivider.setVisibility(View.VISIBLE);
                    // 0 and 8 are View.VISIBLE and View.GONE, so shareIcon shows only when the
                    // invite flag in AppSettingsStore is the string 1.
                    int invite = "1".equalsIgnoreCase(AppSettingsStore.getInstance().getInviteFlag()) ? 0 : 8;
                    holder2.shareIcon.setVisibility(invite);
                    // While playing, an AnimationDrawable that is already running is left alone,
                    // so rebinding does not restart it; if the icon holds a static image, it is
                    // swapped for the animation resource and started.
                    if (message.isPlaying()) {
                        Drawable drawable = holder2.shareIcon.getDrawable();
                        if (drawable instanceof AnimationDrawable) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                            if (!animationDrawable.isRunning()) {
                                animationDrawable.start();
                            }
                        } else {
                            holder2.shareIcon.setImageResource(R.drawable.voice_anima);
                            Drawable animationDrawable = holder2.shareIcon.getDrawable();
                            if (animationDrawable instanceof AnimationDrawable) {
                                ((AnimationDrawable) animationDrawable).start();
                            }
                        }
                    } else {
                        holder2.shareIcon.setImageResource(R.mipmap.voice);
                    }
                } else if (message.isNeedRetry()) {
                    holder2.footerDivider.setVisibility(View.VISIBLE);
                    holder2.copyIcon.setVisibility(View.GONE);
                    holder2.shareIcon.setVisibility(View.GONE);
                    holder2.likeIcon.setVisibility(View.GONE);
                    holder2.voiceIcon.setVisibility(View.GONE);
                    holder2.actionDivider.setVisibility(View.GONE);
                } else {
                    holder2.footerDivider.setVisibility(View.GONE);
                    holder2.copyIcon.setVisibility(View.GONE);
                    holder2.shareIcon.setVisibility(View.GONE);
                    holder2.likeIcon.setVisibility(View.GONE);
                    holder2.voiceIcon.setVisibility(View.GONE);
                    holder2.actionDivider.setVisibility(View.GONE);
                }
            } else {
                holder2.footerDivider.setVisibility(View.VISIBLE);
                holder2.actionDivider.setVisibility(View.VISIBLE);
                holder2.copyIcon.setVisibility(View.VISIBLE);
                holder2.shareIcon.setVisibility(View.GONE);
                holder2.likeIcon.setVisibility(View.GONE);
                holder2.voiceIcon.setVisibility(View.VISIBLE);
            }
            // Each bind attaches a fresh ImageListAdapter and a horizontal LinearLayoutManager
            // (orientation 0), so the thumbnails follow the row being bound; height -2 is
            // WRAP_CONTENT, so the strip takes the height of its items.
            if (message.getImages() == null || message.getImages().isEmpty()) {
                holder2.listView.setVisibility(View.GONE);
            } else {
                holder2.listView.setVisibility(View.VISIBLE);
                List<String> images = message.getImages();
                ImageListAdapter imageListAdapter = new ImageListAdapter(this.activity, images);
                RecyclerView recyclerView = holder2.listView;
                recyclerView.setAdapter(imageListAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, 0, false));
                recyclerView.setNestedScrollingEnabled(false);
                images.size();
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                layoutParams.height = -2;
                recyclerView.setLayoutParams(layoutParams);
                // Shares this adapter's dispatcher, so a tapped thumbnail opens its preview
                // through this adapter's activity.
                imageListAdapter.clickDispatcher = clickDispatcher;
            }
            // Tags carry what the click handlers need. likeIcon and voiceIcon get the Message, and
            // copyIcon gets the text view whose text onClick copies. shareIcon gets the text view
            // under a keyed tag and the row position as its plain tag.
            holder2.likeIcon.setTag(message);
            holder2.voiceIcon.setTag(message);
            holder2.voiceIcon.setImageResource(message.isCollected() ? R.mipmap.my_collected : R.mipmap.my_collect);
            holder2.shareIcon.setTag(R.id.chat_receive_message, holder2.titleView);
            holder2.shareIcon.setTag(Integer.valueOf(position));
            holder2.copyIcon.setTag(holder2.titleView);
            holder2.likeIcon.setOnClickListener(this);
            holder2.shareIcon.setOnClickListener(this);
            holder2.copyIcon.setOnClickListener(this);
            holder2.voiceIcon.setOnClickListener(this);
            // In the retry state the retry icon gets the Message as its tag and sends its clicks
            // straight to the external listener, bypassing onClick. Fail type 1 shows a
            // tap-to-refresh prompt, and any other type shows a network-failure tap-to-retry
            // prompt.
            if (message.isNeedRetry()) {
                holder2.avatarIcon.setVisibility(View.VISIBLE);
                holder2.avatarIcon.setTag(message);
                holder2.avatarIcon.setOnClickListener((View.OnClickListener) this.clickListener);
                holder2.nameView.setVisibility(View.VISIBLE);
                if (message.getFailType() == 1) {
                    holder2.nameView.setText("生成中，点击刷新");
                } else {
                    holder2.nameView.setText("网络异常，生成失败，点击重试");
                }
            } else {
                holder2.avatarIcon.setVisibility(View.GONE);
                holder2.nameView.setVisibility(View.GONE);
            }
            // Typing dots run only for a new message that has not ended, needs no retry and has
            // nothing to display yet. Both paths first cancel animators left on this recycled
            // holder, so dots from an earlier row do not keep running.
            if (!message.isNewMsg() || message.isMsgIsEnd() || message.isNeedRetry() || !TextUtils.isEmpty(message.getDisplayedContent())) {
                resetTypingAnimation(holder2);
                return;
            }
            resetTypingAnimation(holder2);
            holder2.actionRow.setVisibility(View.VISIBLE);
            // The bounce height is 4dp in pixels; at density 2.75 that is 11px, so each dot moves
            // from 0 to -11 and back.
            float f = activity.getResources().getDisplayMetrics().density * 4.0f;
            View[] viewArr = {holder2.leftPanel, holder2.rightPanel, holder2.bottomPanel};
            // Each cycle lasts 500ms and repeats forever (-1 is INFINITE) in restart mode (1).
            // Each dot starts 160ms after the one before, so the delays are 0, 160 and 320ms.
            for (int i = 0; i < 3; i++) {
                View view = viewArr[i];
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0f, -f, 0.0f});
                ofFloat.setDuration(500);
                ofFloat.setRepeatCount(-1);
                ofFloat.setRepeatMode(1);
                ofFloat.setStartDelay((long) (i * 160));
                ofFloat.start();
                // Kept here so resetTypingAnimation can cancel it on the next bind.
                holder2.items.add(ofFloat);
            }
        } else if ("user".equalsIgnoreCase(message.getRole())) {
            GroupViewHolder holder4 = (GroupViewHolder) holder;
            if (!TextUtils.isEmpty(message.getContent())) {
                holder4.titleView.setVisibility(View.VISIBLE);
                holder4.titleView.setText(message.getContent());
            } else {
                holder4.titleView.setVisibility(View.GONE);
                holder4.titleView.setText("");
            }
            holder4.titleView.setTag(Integer.valueOf(position));
            // Same thumbnail strip as the assistant branch, with nested scrolling left at its
            // default.
            if (message.getImages() == null || message.getImages().isEmpty()) {
                holder4.itemList.setVisibility(View.GONE);
                return;
            }
            holder4.itemList.setVisibility(View.VISIBLE);
            List<String> images2 = message.getImages();
            ImageListAdapter imageListAdapter2 = new ImageListAdapter(this.activity, images2);
            RecyclerView recyclerView = holder4.itemList;
            recyclerView.setAdapter(imageListAdapter2);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, 0, false));
            images2.size();
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = -2;
            recyclerView.setLayoutParams(layoutParams);
            imageListAdapter2.clickDispatcher = clickDispatcher;
        }
    }

    /**
     * Cancels and forgets every stored typing animator, moves the dots back to rest and hides
     * their row; with no stored animators it only does the reset and the hiding.
     */
    public static void resetTypingAnimation(ChatViewHolder chatViewHolder) {
        Iterator<Animator> it = chatViewHolder.items.iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
        chatViewHolder.items.clear();
        if (chatViewHolder.leftPanel != null) {
            chatViewHolder.leftPanel.setTranslationY(0.0f);
            chatViewHolder.rightPanel.setTranslationY(0.0f);
            chatViewHolder.bottomPanel.setTranslationY(0.0f);
        }
        if (chatViewHolder.actionRow != null) {
            chatViewHolder.actionRow.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the four footer icons bound in onBindViewHolder, matched by view id. Only the copy
     * icon does work here: it passes the tagged text view's current text to
     * AccountNavigator.copyToClipboard and shows a toast when the activity is a BaseActivity. Each
     * matched click is then forwarded to the external listener when one is set. A copy click
     * without a TextView tag does nothing.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.iv_chat_item_copy) {
            if (view.getTag() instanceof TextView) {
                String charSequence = ((TextView) view.getTag()).getText().toString();
                FragmentActivity activity = this.activity;
                AccountNavigator.copyToClipboard(activity, charSequence);
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showToast("复制成功");
                }
                if (this.clickListener != null) {
                    ((View.OnClickListener) this.clickListener).onClick(view);
                }
            }
        } else if (view.getId() == R.id.iv_chat_item_voice) {
            if (this.clickListener != null) {
                ((View.OnClickListener) this.clickListener).onClick(view);
            }
        } else if (view.getId() == R.id.iv_chat_item_zan) {
            if (this.clickListener != null) {
                ((View.OnClickListener) this.clickListener).onClick(view);
            }
        } else if (view.getId() == R.id.iv_chat_item_collect && this.clickListener != null) {
            ((View.OnClickListener) this.clickListener).onClick(view);
        }
    }

    /**
     * A long press on a user bubble copies that message's content, found through the position tag
     * set in binding. It returns false only for other views, so the press is consumed even when
     * the tag is missing, the position is out of range or the content is empty. Any exception from
     * the cast or the copy is swallowed.
     */
    @Override
    public final boolean onLongClick(View view) {
        if (view == null || view.getId() != R.id.chat_send_message) {
            return false;
        }
        try {
            int intValue = ((Integer) view.getTag()).intValue();
            if (intValue >= 0 && intValue < this.messages.size()) {
                Message message = (Message) this.messages.get(intValue);
                FragmentActivity activity = this.activity;
                if (!(activity == null || message == null)) {
                    try {
                        if (!TextUtils.isEmpty(message.getContent())) {
                            AccountNavigator.copyToClipboard(activity, message.getContent());
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).showToast("复制成功");
                            }
                        }
                    }
                    catch (Exception ignored) {
                    }
                }
            }
        }
        catch (Exception ignored) {
            // ignore
            return true;
        }
        return true;
    }
}
