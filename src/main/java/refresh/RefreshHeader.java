package refresh;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 刷新头部接口
 * Refresh header interface definition
 */

public interface RefreshHeader {

    /**
     * 视图
     * 返回一个视图
     */
    View getView();

    /**
     * 获取这个HearView的拖动样式
     * Get the drag style of this HearView
     */
    SpinnerStyle getSpinnerStyle();

    /**
     * 设置主题颜色
     * Set the primary color
     *
     * @param colors 主题颜色
     */
    void setPrimaryColors(int... colors);

    /**
     * 尺寸定义初始化完成
     *
     * size defined initialization
     *
     * @param kernel          刷新内核
     *                       The refresh kernel
     * @param height          Header的最终高度
     * @param maxDragHeight   最大拖动高度
     */
    void onInitialized(RefreshContainer kernel, int height, int maxDragHeight);

    /**
     * 拖动时调用
     *
     * isDragging 是否正在被拖动
     * percent 下拉百分比
     * offset 下拉的像素偏移量
     * height HeaderView的高度
     * extendHeight 扩展高度
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight);


    /**
     * 拖拽达到侧面
     * Drag to the side
     *
     * @param animator 动画
     *                 animator
     * @param offset   左右偏移量
     * Left and right offsets
     * @param allOffset 最大左右偏移量
     * Maximum left and right offsets
     */

    void  onHorizontalDrag(RefreshKernel animator, int offset, int allOffset);

    /**
     * 释放瞬间回调
     * Release the instantaneous callback
     */
    void onReleased(SmartRefreshLayout refreshLayout, int height, int extendHeight);

    /**
     * 刷新状态改变
     * refresh state changed
     *
     * @param refreshLayout  SmartRefreshLayout
     * @param oldState       旧状态
     * @param newState       新状态
     */
    void onStateChanged(SmartRefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /**
     * 结束刷新动画
     * Ends the refresh animation
     *
     * @param success 数据是否成功刷新或加载
     *                Whether  data is successfully refreshed or loaded
     * @return 完成动画延时
     *                Animation delay
     */

    int finish(RefreshContainer refreshLayout, boolean success);


}
