/*
 * Reveals a streaming text message in a chat list a few characters at a time and renders the
 * growing Markdown into one TextView with a blinking cursor at the end. While the message is
 * unfinished, a self-reposting runnable on the main thread grows the bean's displayed length every
 * tick and renders the prefix with an image-free Markwon. Images in the prefix are swapped for a
 * placeholder. Once the bean is finished, the stream and cursor stop and the full content is
 * rendered with a Glide-backed Markwon that loads images. The holder's fields (runnable, last
 * rendered source, cursor alpha, vibration flag) carry state between ticks and must be reset on
 * recycle.
 */
package com.tencent.qcloud.tuikit.deskcustomerserviceplugin.classicui.widget;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.tencent.qcloud.deskcore.util.AIDeskLog;
import com.tencent.qcloud.tuikit.deskchat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.deskcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.deskcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.deskcommon.util.TUIUtil;
import com.tencent.qcloud.tuikit.deskcustomerserviceplugin.R;
import com.tencent.qcloud.tuikit.deskcustomerserviceplugin.bean.StreamTextMessageBean;
import com.tencent.qcloud.tuikit.deskcustomerserviceplugin.util.CustomLinkSpanFactory;
import com.tencent.qcloud.tuikit.deskcustomerserviceplugin.util.MarkdownUtil;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.image.glide.GlideImagesPlugin;
import io.noties.markwon.movement.MovementMethodPlugin;

import org.commonmark.node.Link;
import org.commonmark.node.Paragraph;

import java.util.regex.Pattern;

public class StreamTextHolder extends MessageContentHolder {
    private static final String TAG = StreamTextHolder.class.getSimpleName();
    /**
     * Only the RGB part is used; each cursor span rebuilds the colour with Color.argb using the
     * animator's current alpha.
     */
    private static final int    CURSOR_COLOR = 0x9A9A9A;
    private static final String CURSOR_CHAR = "_";
    private static final long   CURSOR_BLINK_DURATION = 500; // 光标闪烁周期：500ms一闪（关键控制参数）
    /**
     * Milliseconds between stream ticks; also the polling interval while the displayed text has
     * caught up but the bean is not finished.
     */
    private static final int    STREAM_UPDATE_DURATION = 80;
    private static final int    MAX_STEP = 20; // 单步渲染字符数阈值
    private static final long   VIBRATION_DELAY = 200;  // 震动延迟（ms）
    private static final long   VIBRATION_DURATION = 100;  // 震动时长（ms）
    /**
     * Matches Markdown image syntax ![alt](target), where alt has no ']' and target has no ')'.
     * During streaming each match is replaced by imagePlaceholder so that partly received images
     * are not loaded.
     */
    private static final Pattern IMAGE_PATTERN = Pattern.compile("!\\[[^\\]]*\\]\\([^\\)]+\\)");
    private final Markwon markwonWithGlide;  // 带Glide的Markwon（用于完整渲染）
    private final Markwon markwonWithoutImage; // 不带图片插件的简化版Markwon（用于期间渲染）

    private final TextView markdownTextView;
    /**
     * Bound to the main looper, so stream ticks and the delayed vibration run on the UI thread,
     * where the views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null exactly while a stream is scheduled; startStream uses it as its guard against a
     * second start and stopStream clears it.
     */
    private Runnable streamRunnable; // 核心流式渲染Runnable（自循环）
    private ValueAnimator cursorAnimator; // 光标闪烁动画（仅控制alpha）
    /**
     * Padded with blank lines so the placeholder renders as its own paragraph rather than joining
     * surrounding text.
     */
    private final String imagePlaceholder;
    private int currentCursorAlpha = 255; // 当前光标透明度（0~255，255=完全不透明）
    /**
     * Markdown source last passed to Markwon, used to skip re-parsing unchanged text; null never
     * equals a string, so it forces the next render.
     */
    private String lastRenderedContent = "";
    /**
     * Becomes true only after a vibration actually ran, and stays true until resetVibrationState,
     * so one stream finish vibrates at most once.
     */
    private boolean hasVibrated = false;

    /**
     * Each holder builds both Markwon instances once, so binds only choose between them.
     */
    public StreamTextHolder(View itemView) {
        super(itemView);
        markdownTextView = itemView.findViewById(R.id.stream_markdown_text_view);
        Context context = itemView.getContext();
        imagePlaceholder = "\n\n[" + context.getString(R.string.image_loading_placeholder) + "]\n\n";
        initCursorAnimator();
        markwonWithGlide = createMarkwon(context,true);
        markwonWithoutImage = createMarkwon(context,false);
    }

