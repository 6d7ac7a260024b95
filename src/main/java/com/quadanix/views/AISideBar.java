/*
 * Vertical letter index. Each letter gets a fixed-height row from the top, and touches are mapped
 * back to rows by the same row height. While the finger moves onto a new row, the bar scrolls the
 * list of the listener's target object to that letter's stored position and shows the letter in an
 * optional hint view. Lifting the finger clears the selection and hides the hint. The letter list
 * and the current row index are shared between drawing and touch handling.
 */
package com.quadanix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quadanix.R;
import com.quadanix.activity.citylist.AISelectCodeList;

import java.util.ArrayList;
import java.util.List;

import app.delegate.MultiCallbackHandler;

import app.dalvitra.OnTouchingLetterChangedListener;

public class AISideBar extends View {

    public final ArrayList<String> letters = new ArrayList<>();
    public OnTouchingLetterChangedListener letterChangedListener;
    public TextView hintView;
    /**
     * -1 means no row is selected. It is reset on ACTION_UP, so the next touch always counts as a
     * change.
     */
    public int currentIndex = -1; // 当前选中的索引
    public final Paint paint = new Paint();

    public AISideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Copies into the view's own list, so later changes to the caller's list do not show. Passing
     * null leaves the bar empty.
     */
    public void setData(List<String> letters) {
        this.letters.clear();
        if (letters != null) {
            this.letters.addAll(letters);
        }
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.letterChangedListener = listener;
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Rows have a fixed height taken from dp_28 and start at the top. The view's own height
        // does not stretch them, so letters past the bottom fall outside it.
        float itemHeight = getResources().getDimension(R.dimen.dp_28);

        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(getResources().getColor(R.color.blue_light));
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.dp_14));

            // 水平居中
            float xPos = width / 2 - paint.measureText(letters.get(i))/2f;

            // ✅ 垂直居中：使用基线矫正
            String text = letters.get(i);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float centerY = i * itemHeight + itemHeight / 2;
            // The baseline is placed so the text's vertical centre lines up with the row centre.
            // Row i's centre is i·itemHeight + itemHeight/2.
            float baseline = centerY + (paint.getFontSpacing() / 2) - fm.descent;
            // The baseline is clamped between the first row's minimum, which keeps glyph tops
            // inside the view, and the view height.
            float minY = -fm.ascent - fm.descent;
            if (baseline < minY){
                baseline = minY;
            }
            if (baseline > getHeight()){
                baseline = getHeight();
            }
            paint.setTextAlign(Paint.Align.LEFT);

            canvas.drawText(text, xPos, baseline, paint);
            // reset() clears color, size and anti-aliasing, which is why all three are set again
            // at the top of each pass.
            paint.reset();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = currentIndex;
        final OnTouchingLetterChangedListener listener = letterChangedListener;
        final float itemHeight = getResources().getDimension(R.dimen.dp_28);
        // Division truncates toward zero. If itemHeight is 56 px, y = 130 gives row 2, and a touch
        // slightly above the top (y between -56 and 0) still gives row 0.
        final int c = (int) (y / itemHeight);

        if (action == MotionEvent.ACTION_UP) {
            currentIndex = -1;
            invalidate();
            if (hintView != null) {
                hintView.setVisibility(INVISIBLE);
            }
        } else {
            // Acts only when the finger enters a different row that is within the letter list.
            // Moving within the same row does nothing.
            if (oldChoose != c && c >= 0 && c < letters.size()) {
                if (listener != null) {
                    final String letter = letters.get(c);
                    // 列表滚动到该字母对应的位置
                    AISelectCodeList selectCodeList = (AISelectCodeList) ((MultiCallbackHandler) listener).target;
                    // Each letter in the bar needs an entry in indexPositions; unboxing a missing
                    // entry throws.
                    int position = (Integer) selectCodeList.indexPositions.get(letter);
                    // The label shows the letter followed by its position, for example "B12".
                    selectCodeList.letterText.setText(letter + position);
                    selectCodeList.layoutManager.scrollToPositionWithOffset(position, 0);
                }
                if (hintView != null) {
                    hintView.setText(letters.get(c));
                    hintView.setVisibility(VISIBLE);
                }
                currentIndex = c;
                invalidate();
            }
        }
        // Returns true for every event, so the bar keeps the whole gesture, including moves that
        // go past its bounds.
        return true;
    }
}
