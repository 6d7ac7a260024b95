/*
 * Draws a slide panel of two thick arcs along the top of a large circle whose center sits far
 * below the view, a filled circle inside them and three text labels. onSizeChanged derives the
 * center, radii and clip rectangle from the view size, and onDraw reads them, so the geometry only
 * means something after the first size change. The public fields active, state, progress and
 * expandFraction pick what onDraw paints. While not active, the arc or circle named by state grows
 * with expandFraction. While active, the arcs shrink toward their middles and the labels fade as
 * progress rises. startExpand and animateAngle start ValueAnimators whose update listeners get
 * this view, and reset cancels both and returns to idle.
 */
package com.quadanix.views;


import anim.ExpandListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import dalvitra.ArcAnimationListener;
import app.dalvitra.ArcPanelAnimatorUpdater;
import app.dalvitra.RecordCallback;

public class DalviTraPanel extends View {

    public static final int STATE_IDLE = 0;

    // ── Paints and arc angles ────────────────────────────────────────────────
    public final Paint trackPaint;
    public final Paint progressPaint;
    public final Paint trackFillPaint;
    public final Paint progressFillPaint;
    public final Paint textPaint;
    /**
     * Angles use Canvas.drawArc degrees, where 0 points right and values grow clockwise, so 180 is
     * the left and 270 the top; the two arcs leave a 10 degree gap around 270, from 265 to 275.
     */
    public final int firstArcStart;
    public final int firstArcEnd;
    public final int secondArcStart;
    public final int secondArcEnd;

    public int state;          // 0 idle; 1, 2 = arc highlighted; 3 = circle highlighted
    public float progress;     // slide progress [0..1]
    /**
     * Used from 0 to 1 as a growth factor; startExpand sets it to 0 and onDraw reads it only while
     * active is false.
     */
    public float expandFraction;
    /**
     * Set by startExpand and cleared by reset; it blocks a second startExpand and switches onDraw
     * to its shrinking-arc branch.
     */
    public boolean active;

    public long startTime;
    /**
     * Rectangle of the whole view, rebuilt in onSizeChanged; onDraw clips to it between save and
     * restore.
     */
    public final Path clipPath;
    public final RectF bounds;

    /**
     * Reused by drawArcSegment on each call to hold the bounding square of the ring's middle
     * circle.
     */
    public final RectF arcBounds;

    /**
     * innerRadius is outerRadius minus strokeWidth, so a stroke of strokeWidth centered on their
     * average fills the ring exactly.
     */
    public float outerRadius;
    public float innerRadius;
    // Assigned after the stroke paints are set up, so they start with width 0;
    // drawArcSegment sets the real width for each arc.
    public float strokeWidth;

    public float centerY;
    public float centerX;
    /**
     * Gap in pixels between the ring's inner edge and the filled circle; it also offsets the
     * straight label from the top.
     */
    public final float circleInset;

    public ArcAnimationListener animationListener;
    public ValueAnimator expandAnimator;
    public ValueAnimator angleAnimator;
    public RecordCallback stateChangeListener;

