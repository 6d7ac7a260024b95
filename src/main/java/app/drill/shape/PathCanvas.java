/*
 * Records a path together with its last point and two angles, so a corner treatment can read where
 * the path ends. startAt resets everything and must come first; lineTo only appends and moves the
 * end point.
 */
package app.drill.shape;

import android.graphics.Path;

/**
 * The path that a corner treatment (d_2.n, e.g. ArcTransform) draws: startAt begins it at
 * (0, y) with the shadow's start and sweep angles, lineTo extends it.
 */
public class PathCanvas {
    public final Path path = new Path();
    public float endX;
    public float endY;
    public float startAngle;
    public float sweepAngle;

    public void startAt(float y, float startAngle, float sweepAngle) {
        path.reset();
        path.moveTo(0f, y);
        endX = 0f;
        endY = y;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
        endX = x;
        endY = y;
    }
}
