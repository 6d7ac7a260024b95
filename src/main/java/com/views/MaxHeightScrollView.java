/*
 * ScrollView that caps its measured height at maxHeight, read from android:maxHeight.
 * Integer.MAX_VALUE, the default when the attribute is absent, means no cap.
 */
package com.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.quadanix.R;

public class MaxHeightScrollView extends ScrollView {
    public int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_android_maxHeight,
                Integer.MAX_VALUE);
        a.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight = this.maxHeight;
        // The cap applies when one is set and the parent either leaves the height unspecified or
        // offers more. For example, maxHeight 300 against EXACTLY 800 becomes AT_MOST 300, so
        // shorter content still wraps.
        boolean isHeightWrapContent = maxHeight != Integer.MAX_VALUE && (heightMode == MeasureSpec.UNSPECIFIED || heightSize > maxHeight);

        if (isHeightWrapContent) {
            heightSize = maxHeight;
            heightMode = MeasureSpec.AT_MOST;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * requestLayout makes the new cap take effect on the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }
}