    // ── Constructor ──────────────────────────────────────────────────────────
    public DalviTraPanel(Context ctx,
                          AttributeSet attrs) {
        super(ctx, attrs);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        firstArcStart = 180;
        firstArcEnd = 265;
        secondArcStart = 275;
        secondArcEnd = 360;
        state = STATE_IDLE;
        progress = 0f;
        expandFraction = 0f;
        active = false;

        clipPath = new Path();
        bounds = new RectF();
        arcBounds = new RectF();
        new RectF();
        startTime = System.currentTimeMillis();

        trackPaint.setColor(0x33B69BFF);          // trackColor
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint.setColor(0xFFB69BFF);       // progressColor
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        trackFillPaint.setStyle(Paint.Style.FILL);
        trackFillPaint.setColor(0x33B69BFF);
        progressFillPaint.setStyle(Paint.Style.FILL);
        progressFillPaint.setColor(0xFFB69BFF);

        textPaint.setColor(0xFF000000);          // textColor
        // 14sp, scaledDensity
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(14.0f * scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // dp values become pixels by multiplying by density; at density 3, strokeWidth is 180px
        // and circleInset 48px.
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = density * 60.0f;            // 60dp → px
        circleInset = density * 16.0f;            // 16dp → px
    }

    // ── Public geometry helper ───────────────────────────────────────────────
    // Normalizes angle to [0,360).
    public static float normalizeAngle(float angle) {
        // Java's % keeps the sign of the dividend, so -30 stays -30 and is moved to 330, while 370
        // gives 10 and 360 gives 0.
        float a = angle % 360.0f;
        return a < 0.0f ? a + 360.0f : a;
    }

    // ── Compute visible angular range from corner angles ─────────────────────
    private float[] getVisibleAngles() {
        // All three stay 0 until onSizeChanged runs, so null tells onDraw to skip the arcs.
        if (centerX == 0.0f || centerY == 0.0f || outerRadius == 0.0f) {
            return null;
        }
        // Compute angles from center to four corners (TL, TR, BL, BR).
        float[] corners = new float[4];
        // atan2 takes y first and screen y grows downward, so these angles match drawArc's
        // clockwise degrees. With w = h = 100 the center is (50, 350), and the corners come out
        // near -98.1, -81.9, -101.3 and -78.7, or 261.9, 278.1, 258.7 and 281.3 once 360 is added
        // below.
        corners[0] = (float) Math.toDegrees(Math.atan2(-centerY,
                -centerX));                       // top-left
        corners[1] = (float) Math.toDegrees(Math.atan2(-centerY,
                bounds.width() - centerX));               // top-right
        corners[2] = (float) Math.toDegrees(Math.atan2(
                bounds.height() - centerY, -centerX)); // bottom-left
        corners[3] = (float) Math.toDegrees(Math.atan2(
                bounds.height() - centerY, bounds.width() - centerX)); // bottom-right

        // Normalize negatives.
        for (int i = 0; i < 4; i++) {
            if (corners[i] < 0.0f) corners[i] += 360.0f;
        }

        float min = Float.MAX_VALUE;
        float max = Float.MIN_VALUE;
        for (int i = 0; i < 4; i++) {
            min = Math.min(min, corners[i]);
            max = Math.max(max, corners[i]);
        }

        // In the example the span is 281.3 - 258.7 = 22.6, so the visible range is [258.7, 281.3];
        // a span over 180 means the corners straddle 0 degrees, where min and max no longer bound
        // them.
        float span = max - min;
        if (span > 180.0f) {
            // Wrapping across 0° — use full circle.
            return new float[]{0.0f, 360.0f};
        }
        return new float[]{min, max};
    }

    // ── Draw text along an arc ───────────────────────────────────────────────
    public final void drawTextOnArc(Canvas canvas, String text, float centerAngle) {
        // Labels run along a circle 10px inside the middle of the ring.
        float r = (outerRadius + innerRadius) / 2.0f - 10.0f; // offset = -10
        Path path = new Path();
        RectF oval = new RectF(
                centerX - r, centerY - r,
                centerX + r, centerY + r
        );
        float textWidth = textPaint.measureText(text);
        // Converts the text width to degrees as a share of the circumference 2πr: 100px on r = 300
        // gives 100 / 1885 × 360 ≈ 19.1 degrees. Starting half of that before centerAngle centers
        // the label on it.
        float sweep = (textWidth / (6.2831855f * r)) * 360.0f;
        float startA = centerAngle - sweep / 2.0f;
        path.addArc(oval, startA, sweep);
        canvas.drawTextOnPath(text, path, 0.0f, 0.0f, textPaint);
    }

    // ── Draw one arc segment ─────────────────────────────────────────────────
    public final void drawArcSegment(Canvas canvas,
                                     float startAngle, float sweep,
                                     boolean useProgress, float extraWidth) {
        // The progress paint marks a highlighted arc and the track paint a plain one.
        Paint paint = useProgress ? progressPaint : trackPaint;
        float r = (outerRadius + innerRadius) / 2.0f;
        arcBounds.set(
                centerX - r, centerY - r,
                centerX + r, centerY + r
        );
        // The test uses the circle's bounding square, not the arc itself, so it skips drawing only
        // when the whole square misses the view, as before the first size change when both
        // rectangles are empty.
        if (!RectF.intersects(arcBounds, bounds)) return;

        float sw = strokeWidth;
        float origSw = paint.getStrokeWidth();
        // Width grows linearly from strokeWidth at extraWidth 0 to 1.06 times it at 1: with
        // strokeWidth 180, extraWidth 0.5 gives 180 + 10.8 × 0.5 = 185.4.
        paint.setStrokeWidth(sw + (sw * 1.06f - sw) * extraWidth);

        canvas.drawArc(arcBounds, startAngle, sweep, false, paint);
        // Restoring the width leaves the shared paint unchanged for the next arc drawn with it.
        paint.setStrokeWidth(origSw);
    }

    // ── Animate angle transition ─────────────────────────────────────────────
    public final void animateAngle(float from, float to) {
        if (from == to) return;
        // Each call replaces the field with a new 150 ms animator whose update listener gets this
        // view and the tag 0.
        angleAnimator = ValueAnimator.ofFloat(from, to);
        angleAnimator.setDuration(150);
        angleAnimator.setInterpolator(
                new AccelerateDecelerateInterpolator());
        angleAnimator.addUpdateListener(
                new ArcPanelAnimatorUpdater(this, 0));
        angleAnimator.start();
    }

    // ── Start expand animation ───────────────────────────────────────────────
    public final void startExpand() {
        // Runs once until reset clears active.
        if (active) return;
        active = true;
        if (angleAnimator != null && angleAnimator.isRunning()) {
            angleAnimator.cancel();
        }
        // A running expand animator is cancelled before a new 200 ms one from 0 to 1 takes its
        // place, with update tag 1 and an ExpandListener that also gets this view.
        expandFraction = 0f;
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
        expandAnimator = ValueAnimator.ofFloat(0f, 1f);
        expandAnimator.setDuration(200);
        expandAnimator.setInterpolator(
                new AccelerateDecelerateInterpolator());
        expandAnimator.addUpdateListener(
                new ArcPanelAnimatorUpdater(this, 1));
        expandAnimator.addListener(
                new ExpandListener(12, this));
        expandAnimator.start();
    }

    // ── Public: reset to idle ────────────────────────────────────────────────
    public final void reset() {
        // Both animators are cancelled first so their updates cannot overwrite the cleared fields
        // afterwards; invalidate then redraws the idle panel.
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
        if (angleAnimator != null && angleAnimator.isRunning()) {
            angleAnimator.cancel();
        }
        active = false;
        progress = 0f;
        expandFraction = 0f;
        state = STATE_IDLE;
        invalidate();
    }

    // ── View size changed ────────────────────────────────────────────────────
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2.0f;
        // centerY = 3.5 × h → arc center is far below the panel, only its top shows.
        centerY = h * 3.5f;
        // With h = 100, centerY is 350 and outerRadius 340, so the ring's outer edge peaks 10px
        // below the view's top; innerRadius uses the strokeWidth already set in the constructor.
        outerRadius = centerY - 10.0f;             // -10px clearance
        innerRadius = outerRadius - strokeWidth;
        bounds.set(0.0f, 0.0f, w, h);
        // Reset before adding so the clip holds only the current size.
        clipPath.reset();
        clipPath.addRect(bounds, Path.Direction.CW);
    }

