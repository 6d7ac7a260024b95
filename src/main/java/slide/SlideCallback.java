/*
 * ViewDragHelper callback for LinkageSlideLayout. Only the content view can be captured, and it
 * moves horizontally within the menu's width while the menu view follows by the same offsets. On
 * release, the layout's dragHelper settles the content fully open or fully closed.
 */
package slide;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.quadanix.views.LinkageSlideLayout;

/**
 * The drag rules of LinkageSlideLayout (kind 2): only the content is dragged, between closed (0)
 * and the menu's width; the menu follows it, and a release settles open or closed.
 */
public final class SlideCallback extends ViewDragHelper.Callback {
    public final int kind;
    public final LinkageSlideLayout layout;

    public SlideCallback(int kind, LinkageSlideLayout layout) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == layout.contentView;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.menuWidth;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Clamped to 0..menuWidth: with menuWidth 300, a left of 350 becomes 300 and -20 becomes
        // 0.
        return Math.max(0, Math.min(left, layout.menuWidth));
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // Moves the menu by the content's delta so both stay in step, then invalidates to redraw
        // during the drag.
        layout.menuView.offsetLeftAndRight(dx);
        layout.invalidate();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // Any rightward fling opens and any leftward fling closes; with no velocity, a left past
        // half the width (over 150 of 300) opens.
        boolean open = xvel > 0 || (xvel == 0 && releasedChild.getLeft() > layout.menuWidth / 2);
        layout.dragHelper.settleCapturedViewAt(open ? layout.menuWidth : 0, 0);
        layout.invalidate();
    }
}
