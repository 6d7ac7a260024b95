/*
 * Keeps a RecyclerView chat list following its newest item. scheduleScroll posts followScroll on
 * the main-thread handler after 30 ms and replaces any earlier post, so a burst of calls ends in a
 * single scroll. followScroll clears the schedule state, jumps to the last item and then scrolls
 * on to reveal that item's end. autoScrollEnabled, isLoading and anchorPosition decide whether a
 * scroll is scheduled at all. scrollToBottom smooth-scrolls to the end and afterwards makes the
 * last item the anchor and turns following back on; isAtBottom reports whether the end is in view.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 聊天消息列表的自动跟随滚动器。
 */
public final class AutoScroller {

    /**
     * Delay in milliseconds, used both for the scheduled follow scroll and for the anchor reset
     * after scrollToBottom.
     */
    private static final long TIME = 30L;

    public final RecyclerView recyclerView;
    public final RecyclerView.Adapter adapter;
    public final LinearLayoutManager layoutManager;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean autoScrollEnabled = true;
    public final AtomicBoolean isLoading = new AtomicBoolean(false);

    // 锚点管理
    public int anchorPosition = -1;
    public final AtomicBoolean isScheduled = new AtomicBoolean(false);
    public Runnable scrollRunnable;

    public AutoScroller(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        // If no layout manager is set, this field is null, and isAtBottom then always returns
        // false.
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // 监听滚动
        recyclerView.addOnScrollListener(new androidx.recyclerview.widget.n_2(1, this));
    }

    /**
     * 取消已调度的滚动。
     */
    public final void cancelScheduled() {
        Runnable r = scrollRunnable;
        if (r != null) {
            handler.removeCallbacks(r);
            scrollRunnable = null;
        }
        // The flag is cleared even when nothing was posted, so it never stays set after a cancel.
        isScheduled.set(false);
    }

    /**
     * 判断列表是否已滚到底部：最后一个 item 可见，或倒数第二个 item 可见且
     * 滚动偏移加视口高度距滚动总高度不超过 10px。
     */
    public boolean isAtBottom() {
        LinearLayoutManager lm = layoutManager;
        if (lm == null || adapter == null) return false;
        int itemCount = adapter.getItemCount();
        if (itemCount == 0) return true;
        int lastVisible = lm.findLastVisibleItemPosition();
        // Example: with 20 items and lastVisible 18, the list counts as at bottom only if offset
        // plus viewport reaches within 10 px of the scroll range. With lastVisible 17, the method
        // returns false at once.
        if (lastVisible < itemCount - 1) {
            int secondLast = itemCount - 2;
            if (lastVisible != secondLast) return false;   // 超过 1 个 item 的误差视为没到底
            // 扣除上下内边距后，确认距底部误差 ≤ 10px
            RecyclerView rv = recyclerView;
            int viewportHeight = rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom();
            int totalHeight = rv.computeVerticalScrollRange();
            if (rv.computeVerticalScrollOffset() + viewportHeight < totalHeight - 10) {
                return false;
            }
        }
        return true;
    }

    /**
     * 调度一次跟随滚动；锚点 item 高度不小于列表高度时不调度。
     */
    public final void scheduleScroll() {
        // 两种情况下都不调度。
        if (!autoScrollEnabled || isLoading.get()) {
            return;
        }

        if (anchorPosition != -1
                && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            RecyclerView rv = recyclerView;
            View view = ((LinearLayoutManager) rv.getLayoutManager()).findViewByPosition(anchorPosition);
            // Only an anchor view that is laid out and at least as tall as the list blocks
            // scheduling. A null view, with the anchor off screen or not laid out, lets the scroll
            // go ahead.
            if (view != null && view.getMeasuredHeight() >= rv.getHeight()) {
                return;
            }
        }

        // Removing the earlier post first keeps at most one followScroll pending.
        cancelScheduled();

        scrollRunnable = this::followScroll;
        isScheduled.set(true);
        handler.postDelayed(scrollRunnable, TIME);
    }

    /**
     * 平滑滚动到最后一个 item，并延迟投递一次后续任务。
     */
    public void scrollToBottom() {
        // An empty adapter gives -1 and returns before any scroll or state change.
        int pos = adapter.getItemCount() - 1;
        if (pos < 0) return;
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(pos);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) return;
        lm.startSmoothScroll(scroller);
        // Once at the bottom, the last item is the anchor and the list follows it again.
        handler.postDelayed(() -> {
            // pos is captured when the smooth scroll starts, so items added during the 30 ms delay
            // do not become the anchor.
            anchorPosition = pos;
            autoScrollEnabled = true;
        }, TIME);
    }

    /**
     * The scheduled follow scroll: shows the end of the last item (scrollBy stops at the end).
     */
    public final void followScroll() {
        // The schedule state is reset before the early return, so a disabled or empty list leaves
        // nothing marked as pending.
        scrollRunnable = null;
        isScheduled.set(false);
        int pos = adapter.getItemCount() - 1;
        if (!autoScrollEnabled || pos < 0) {
            return;
        }
        recyclerView.scrollToPosition(pos);
        // scrollToPosition only brings the last item into view. The extra scroll over the whole
        // scroll range moves on to the item's bottom edge.
        recyclerView.scrollBy(0, recyclerView.computeVerticalScrollRange());
    }
}
