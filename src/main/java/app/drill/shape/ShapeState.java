/*
 * Holds the shared settings of a material shape drawable, so that equal drawables can be made from
 * one state. The first constructor sets defaults around a given ShapeAppearanceModel. The copy
 * constructor takes every field from another state and gives the copy its own bounds rectangle.
 * newDrawable builds a MaterialShapeDrawable from the shape and applies fill, stroke, tint, alpha
 * and paint style to it.
 */
package app.drill.shape;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class ShapeState extends Drawable.ConstantState {

    public ShapeAppearanceModel shape;
    public Rect bounds;
    public float strokeWidth;
    public ColorStateList tint;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode tintMode;
    public ColorStateList strokeTint;
    public int alpha;
    public float translateX;
    public float translateY;
    public float scaleX;
    public float scaleY;
    public int rotation;
    public int padding;
    public Paint.Style paintStyle;
    public ElevationOverlayProvider shapeDelegate;

    public ShapeState(ShapeAppearanceModel shape) {
        // Defaults are an identity transform, full opacity (alpha 255), fill plus stroke, and
        // SRC_IN tint blending with no colours set.
        scaleX = 1.0F;
        scaleY = 1.0F;
        alpha = 255;
        translateX = 0;
        translateY = 0;
        rotation = 0;
        padding = 0;
        paintStyle = Paint.Style.FILL_AND_STROKE;
        bounds = null;
        tint = null;
        backgroundTint = null;
        strokeTint = null;
        tintMode = PorterDuff.Mode.SRC_IN;
        this.shape = shape;
        this.shapeDelegate = null;
    }

    /**
     * Defaults are set first and then overwritten from other; only bounds keeps its null default,
     * and only when other has none.
     */
    public ShapeState(ShapeState other) {
        alpha = 255;
        translateX = 0;
        translateY = 0;
        rotation = 0;
        padding = 0;
        paintStyle = Paint.Style.FILL_AND_STROKE;
        bounds = null;
        tint = null;
        backgroundTint = null;
        strokeTint = null;
        tintMode = PorterDuff.Mode.SRC_IN;
        shape = other.shape;
        shapeDelegate = other.shapeDelegate;
        strokeWidth = other.strokeWidth;
        tint = other.tint;
        backgroundTint = other.backgroundTint;
        tintMode = other.tintMode;
        strokeTint = other.strokeTint;
        alpha = other.alpha;
        scaleX = other.scaleX;
        padding = other.padding;
        scaleY = other.scaleY;
        translateX = other.translateX;
        translateY = other.translateY;
        rotation = other.rotation;
        paintStyle = other.paintStyle;
        if (other.bounds != null) {
            // A new Rect is made so that changing one state's bounds cannot move the other's.
            bounds = new Rect(other.bounds);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Returning 0 reports that no configuration change affects drawables made from this state.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        // A new drawable computes its path on its first draw, as a dirty one does.
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(shape);
        // backgroundTint becomes the fill colour, while tint is applied over the whole drawable
        // through tintMode.
        drawable.setFillColor(backgroundTint);
        drawable.setStrokeWidth(strokeWidth);
        drawable.setStrokeColor(strokeTint);
        drawable.setTintList(tint);
        drawable.setTintMode(tintMode);
        drawable.setAlpha(alpha);
        drawable.setPaintStyle(paintStyle);
        return drawable;
    }
}
