/*
 * Builds a corner shape on the given path: a 90-degree arc starting at 180 degrees, then a
 * straight line along the x axis.
 */
package app.drill.shape;

import com.bumptech.glide.d_2;

public final class ArcTransform extends d_2 {

    @Override
    public final void n(PathCanvas shapePath, float factor, float size) {
        float startAngle = 180f;
        float sweepAngle = 90f;
        shapePath.startAt(size * factor, startAngle, sweepAngle);
        // sin 90° is 1 and sin 0° is 0, so the line goes to (size·factor, 0); with size 10 and
        // factor 0.5 the arc starts at 5 and the line ends at (5, 0).
        double sin = Math.sin(Math.toRadians(90.0F));
        double radius = size;
        double scale = factor;
        shapePath.lineTo((float) (sin * radius * scale),
                (float) (Math.sin(Math.toRadians(0.0F)) * radius * scale));
    }
}
