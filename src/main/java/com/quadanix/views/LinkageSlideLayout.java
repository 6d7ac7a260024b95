package com.quadanix.views;

import slide.SlideCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import drag.DragHelper;

/**
 * Child 0 is a menu laid out left of the view at negative x, and child 1 is content filling the
 * view. Dragging the content is left to dragHelper.
 */
public class LinkageSlideLayout extends ViewGroup {

    // ── Fields ───────────────────────────────────────────────────────────────
    public View menuView;
    public View contentView;
    public boolean dragging = false;
    public int menuWidth;
    // 50dp in pixels — edge zone width
    public final int edgeSize;

    // ── Constructor ──────────────────────────────────────────────────────────
    public LinkageSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        DragHelper dragger = new DragHelper(
                context,
                this,
                new SlideCallback(2, this)
        );

        // Touch slop scaled by 1 / sensitivity (sensitivity 1.0)
        dragger.touchSlop = (int) (dragger.touchSlop * 1.0f);
        dragHelper = dragger;

        // 50dp edge zone (size × density = dp → px)
        float density = getContext().getResources().getDisplayMetrics().density;
        edgeSize = (int) (50 * density);
    }

    public final DragHelper dragHelper;

    // ── View lifecycle ───────────────────────────────────────────────────────
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least two children; otherwise these are null and onMeasure and onLayout throw.
        menuView = getChildAt(0);
        contentView = getChildAt(1);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        float x = ev.getX();
        // Leave touches that go down outside the edge zone to the children while the content is closed.
        if (action == MotionEvent.ACTION_DOWN
                && contentView.getX() == 0.0f
                && x > edgeSize) {
            return false;
        }
        // Any exception from the drag helper is treated as not intercepting.
        try {
            boolean shouldIntercept = dragHelper.shouldInterceptTouchEvent(ev);
            if (shouldIntercept) {
                dragging = true;
            }
            return shouldIntercept;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The menu's layout width must be a fixed size, because the raw layout param value is used
        // as an exact pixel width.
        menuWidth = menuView.getLayoutParams().width;

        int menuWSpec = MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY);
        int menuHSpec = MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY);
        measureChild(menuView, menuWSpec, menuHSpec);
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(parentWidth, parentHeight);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Menu hidden off-screen to left; content fills full width
        menuView.layout(-menuWidth, 0, 0, b);
        contentView.layout(0, 0, r, b);
    }

    @Override
    public final void computeScroll() {
        // Keep animating while the drag helper is settling.
        if (dragHelper.continueSettling()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        // Ignore touches outside the edge zone while closed, unless a drag is in progress
        if (contentView.getX() == 0.0f && x > edgeSize && !dragging) {
            return false;
        }
        try {
            dragHelper.processTouchEvent(ev);
            // Reset dragging flag on UP or CANCEL
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
            }
        } catch (Exception e) {
            dragging = false;
            return false;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
