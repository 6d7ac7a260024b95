package kernel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshContent;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Stand-in for the state that SmartRefreshLayout keeps for its own kernel (protected there, read
 * by ArcStateListener's copy of the kernel): the real layout with those members opened.
 */
public class KernelLayout extends SmartRefreshLayout {
    public KernelLayout(Context context) {
        super(context);
    }

    public static ViewGroup.MarginLayoutParams defaultMarginLP() {
        return sDefaultMarginLP;
    }

    public int getSpinner() {
        return mSpinner;
    }

    /**
     * Only stores the value, so no header, footer or content moves or redraws; the layout's own
     * kernel moveSpinner also moves those.
     */
    public void setSpinner(int spinner) {
        mSpinner = spinner;
    }

    public RefreshState getViceState() {
        return mViceState;
    }

    public RefreshKernel getKernel() {
        return mKernel;
    }

    public RefreshContent getRefreshContent() {
        return mRefreshContent;
    }

    public RefreshComponent getHeader() {
        return mRefreshHeader;
    }

    public RefreshComponent getFooter() {
        return mRefreshFooter;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public int getFooterHeight() {
        return mFooterHeight;
    }

    public float getHeaderTriggerRate() {
        return mHeaderTriggerRate;
    }

    public float getFooterTriggerRate() {
        return mFooterTriggerRate;
    }

    public float getHeaderMaxDragRate() {
        return mHeaderMaxDragRate;
    }

    public float getFooterMaxDragRate() {
        return mFooterMaxDragRate;
    }

    public int getHeaderInsetStart() {
        return mHeaderInsetStart;
    }

    public int getFooterInsetStart() {
        return mFooterInsetStart;
    }

    public int getHeaderTranslationViewId() {
        return mHeaderTranslationViewId;
    }

    public int getFooterTranslationViewId() {
        return mFooterTranslationViewId;
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    public boolean isEnableHeaderTranslationContent() {
        return mEnableHeaderTranslationContent;
    }

    public boolean isEnableFooterTranslationContent() {
        return mEnableFooterTranslationContent;
    }

    public boolean isEnableClipHeaderWhenFixedBehind() {
        return mEnableClipHeaderWhenFixedBehind;
    }

    public boolean isEnableClipFooterWhenFixedBehind() {
        return mEnableClipFooterWhenFixedBehind;
    }

    public boolean isEnableFooterFollowWhenNoMoreData() {
        return mEnableFooterFollowWhenNoMoreData;
    }

    public boolean isFooterNoMoreData() {
        return mFooterNoMoreData;
    }

    public boolean isFooterNoMoreDataEffective() {
        return mFooterNoMoreDataEffective;
    }

    public int getHeaderBackgroundColor() {
        return mHeaderBackgroundColor;
    }

    /**
     * Only stores the colour; the layout's own kernel requestDrawBackgroundFor also creates mPaint
     * when it is null and the colour is non-zero.
     */
    public void setHeaderBackgroundColor(int color) {
        mHeaderBackgroundColor = color;
    }

    public int getFooterBackgroundColor() {
        return mFooterBackgroundColor;
    }

    public void setFooterBackgroundColor(int color) {
        mFooterBackgroundColor = color;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public void setPaint(Paint paint) {
        mPaint = paint;
    }

    public float getLastTouchX() {
        return mLastTouchX;
    }

    public Interpolator getReboundInterpolator() {
        return mReboundInterpolator;
    }

    public int getReboundDuration() {
        return mReboundDuration;
    }

    @Override
    public void notifyStateChanged(RefreshState state) {
        super.notifyStateChanged(state);
    }

    @Override
    public void setViceState(RefreshState state) {
        super.setViceState(state);
    }

    @Override
    public void setStateRefreshing(boolean notify) {
        super.setStateRefreshing(notify);
    }

    @Override
    public void setStateLoading(boolean notify) {
        super.setStateLoading(notify);
    }

    @Override
    public boolean isEnableTranslationContent(boolean enable, RefreshComponent component) {
        return super.isEnableTranslationContent(enable, component);
    }

    @Override
    public boolean isEnableRefreshOrLoadMore(boolean enable) {
        return super.isEnableRefreshOrLoadMore(enable);
    }

    @Override
    public ValueAnimator animSpinner(int endSpinner, int startDelay, Interpolator interpolator, int duration) {
        return super.animSpinner(endSpinner, startDelay, interpolator, duration);
    }
}
