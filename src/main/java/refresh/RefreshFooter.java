package refresh;

/**
 * 加载更多尾部接口
 * interface definition
 */

public interface RefreshFooter extends RefreshHeader {
    /**
     * @param noMoreData 列表是否显示没有更多数据了
     *                   The list shows no more data
     */
    boolean setNoMoreData(boolean noMoreData);
}
