package magical;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.luck.picture.lib.magical.MagicalView;
import com.luck.picture.lib.magical.MagicalViewWrapper;
import com.luck.picture.lib.magical.OnMagicalViewCallback;

/**
 * Stand-in for PictureSelector MagicalView's private state (not public API), as the
 * back-to-min transition copy in app/task/DispatchRunnable kind 5 reads it: the content layout (q)
 * and its wrapper (s), the origin left / top / height / width (c, d, e, f, recorded by
 * setViewParams), the view callback (x_3) and the background fade (b).
 */
public class BackToMinView extends MagicalView {
    public final FrameLayout q;
    public final MagicalViewWrapper s;
    public int c;
    public int d;
    public int e;
    public int f;
    public Object x_3;

    public BackToMinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        q = (FrameLayout) getChildAt(getChildCount() - 1);
        s = new MagicalViewWrapper(q);
    }

    @Override
    public void setViewParams(int left, int top, int originWidth, int originHeight, int realWidth, int realHeight) {
        c = left;
        d = top;
        f = originWidth;
        e = originHeight;
        super.setViewParams(left, top, originWidth, originHeight, realWidth, realHeight);
    }

    @Override
    public void setOnMojitoViewCallback(OnMagicalViewCallback callback) {
        x_3 = callback;
        super.setOnMojitoViewCallback(callback);
    }

    /** Fades the background out (toZero) or in. */
    public void b(boolean toZero) {
        setBackgroundAlpha(toZero ? 0f : 1f);
    }
}
