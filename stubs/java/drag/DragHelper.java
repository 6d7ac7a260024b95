package drag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for the copy of androidx.customview's ViewDragHelper that LinkageSlideLayout drags
 * with (called members only): hands on to the served ViewDragHelper.
 */
public class DragHelper {
    public final ViewDragHelper helper;
    /**
     * This value is read once from the helper; assigning it leaves the wrapped ViewDragHelper's
     * own slop, which its drag checks use, unchanged.
     */
    public int touchSlop;

    public DragHelper(Context context, ViewGroup parent, ViewDragHelper.Callback callback) {
        helper = ViewDragHelper.create(parent, callback);
        touchSlop = helper.getTouchSlop();
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        return helper.shouldInterceptTouchEvent(ev);
    }

    public void processTouchEvent(MotionEvent ev) {
        helper.processTouchEvent(ev);
    }

    public boolean continueSettling() {
        return helper.continueSettling(true);
    }

    public boolean settleCapturedViewAt(int left, int top) {
        return helper.settleCapturedViewAt(left, top);
    }
}
