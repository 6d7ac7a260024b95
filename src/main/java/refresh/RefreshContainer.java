package refresh;

import android.view.ViewGroup;

/**
 * 刷新与加载更多容器
 * Refresh/Load more container
 */

public interface RefreshContainer {
    /**
     * 获取列表容器视图
     * Getting list container view
     */
    ViewGroup getLayout();
}
