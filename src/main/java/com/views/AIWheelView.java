/*
 * Vertical picker that draws the selected string and up to one neighbour on each side. Dragging
 * shifts scrollOffset, and once the offset passes half an item the selection snaps to the next
 * position. On release, a fast swipe starts a Scroller animation toward a target position, and a
 * slow one springs the offset back to zero. computeScroll copies the scroller's Y into
 * scrollOffset on each frame, and onDraw reads selectedPosition and scrollOffset to place the
 * text.
 */
package com.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import app.dialog.OnItemClickListener;

import java.util.List;

public class AIWheelView extends View  {
    /**
     * Scales a px/s velocity to a pixel distance: 90000 px/s times 0.003 gives 270.
     */
    private static final float FRICTION = 0.003f; // 摩擦系数
    private static final float OVERSTRETCH_FACTOR = 0.3f; // 过度滚动因子
    /**
     * Caps a fling at three item heights, so one release moves the selection by at most three
     * positions.
     */
    private static final int VELOCITY_SCALE = 3; // 速度缩放因子

    public final Scroller scroller;
    public VelocityTracker velocityTracker;
    public final Paint paint;
    public List items;
    public int selectedPosition = 0;
    public int scrollOffset = 0;
    public float lastTouchY;
    public final int itemHeight;
    public final float minFlingVelocity; // 最小惯性速度阈值

    public AIWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DecelerateInterpolator interpolator = new DecelerateInterpolator(1.2f);
        // 60dp converted to pixels and rounded by the +0.5f; at density 3 this is 180.
        this.itemHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        this.scroller = new Scroller(context, interpolator);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize((int) (16 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f));
        paint.setTextAlign(Paint.Align.CENTER);

        // 初始化最小惯性阈值
        ViewConfiguration config = ViewConfiguration.get(context);
        config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    /**
     * New data resets the selection and offset to zero. A null list is accepted, and then nothing
     * is drawn and touches fall through.
     */
    public void setData(List<String> items) {
        this.items = items;

        if (items != null) {
            items.isEmpty();
        }
        selectedPosition = 0;
        scrollOffset = 0;
        invalidate();
    }

    public String getSelectedItem() {
        // An empty list or null gives an empty string. Otherwise this relies on selectedPosition
        // having been clamped into range by the touch code.
        return (items == null || items.isEmpty()) ? "" : (String) items.get(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public final void computeScroll() {
        // While the animation runs, each frame takes the scroller's current Y and invalidates.
        // That triggers another draw pass and another call here, until the scroll ends.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Without items, touches go to default handling and no VelocityTracker is obtained.
        if (items == null || items.isEmpty()) {
            return super.onTouchEvent(event);
        }

        int contentSize = items.size();

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling, so the finger takes over from the current
                // offset.
                scroller.abortAnimation();
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();

                // 添加过度滚动效果
                if ((selectedPosition == 0 && dy < 0) ||
                        (selectedPosition == contentSize - 1 && dy > 0)) {
                    dy *= OVERSTRETCH_FACTOR;
                }

                scrollOffset += (int) dy;

                // 边界检查
                int changeSpecial = itemHeight / 2;
                // Snap example with itemHeight 180: an offset of 95 passes 90, round(95/180) is 1,
                // the position drops by one, and the offset becomes 95 - 180 = -85. When clamping
                // keeps the position, the offset is left unchanged.
                if (Math.abs(scrollOffset) >= changeSpecial) {
                    int delta = Math.round((float) scrollOffset / itemHeight);
                    int oldPosition = selectedPosition;
                    selectedPosition -= delta;
                    selectedPosition = Math.max(0, Math.min(contentSize - 1, selectedPosition));
                    scrollOffset -= (oldPosition - selectedPosition) * itemHeight;
                }

                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 puts the velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();

                if (Math.abs(velocityY) > minFlingVelocity) {
                    // 计算惯性滚动参数
                    int velocity = (int) (velocityY * FRICTION);
                    velocity = Math.max(-itemHeight * VELOCITY_SCALE,
                            Math.min(itemHeight * VELOCITY_SCALE, velocity));

                    // 计算目标位置
                    int deltaPositions = velocity / itemHeight;
                    int targetPosition = selectedPosition - deltaPositions;
                    targetPosition = Math.max(0, Math.min(contentSize - 1, targetPosition));

                    // 使用Scroller实现惯性滚动
                    int distance = (targetPosition - selectedPosition) * itemHeight - scrollOffset;
                    scroller.startScroll(0, scrollOffset, 0, distance, 300);
                    selectedPosition = targetPosition;
                } else {
                    // 普通滚动回弹效果
                    scroller.startScroll(0, scrollOffset, 0, -scrollOffset, 200);
                }

                // The tracker is released after each gesture, and the next ACTION_DOWN obtains a
                // new one at the top of this method.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                invalidate();
                event.getY();
                if (items != null && !items.isEmpty()) {
                    items.isEmpty();
                }
                break;

            default:
                // Any other action goes to default View handling and is not reported as consumed.
                return super.onTouchEvent(event);
        }
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener lis) {

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is fixed at three item heights whatever the parent asks, and the width is the
        // spec's size.
        setMeasuredDimension(width, itemHeight * 3);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items == null || items.isEmpty()) return;

        int contentSize = items.size();
        int centerY = getHeight() / 2;

        // 绘制可见的3个项
        int start = Math.max(0, selectedPosition - 1);
        int end = Math.min(contentSize - 1, selectedPosition + 1);

        for (int i = start; i <= end; i++) {
            // With a height of 540 (centerY 270), the item above the selection at offset 0 lands
            // at y 90.
            float y = centerY + (i - selectedPosition) * itemHeight + scrollOffset;

            // 调整文本基线位置
            float textY = y + paint.getTextSize() / 2;

            // 设置文本颜色
            if (i == selectedPosition) {
                paint.setColor(Color.parseColor("#FFFFFF"));
            } else {
                paint.setColor(Color.parseColor("#B4B1BD"));
            }

            // 只绘制完全处于控件上下边界之内的项目
            if (textY - paint.getTextSize() >= 0 && textY <= getHeight()) {
                canvas.drawText((String) items.get(i), getWidth() / 2f, textY, paint);
            }
        }
    }
}
