/*
 * Scales a side-anchored container during a predictive back gesture. updateProgress pins the view
 * at its gravity edge and widens or narrows it depending on the swipe edge. It also shrinks the
 * view vertically and counter-scales each child so content keeps its proportions.
 * TranslationEndListener calls it with progress 0 to reset.
 */
package app.back;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.R;
import com.google.android.material.math.MathUtils;

import viewcompat.ViewCompatTagHolder;

import java.util.WeakHashMap;

public final class SideBackAnimation extends BackAnimationBase {
    public final float growXDistance;
    public final float maxScaleYDistance;
    public final float shrinkXDistance;

    public SideBackAnimation(View view) {
        super(view);
        Resources resources = view.getResources();
        this.shrinkXDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
        this.growXDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
        this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
    }

    public final void updateProgress(float progress, int gravity, boolean right) {
        float interpolation = this.interpolator.getInterpolation(progress);
        WeakHashMap viewMap = ViewCompatTagHolder.viewMap;
        View view = this.view;
        boolean leftGravity = false;
        // The gravity is resolved against layout direction, so start and end become left and
        // right. After the mask, only Gravity.LEFT (value 3) yields 3; right, centered or no
        // horizontal gravity count as not left.
        int absoluteGravity = Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection()) & 3;
        if (absoluteGravity == 3) {
            leftGravity = true;
        }
        // The container grows when the swipe edge matches its gravity side, otherwise it shrinks
        boolean grow = right == leftGravity;
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float widthF = width;
        float shrinkFraction = this.shrinkXDistance / widthF;
        float growFraction = this.growXDistance / widthF;
        float yFraction = this.maxScaleYDistance / height;
        // Pivoting on the gravity-side edge keeps that edge fixed while the width changes.
        view.setPivotX(leftGravity ? 0.0f : widthF);
        // A right swipe on a left-gravity view, or a left swipe on a non-left one, grows the view.
        // Example: width 300 with growXDistance 24 gives growFraction 0.08, so scaleX is 1.08 at
        // full progress. A shrink distance of 24 would give 0.92 instead.
        float xDelta = MathUtils.lerp(0.0f, grow ? growFraction : -shrinkFraction, interpolation);
        float scaleX = xDelta + 1.0f;
        view.setScaleX(scaleX);
        float scaleY = 1.0f - MathUtils.lerp(0.0f, yFraction, interpolation);
        view.setScaleY(scaleY);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                // In child coordinates, left gravity puts the pivot on the parent's right edge
                // (width minus left); otherwise the pivot sits on the parent's left edge.
                float pivotX = leftGravity ? (width - childAt.getRight()) + childAt.getWidth() : -childAt.getLeft();
                childAt.setPivotX(pivotX);
                childAt.setPivotY(-childAt.getTop());
                // When growing, children take 1 - xDelta to cancel most of the stretch. For
                // example, a parent at 1.08 and a child at 0.92 give a net horizontal scale of
                // about 0.994.
                float childScaleX = grow ? 1.0f - xDelta : 1.0f;
                // The child's vertical scale makes its net vertical scale equal
                // scaleX*childScaleX, which matches its net horizontal scale and keeps content
                // proportions.
                float childScaleY = scaleY != 0.0f ? (scaleX / scaleY) * childScaleX : 1.0f;
                childAt.setScaleX(childScaleX);
                childAt.setScaleY(childScaleY);
            }
        }
    }
}
