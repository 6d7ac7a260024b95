/*
 * Draws a quadratic Bézier curve across the full width, sagging downward from a line one third of
 * the way down, with three dots on it and a text label under each. onSizeChanged turns the view
 * size into the curve's start, end and control points, then places the dots at fractions 0.15, 0.5
 * and 0.85 along it. onDraw only reads those precomputed points. onMeasure works out a content
 * height when the parent leaves the height open. Callers can hide single dots, change the labels
 * or set the label offset, and can read the dot positions back.
 */
package com.quadanix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class AIGradientArcView extends View {

    public final Paint arcPaint;
    public final Paint textPaint;
    public final Path arcPath;

    public final int gradientStartColor = Color.parseColor("#DCC6F7");
    public final int gradientEndColor = Color.parseColor("#EFECFF");
    public final int activeDotColor = Color.parseColor("#FB76C4");
    public final int inactiveDotColor = Color.parseColor("#E2C1FF");

    /**
     * A constant, so the middle dot is always drawn in the active color and the side dots in the
     * inactive color.
     */
    public final int selectedIndex = 1; // 1 = 中间

    public final PointF startPoint = new PointF();
    public final PointF endPoint = new PointF();
    public final PointF controlPoint = new PointF();

    // 三个节点坐标
    public final PointF middleDot = new PointF();
    public final PointF leftDot = new PointF();
    public final PointF rightDot = new PointF();

    // 半径
    public final float smallRadius = dpToPx( 2.5f);
    /**
     * Field initialisers run after the View super constructor, so getResources() in dpToPx is
     * already available here.
     */
    public final float largeRadius = dpToPx(4.5f);

    // 左右圆点在贝塞尔曲线上的位置比例，可根据需要调整
    public final float leftDotFraction = 0.15f;
    /**
     * The positions are symmetric, so on a symmetric curve the side dots sit at matching heights.
     */
    public final float rightDotFraction = 0.85f;

    // 三个节点文字
    public  String leftText = "选择她";
    public  String middleText = "使用中";
    public  String rightText = "选择她";

    // 文字大小
    public final float smallTextSize = dpToPx(10);
    public final float largeTextSize = dpToPx(12);

    // 文字距离圆点下方的距离（单位 dp）
    public float textOffsetDp = 15f;

    public boolean leftDotVisible = true;
    public boolean middleDotVisible = true;
    public boolean rightDotVisible = true;

    public AIGradientArcView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int colorLabelTitleSelected = Color.parseColor("#1917A2");
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(colorLabelTitleSelected);
        textPaint.setTextAlign(Paint.Align.CENTER);

        arcPath = new Path();
    }

    /** dp 转 px */
    public final float dpToPx(float dp) {
        // Scales by display density. For example, 4.5 dp at density 2 gives 9 px.
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 获取高度及其模式
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 如果没有明确高度，根据内容计算高度
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // 计算内容高度：基础高度 + 大圆半径 + 文字偏移 + 文字高度
            float arcHeight = 40f;
            // Uses textPaint's current text size. On the first measure, before any onDraw has set
            // a size, that is the Paint default.
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = fm.bottom - fm.top;
            // For example, at density 2 with a text height of 20 px: 40 dp → 80, plus radius 9,
            // plus a 15 dp offset of 30, plus 20, giving 139 px.
            float contentHeight = dpToPx(arcHeight) + largeRadius + dpToPx(textOffsetDp) + textHeight;
            float margin = contentHeight;

            // Adds 10 dp at the bottom and truncates to int. Continuing the example, 139 + 20
            // gives a height of 159 px.
            height = (int) (margin+ dpToPx(10));
        }

        // 设置测量后的尺寸
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float paddingLeft = dpToPx(0);
        float paddingRight = dpToPx(0);
        // The curve's ends sit one third of the way down, which leaves room below for the sag and
        // the labels.
        float baseY = h / 3f;
        float arcHeight = 60f;

        startPoint.set(paddingLeft, baseY);
        endPoint.set(w - paddingRight, baseY);
        // The control point sits 60 dp below the end line, but a quadratic curve reaches only half
        // that depth at its middle. For example, w = 300, h = 150, density 2 gives start (0,50),
        // end (300,50), control (150,170), and the middle dot lands at (150,110).
        controlPoint.set(w / 2f, baseY + dpToPx(arcHeight));

        computeBezierPoint(0.5f, middleDot);
        computeBezierPoint(leftDotFraction, leftDot);
        computeBezierPoint(rightDotFraction, rightDot);
    }

    /**
     * Evaluates B(t) = (1−t)²·P0 + 2(1−t)t·P1 + t²·P2, where t = 0 gives the start point and t = 1
     * the end point. It writes into outPoint rather than allocating. On the example curve, t =
     * 0.15 gives about (45, 80.6).
     */
    public final void computeBezierPoint(float t, PointF outPoint) {
        float oneMinusT = 1 - t;
        float x = oneMinusT * oneMinusT * startPoint.x
                + 2 * oneMinusT * t * controlPoint.x
                + t * t * endPoint.x;
        float y = oneMinusT * oneMinusT * startPoint.y
                + 2 * oneMinusT * t * controlPoint.y
                + t * t * endPoint.y;
        outPoint.set(x, y);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制贝塞尔曲线
        arcPath.reset();
        arcPath.moveTo(startPoint.x, startPoint.y);
        arcPath.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y);

        // 渐变画曲线
        LinearGradient gradient = new LinearGradient(
                middleDot.x, middleDot.y,
                startPoint.x, startPoint.y,
                gradientStartColor, gradientEndColor,
                Shader.TileMode.MIRROR);
        // The gradient runs from the middle dot (start color) to the left end (end color). MIRROR
        // reflects it past the middle dot, so the right half is shaded as a mirror image of the
        // left.
        arcPaint.setShader(gradient);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(dpToPx(2.5f));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(arcPath, arcPaint);

        // 重置为填充模式绘制圆点
        arcPaint.setShader(null);
        // The shader is removed and fill mode restored, so the solid colors set below apply to the
        // dots rather than the gradient.
        arcPaint.setStyle(Paint.Style.FILL);

        // 左小圆点
        if (leftDotVisible){
            arcPaint.setColor(inactiveDotColor);
            canvas.drawCircle(leftDot.x, leftDot.y, smallRadius, arcPaint);
        }

        // 中间大圆点
        if (middleDotVisible){
            // selectedIndex is fixed at 1, so this choice always picks activeDotColor.
            arcPaint.setColor(selectedIndex == 1 ? activeDotColor : inactiveDotColor);
            canvas.drawCircle(middleDot.x, middleDot.y, largeRadius, arcPaint);
        }

        // 右小圆点
        if (rightDotVisible){
            arcPaint.setColor(inactiveDotColor);
            canvas.drawCircle(rightDot.x, rightDot.y, smallRadius, arcPaint);
        }


        // 绘制文字
        // 左文字
        textPaint.setTextSize(smallTextSize);
        // The labels are drawn whether or not their dot is visible. Each baseline sits below its
        // dot by that dot's radius plus the dp offset, and CENTER alignment centres the text on
        // the dot's x.
        canvas.drawText(leftText, leftDot.x, leftDot.y + smallRadius + dpToPx(textOffsetDp), textPaint);

        // 中间文字
        textPaint.setTextSize(largeTextSize);
        canvas.drawText(middleText, middleDot.x, middleDot.y + largeRadius + dpToPx(textOffsetDp), textPaint);

        // 右文字
        textPaint.setTextSize(smallTextSize);
        canvas.drawText(rightText, rightDot.x, rightDot.y + smallRadius + dpToPx(textOffsetDp), textPaint);
    }

    /** 获取左小圆点坐标（像素） */
    public PointF getLeftDotPosition() {
        // Returns a copy, so callers cannot move the internal point. It reads (0,0) until
        // onSizeChanged has run.
        return new PointF(leftDot.x, leftDot.y);
    }

    /** 获取中间大圆点坐标（像素） */
    public PointF getMiddleDotPosition() {
        return new PointF(middleDot.x, middleDot.y);
    }

    /** 获取右小圆点坐标（像素） */
    public PointF getRightDotPosition() {
        return new PointF(rightDot.x, rightDot.y);
    }

    /**
     * The argument is in dp. It only calls invalidate, so the labels redraw at the new offset
     * while the height measured in onMeasure is not recomputed by this call.
     */
    public void setTextMarginTop(float textMargin){
        textOffsetDp = textMargin;
        invalidate();
    }
}