    /**
     * Both variants share link spans and paragraph spacing; loadImages adds Glide image loading
     * plus a link resolver for taps.
     */
    private Markwon createMarkwon(Context context, boolean loadImages) {
        Markwon.Builder builder = Markwon.builder(context);
        MovementMethod movementMethod = LinkMovementMethod.getInstance();
        builder.usePlugin(MovementMethodPlugin.create(movementMethod));
        builder.usePlugin(new AbstractMarkwonPlugin() {
            @Override
            public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
                CustomLinkSpanFactory customLinkSpanFactory = new CustomLinkSpanFactory();
                builder.setFactory(Link.class, customLinkSpanFactory);
            }

            @Override
            public void configureVisitor(MarkwonVisitor.Builder builder) {
                // 段落渲染完后若还有后续节点则补一个换行
                builder.on(Paragraph.class, (visitor, paragraph) -> {
                    visitor.visitChildren(paragraph);
                    if (paragraph.getNext() != null) {
                        visitor.builder().append('\n');
                    }
                });
            }
        });

        if (loadImages) {
            RequestManager requestManager = Glide.with(context);
            builder.usePlugin(GlideImagesPlugin.create(requestManager));
            builder.usePlugin(new AbstractMarkwonPlugin() {
                @Override
                public void configureConfiguration(MarkwonConfiguration.Builder builder) {
                    // Image links open the full-screen viewer and return; other links go to a VIEW
                    // intent, and a missing handler is only logged instead of crashing.
                    builder.linkResolver((view, link) -> {
                        if (MarkdownUtil.isImageLink(link)) {
                            MarkdownUtil.showFullScreenImage(view.getContext(), link);
                            return;
                        }
                        Uri uri = Uri.parse(link);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.addFlags(268435456);
                        try {
                            view.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            AIDeskLog.d(TAG, "no activity to open link: " + e.getMessage());
                        }
                    });
                }
            });
        }
        return builder.build();
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_stream_text;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Only StreamTextMessageBean is handled; any other bean leaves the view untouched.
        if (!(msg instanceof StreamTextMessageBean)) {
            return;
        }
        StreamTextMessageBean streamBean = (StreamTextMessageBean) msg;
        int paddingLeftRight = itemView.getResources().getDimensionPixelSize(com.tencent.qcloud.tuikit.deskcommon.R.dimen.chat_message_area_padding_left_right);
        int paddingTopBottom = itemView.getResources().getDimensionPixelSize(com.tencent.qcloud.tuikit.deskcommon.R.dimen.chat_message_area_padding_top_bottom);
        msgArea.setPaddingRelative(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        if (streamBean.isFinished()) {
            // A cursor still at the end means the finish arrived while the text was being
            // revealed, which is the case that gets haptic feedback.
            if (isLastCharCursor(markdownTextView)) {
                AIDeskLog.d(TAG, "last char is cursor, trigger vibration");
                triggerVibration();
            }
            stopStream();
            // Extra is the source that refreshMarkdownUI renders; setting it to the full content
            // shows everything at once, however far the reveal had got.
            streamBean.setExtra(streamBean.getContent());
            refreshMarkdownUI(streamBean, true, position, false);
        } else {
            resetVibrationState();
            // Returns at once if a stream is already running, so repeated binds during streaming
            // do not stack runnables.
            startStream(streamBean, position);
        }
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        // Cancels pending ticks and the animator, and clears lastRenderedContent so the next bound
        // message is always rendered fresh.
        stopStream();
        lastRenderedContent = "";
        resetVibrationState();
    }

