/*
 * Pattern lock view that hides the library's own drawing and paints hollow rings, filled centres
 * for selected dots and lines between them. onDraw rebuilds a selected-dot grid from getPattern on
 * every frame. It draws the rings, then the segments between consecutive dots, then a trailing
 * line from the last dot to the finger. onTouchEvent supplies that finger position and the
 * pointer-down flag and requests a redraw, and setHollowColors swaps the three ARGB colours.
 */
package com.quadanix.activity.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class HollowPatternLockView extends PatternLockView {

    private Paint mRingPaint;
    private Paint mFillPaint;

    private int mNormalColor  = 0xFFC8C8C8;
    private int mCorrectColor = 0xFF736AF7;
    private int mWrongColor   = 0xFFE25050;

    private float mLastX = -1;
    private float mLastY = -1;
    private boolean mPointerDown = false;

    public HollowPatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Zero alpha makes whatever the library paints in its state colours invisible, so only
        // what onDraw adds after super.onDraw shows.
        setNormalStateColor(0x00000000);
        setCorrectStateColor(0x00000000);
        setWrongStateColor(0x00000000);

        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingPaint.setStrokeJoin(Paint.Join.ROUND);

        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int dim = getDotCount();
        if (dim <= 0) return;

        int paddingLeft  = getPaddingLeft();
        int paddingTop   = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBot   = getPaddingBottom();
        // Example: a width of 900 with 30 padding on each side and 3 dots gives 280 per cell, a
        // dot radius of 56 and a ring stroke of 11.2 unless 2 dp is wider.
        float cellWidth  = (getWidth()  - paddingLeft - paddingRight)  / (float) dim;
        float cellHeight = (getHeight() - paddingTop  - paddingBot) / (float) dim;

        float dotRadius  = Math.min(cellWidth, cellHeight) * 0.20f;
        float ringStroke = Math.max(dotRadius * 0.20f, dp2px(2f));

        final int PATTERN_MODE_ERROR = 2;
        // Any mode other than the error mode uses the correct colour.
        int accentColor = (getPatternViewMode() == PATTERN_MODE_ERROR)
                ? mWrongColor : mCorrectColor;

        List<Dot> pattern = getPattern();
        // Rebuilt each frame so the ring state follows the library's current pattern; each dot's
        // row and column must be below dim.
        boolean[][] selected = new boolean[dim][dim];
        for (Dot dot : pattern) {
            selected[dot.getRow()][dot.getColumn()] = true;
        }

        mRingPaint.setStrokeWidth(ringStroke);

        for (int row = 0; row < dim; row++) {
            for (int col = 0; col < dim; col++) {
                float cx = paddingLeft + col * cellWidth  + cellWidth  / 2f;
                float cy = paddingTop  + row * cellHeight + cellHeight / 2f;
                boolean isOn = selected[row][col];

                mRingPaint.setColor(isOn ? accentColor : mNormalColor);
                canvas.drawCircle(cx, cy, dotRadius, mRingPaint);

                if (isOn) {
                    mFillPaint.setColor(accentColor);
                    // The filled centre is 42% of the ring radius and is drawn only for selected
                    // dots.
                    canvas.drawCircle(cx, cy, dotRadius * 0.42f, mFillPaint);
                }
            }
        }

        // Segments need at least two dots and are drawn after the rings so they sit on top.
        if (pattern.size() > 1) {
            float lineWidth = Math.max(dotRadius * 0.45f, dp2px(3f));
            mRingPaint.setStrokeWidth(lineWidth);
            mRingPaint.setColor(accentColor);
            for (int i = 1; i < pattern.size(); i++) {
                Dot prev = pattern.get(i - 1);
                Dot curr = pattern.get(i);
                float x1 = paddingLeft + prev.getColumn() * cellWidth  + cellWidth  / 2f;
                float y1 = paddingTop  + prev.getRow()    * cellHeight + cellHeight / 2f;
                float x2 = paddingLeft + curr.getColumn() * cellWidth  + cellWidth  / 2f;
                float y2 = paddingTop  + curr.getRow()    * cellHeight + cellHeight / 2f;
                canvas.drawLine(x1, y1, x2, y2, mRingPaint);
            }
        }

        // The trailing line needs a finger down, at least one dot and a recorded touch; mLastX
        // starts at -1, so nothing is drawn before the first event.
        if (mPointerDown && pattern.size() > 0 && mLastX >= 0) {
            Dot last = pattern.get(pattern.size() - 1);
            float x1 = paddingLeft + last.getColumn() * cellWidth  + cellWidth  / 2f;
            float y1 = paddingTop  + last.getRow()    * cellHeight + cellHeight / 2f;
            float lineWidth = Math.max(dotRadius * 0.45f, dp2px(3f));
            mRingPaint.setStrokeWidth(lineWidth);
            mRingPaint.setColor(accentColor);
            canvas.drawLine(x1, y1, mLastX, mLastY, mRingPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the library updates the pattern before the position is stored and a
        // redraw is requested.
        boolean result = super.onTouchEvent(event);
        mLastX = event.getX();
        mLastY = event.getY();
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Any other action, including a second finger lifting, counts as still down.
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            mPointerDown = false;
        } else {
            mPointerDown = true;
        }
        invalidate();
        return result;
    }

    private float dp2px(float dp) {
        // Example: 3 dp at density 2.75 is 8.25 px.
        return dp * getResources().getDisplayMetrics().density;
    }

    public void setHollowColors(int normal, int correct, int wrong) {
        mNormalColor  = normal;
        mCorrectColor = correct;
        mWrongColor   = wrong;
        invalidate();
    }
}