    // ── onDraw ───────────────────────────────────────────────────────────────
    @Override
    public final void onDraw(Canvas canvas) {
        float pad = circleInset;
        super.onDraw(canvas);
        // Every path below reaches canvas.restore at the end, which undoes this clip.
        canvas.save();
        canvas.clipPath(clipPath);

        Paint fillPaint;

        if (active) {
            // Active mode: track arcs shrink toward their middle as progress grows.
            float[] visible = getVisibleAngles();
            if (visible != null) {
                float visStart = visible[0];
                float visEnd = visible[1];

                // Each pair is a start and end angle, not a sweep; the second arc is cut 5 degrees
                // short at 355.
                float[][] segments = new float[][]{
                        {firstArcStart, firstArcEnd},
                        {secondArcStart, secondArcEnd - 5}
                };

                for (float[] seg : segments) {
                    float ns = seg[0];
                    float ne = seg[1];
                    float normStart = normalizeAngle(ns);
                    float normEnd = normalizeAngle(ne);
                    float normVisStart = normalizeAngle(visStart);
                    float normVisEnd = normalizeAngle(visEnd);
                    float[] overlap;

                    // A range wraps when its start exceeds its end after normalizing, meaning it
                    // crosses 0 degrees.
                    boolean segWraps = normStart > normEnd;
                    boolean visWraps = normVisStart > normVisEnd;

                    if (segWraps) {
                        if (visWraps) {
                            overlap = new float[]{
                                    Math.max(normStart, normVisStart),
                                    Math.min(normEnd, normVisEnd)
                            };
                        } else {
                            float ms = Math.max(normStart,
                                    normVisStart);
                            float me = Math.min(normEnd, normVisEnd);
                            // When only the arc wraps, the overlap is kept as one piece, whichever
                            // of the tail [ms, 360] and head [0, me] is longer.
                            overlap = 360.0f - ms > me - 0.0f
                                    ? new float[]{ms, 360.0f}
                                    : new float[]{0.0f, me};
                        }
                    } else if (visWraps) {
                        float ms = Math.max(normStart, normVisStart);
                        float me = Math.min(normEnd, normVisEnd);
                        // When only the visible range wraps, the tail up to 360 is tried before
                        // the head from 0.
                        if (ms <= 360.0f && normEnd >= normVisStart) {
                            overlap = new float[]{ms, 360.0f};
                        } else if (0.0f <= me && normStart <= normVisEnd) {
                            overlap = new float[]{0.0f, me};
                        } else {
                            overlap = null;
                        }
                    } else {
                        float ms = Math.max(normStart, normVisStart);
                        float me = Math.min(normEnd, normVisEnd);
                        // Plain case: arc [180, 265] against visible [258.7, 281.3] gives overlap
                        // [258.7, 265]; disjoint ranges give null.
                        overlap = ms <= me
                                ? new float[]{ms, me}
                                : null;
                    }

                    if (overlap != null) {
                        float oms = overlap[0];
                        float ome = overlap[1];
                        float seg2 = ome - oms;
                        if (!(seg2 <= 0.0f)) {
                            float mid = (oms + ome) / 2.0f;
                            // start moves from oms toward mid while the sweep shrinks by the same
                            // factor, so the arc stays centered: overlap [260, 264] at progress
                            // 0.5 gives mid 262, start 261 and sweep 2, ending at 263.
                            float start = (mid - oms) * progress + oms;
                            // sweep shrinks to zero at full progress
                            float sweepArc = seg2 * (1.0f - progress);
                            if (sweepArc > 0.0f) {
                                drawArcSegment(canvas, start, sweepArc,
                                        false, 0.0f);
                            }
                        }
                    }
                }
            }

            // State 3 highlights the circle; any other state draws it with the track fill.
            fillPaint = state == 3
                    ? progressFillPaint : trackFillPaint;
            // Draw circle at center.
            float cx = centerX;
            float cy = centerY;
            // The circle stops circleInset short of the ring's inner edge.
            float circleR = innerRadius - pad;
            // Skip the circle when it lies outside the view vertically.
            if (cy - circleR <= bounds.bottom
                    && cy + circleR >= bounds.top) {
                canvas.drawCircle(cx, cy, circleR, fillPaint);
            }
        } else {
            // Idle / expanding mode.
            boolean firstExpanding = state == 1;
            boolean secondExpanding = state == 2;
            boolean recording = state == 3;

            // Only the arc named by state uses the progress paint and grows with expandFraction;
            // each arc spans 85 degrees.
            drawArcSegment(canvas,
                    firstArcStart,
                    firstArcEnd - firstArcStart,
                    firstExpanding,
                    firstExpanding ? expandFraction : 0.0f);

            drawArcSegment(canvas,
                    secondArcStart,
                    secondArcEnd - secondArcStart,
                    secondExpanding,
                    secondExpanding ? expandFraction : 0.0f);

            // The circle pulses only in state 3; other states leave it at its base radius.
            float pulse = recording ? expandFraction : 0.0f;
            fillPaint = recording ? progressFillPaint : trackFillPaint;

            // Glow halo behind the circle (white, alpha=100, r+10).
            Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            glowPaint.setColor(0xFFFFFFFF);
            glowPaint.setStyle(Paint.Style.FILL);
            glowPaint.setAlpha(100);

            float cx = centerX;
            float cy = centerY;
            float circleR = innerRadius - pad;
            // 1.0 → 1.02 breathe scale when pulse > 0
            float scaledR = circleR * (1.0f + 0.02f * pulse);
            // The glow is 10px wider than the circle and drawn first, so it shows as a band around
            // it.
            float glowR = scaledR + 10.0f;

            if (!recording) {
                // Non-recording: gradient shader on fill circle.
                int[] gradColors = {0x00000000, 0xFFB69BFF};
                // The gradient is transparent at the center and fully colored at scaledR.
                float[] gradPos = {0.0f, 1.0f};
                // Radial gradient from clear to progressColor.
                fillPaint.setShader(new RadialGradient(
                        cx, cy, scaledR,
                        gradColors, gradPos,
                        Shader.TileMode.CLAMP
                ));
            }

            // Unlike the active branch, this checks all four sides before drawing both circles.
            if (cy - scaledR <= bounds.bottom
                    && cy + scaledR >= bounds.top
                    && cx - scaledR <= bounds.right
                    && cx + scaledR >= bounds.left) {
                canvas.drawCircle(cx, cy, glowR, glowPaint);
                canvas.drawCircle(cx, cy, scaledR, fillPaint);
            }

            // Clearing the shader keeps the gradient off trackFillPaint, which the active branch
            // fills with its plain color.
            fillPaint.setShader(null);
        }

        // Text labels (fade out as progress increases).
        int textAlpha = (int) (255.0f * (1.0f - progress * 1.2f));
        textAlpha = Math.max(textAlpha, 0);
        textPaint.setAlpha(textAlpha);

        // The arc labels sit 5 degrees in from the gap between the arcs, at 260 and 280 degrees;
        // the third label is drawn straight, centered horizontally.
        if (textAlpha > 0) {
            drawTextOnArc(canvas, "取消", firstArcEnd - 5.0f);   // "Cancel"
            drawTextOnArc(canvas, "滑到这里转文字编辑", secondArcStart + 5.0f);
            // "Swipe here to convert to text and edit"
            canvas.drawText("松开发送",                         // "Release to send"
                    centerX,
                    pad + strokeWidth + 100.0f,
                    textPaint);
        }
        // Back to full opacity so the shared text paint starts each draw unchanged.
        textPaint.setAlpha(255);
        // Matches the save above and removes the clip.
        canvas.restore();
    }

    // ── Setters / listeners ──────────────────────────────────────────────────
    public void setAnimationListener(ArcAnimationListener listener) {
        // Replaces any earlier listener; passing null clears it.
        this.animationListener = listener;
    }

    public void setOnStateChangeListener(RecordCallback listener) {
        this.stateChangeListener = listener;
    }
}