    private void triggerVibration() {
        if (hasVibrated) return;
        Context context = markdownTextView.getContext();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // Posted 200 ms later and only when the device reports a vibrator; an earlier
            // vibration blocks this one through hasVibrated.
            handler.postDelayed(() -> b(this, vibrator), VIBRATION_DELAY);
        }
    }

    /**
     * Vibrates for VIBRATION_DURATION ms, then marks the holder; a SecurityException skips the
     * flag, so a later finish may try again.
     */
    public static void b(StreamTextHolder holder, Vibrator vibrator) {
        try {
            vibrator.vibrate(VIBRATION_DURATION);
            holder.hasVibrated = true;
        } catch (SecurityException e) {
            // 无震动权限时忽略
        }
    }

    private void resetVibrationState() {
        hasVibrated = false;
    }

    private void refreshMarkdownUI(StreamTextMessageBean streamBean, final boolean showImages, final int position, boolean openCursor) {
        // When the context is unusable for Glide, streaming is stopped and nothing is rendered,
        // which also ends the tick loop.
        if (com.tencent.qcloud.tuikit.deskcommon.util.TUIUtil.isInvalidContextForGlide(markdownTextView.getContext())) {
            stopStream();
            return;
        }
        String originalContent = streamBean.getExtra() != null ? streamBean.getExtra() : "";
        // Re-parses only when the source changed, except for the final image render, which always
        // runs so the image-free output is replaced.
        if (!originalContent.equals(lastRenderedContent) || showImages) {
            Markwon markwon = showImages ? markwonWithGlide : markwonWithoutImage;
            // Streaming renders swap each image for the placeholder, e.g. "Hi ![a](x.png)" becomes
            // "Hi" followed by the bracketed placeholder paragraph.
            String finalContent = showImages ? originalContent : IMAGE_PATTERN.matcher(originalContent).replaceAll(imagePlaceholder);
            markwon.setMarkdown(markdownTextView, MarkdownUtil.enforceBlockImage(finalContent));
            lastRenderedContent = originalContent;
        }
        // The cursor is reapplied after every call, including when the Markdown was not re-parsed
        // and the old text with its cursor is still shown.
        if (openCursor) {
            appendOrUpdateCursor();
        } else {
            removeCursorIfPresent();
        }
        autoScrollIfNeeded(position);
    }

    private void autoScrollIfNeeded(final int position) {
        final MessageRecyclerView recyclerView = (MessageRecyclerView) getRecyclerView();
        // Only the last adapter item scrolls, so messages further up are not pulled into view by
        // their own updates.
        if (recyclerView != null && recyclerView.getAdapter() != null && position == recyclerView.getAdapter().getItemCount() - 1) {
            recyclerView.post(new Runnable() {
                private void scrollIntoViewIfNeeded() {
                    int[] itemLocation = new int[2];
                    StreamTextHolder.this.itemView.getLocationOnScreen(itemLocation);
                    int topBoundary = itemLocation[1];
                    int bottomBoundary = StreamTextHolder.this.itemView.getHeight() + topBoundary;
                    int[] listLocation = new int[2];
                    recyclerView.getLocationOnScreen(listLocation);
                    int topBoundary2 = listLocation[1];
                    int bottomBoundary2 = (recyclerView.getHeight() + topBoundary2) - recyclerView.getPaddingBottom();
                    // The threshold is 50 px above the list's visible bottom. For example, an item
                    // bottom of 1900 against a list bottom of 1880 passes 1830, so the list jumps
                    // to the item and then smooth-scrolls the remaining 20 px.
                    if (bottomBoundary > bottomBoundary2 - 50) {
                        recyclerView.scrollToPosition(position);
                        if (bottomBoundary > bottomBoundary2) {
                            recyclerView.smoothScrollBy(0, bottomBoundary - bottomBoundary2);
                        }
                    }
                }

                @Override // java.lang.Runnable
                public void run() {
                    scrollIntoViewIfNeeded();
                }
            });
        }
    }

    private void appendOrUpdateCursor() {
        SpannableStringBuilder spanBuffer;
        CharSequence currentContent = markdownTextView.getText();
        // Reuses the TextView's own builder when it has one, so the cursor is appended in place
        // instead of copying the text.
        if (currentContent instanceof SpannableStringBuilder) {
            spanBuffer = (SpannableStringBuilder) currentContent;
        } else {
            spanBuffer = new SpannableStringBuilder(currentContent);
        }
        int currentLength = spanBuffer.length();
        // Appends the cursor only when the text does not already end with it, so repeated calls on
        // unchanged text keep a single cursor.
        if (currentLength <= 0 || spanBuffer.charAt(currentLength - 1) != CURSOR_CHAR.charAt(0)) {
            spanBuffer.append(CURSOR_CHAR);
            currentLength = spanBuffer.length();
        }
        int cursorColor = Color.argb(currentCursorAlpha, Color.red(CURSOR_COLOR), Color.green(CURSOR_COLOR), Color.blue(CURSOR_COLOR));
        spanBuffer.setSpan(new ForegroundColorSpan(cursorColor), currentLength - 1, currentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        markdownTextView.setText(spanBuffer, TextView.BufferType.SPANNABLE);
    }

    /**
     * Any content ending in CURSOR_CHAR counts as showing the cursor; an empty or null text does
     * not.
     */
    private boolean isLastCharCursor(TextView mMsgRightContent) {
        CharSequence content = mMsgRightContent.getText();
        return content != null && content.length() > 0 && content.charAt(content.length() - 1) == CURSOR_CHAR.charAt(0);
    }

    private void removeCursorIfPresent() {
        if (isLastCharCursor(markdownTextView)) {
            CharSequence currentText = markdownTextView.getText();
            // Dropping the last character replaces the text with a plain sequence, so later alpha
            // updates in updateCursorOnly find no builder and do nothing.
            markdownTextView.setText(currentText.subSequence(0, currentText.length() - 1));
        }
    }

    private void initCursorAnimator() {
        // Alpha runs from 255 down to 0 over 500 ms and back up over the next 500 ms in REVERSE
        // mode, so one full blink takes a second and repeats until cancelled.
        cursorAnimator = ValueAnimator.ofInt(255, 0);
        cursorAnimator.setDuration(CURSOR_BLINK_DURATION);
        cursorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cursorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        cursorAnimator.addUpdateListener(animation -> {
            currentCursorAlpha = (Integer) animation.getAnimatedValue();
            updateCursorOnly();
        });
    }

    /**
     * Recolours only the last character's span and invalidates, avoiding a new setText or layout
     * on every animation frame. It does nothing unless the text is a builder ending in the cursor.
     */
    private void updateCursorOnly() {
        CharSequence currentContent = markdownTextView.getText();
        if (currentContent instanceof SpannableStringBuilder) {
            SpannableStringBuilder builder = (SpannableStringBuilder) currentContent;
            int length = builder.length();
            if (length != 0) {
                int len = length - 1;
                if (builder.charAt(len) == CURSOR_CHAR.charAt(0)) {
                    // Old colour spans are removed first so they do not pile up on the cursor
                    // character across frames.
                    for (ForegroundColorSpan span : builder.getSpans(len, length, ForegroundColorSpan.class)) {
                        builder.removeSpan(span);
                    }
                    int color = Color.argb(currentCursorAlpha, Color.red(CURSOR_COLOR), Color.green(CURSOR_COLOR), Color.blue(CURSOR_COLOR));
                    builder.setSpan(new ForegroundColorSpan(color), len, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    markdownTextView.invalidate();
                }
            }
        }
    }

    private void startCursorAnimation() {
        if (!cursorAnimator.isRunning()) {
            cursorAnimator.start();
        }
    }

    private void stopCursorAnimation() {
        cursorAnimator.cancel();
        // Zero alpha makes any cursor span created afterwards invisible until startCursorAnimation
        // runs the animator again.
        currentCursorAlpha = 0; // 强制隐藏光标（流结束后无需显示）
    }

    private void startStream(StreamTextMessageBean streamBean, final int position) {
        if (streamRunnable != null) return;
        // Null makes the first refresh render even when the text equals the last one, e.g. after a
        // rebind.
        lastRenderedContent = null;
        startCursorAnimation();
        refreshMarkdownUI(streamBean, false, position, true);

        streamRunnable = new Runnable() {
            @Override
            public void run() {
                String targetContent = streamBean.getContent();
                int current = streamBean.getDisplayedContentLength();
                // Caught up or no content yet: keep polling with the cursor while unfinished,
                // otherwise do the final image render and stop.
                if (TextUtils.isEmpty(targetContent) || current >= targetContent.length()) {
                    if (!streamBean.isFinished()) {
                        refreshMarkdownUI(streamBean, false, position, true);
                        handler.postDelayed(this, STREAM_UPDATE_DURATION);
                    } else {
                        refreshMarkdownUI(streamBean, true, position, false);
                        stopStream();
                    }
                    return;
                }
                int remaining = targetContent.length() - current;
                // Larger backlogs reveal faster. Remaining 120 advances 20, remaining 30 advances
                // 10, and remaining 20 or fewer advances 1. For a 100-character text the steps
                // reach 20, 40, 60, 70, 80, then the last 20 come one per tick.
                int step = remaining > 50 ? MAX_STEP : (remaining > 20 ? 10 : 1);
                int next = Math.min(current + step, targetContent.length());
                // Progress lives on the bean, not the holder, so a rebound holder resumes from the
                // same length instead of starting over.
                streamBean.setDisplayedContentLength(next);
                streamBean.setExtra(targetContent.substring(0, next));
                refreshMarkdownUI(streamBean, false, position, true);
                handler.postDelayed(this, STREAM_UPDATE_DURATION);
            }
        };
        handler.post(streamRunnable);
    }

    private void stopStream() {
        if (streamRunnable != null) {
            // Removing callbacks cancels both a queued tick and the self-repost, since both use
            // this same Runnable instance.
            handler.removeCallbacks(streamRunnable);
            streamRunnable = null;
        }
        stopCursorAnimation();
    }
}
