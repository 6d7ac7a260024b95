package refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout's protected load-more listener (C0, not public API), as the
 * loading-state runnable copy in app/task/DispatchRunnable kind 12 reads it: set with the listener.
 */
public class TriggerRefreshLayout extends SmartRefreshLayout {
    public RefreshTrigger C0;

    public TriggerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        C0 = listener == null ? null : () -> listener.onLoadMore(this);
        return super.setOnLoadMoreListener(listener);
    }
}
