/*
 * Reads a text appearance style into fields once, at construction, then resolves its typeface and
 * applies it, with color, shadow, size and letter spacing, to a TextPaint. A typeface comes from a
 * cached or synchronously loaded font resource, else the fontFamily string, else a generic family
 * chosen by the typeface attribute, each combined with textStyle. fetchTypefaceAsync loads an
 * uncached font through ResourcesCompat and reports to a TextAppearanceFontCallback. fontLoaded,
 * also set by AppearanceFontCallback, marks that no further load is needed. applyFontToPaint sets
 * a fallback typeface at once and swaps in the real font when it arrives.
 */
package app.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceFontCallback;
import com.google.android.material.resources.TypefaceUtils;

public final class TextAppearance
{
  /**
   * Zero when the chosen font attribute holds no resource; fetchTypefaceAsync then skips loading.
   */
  public final int fontFamilyId;
  
  public final String fontFamily;
  
  /**
   * Stays null until resolveTypeface, loadTypeface or AppearanceFontCallback fills it.
   */
  public Typeface resolvedTypeface;
  
  /**
   * Once true, loadTypeface returns resolvedTypeface without loading, and fetchTypefaceAsync calls
   * back immediately.
   */
  public boolean fontLoaded = false;
  
  public float textSize;
  
  public final ColorStateList textColor;
  
  public final int textStyle;
  
  /**
   * Default 1 selects sans-serif in resolveTypeface.
   */
  public final int typefaceStyle;
  
  public final ColorStateList shadowColor;
  
  public final float shadowDx;
  
  public final float shadowDy;
  
  public final float shadowRadius;
  
  public final float letterSpacing;
  
  /**
   * Lets applyTypefaceToPaint leave the paint's letter spacing alone when the style does not set
   * it.
   */
  public final boolean hasLetterSpacing;
  
  public TextAppearance(Context context, int styleId)
  {
    TypedArray array = context.obtainStyledAttributes(styleId, R.styleable.TextAppearance);
    textSize = array.getDimension(R.styleable.TextAppearance_android_textSize, 0.0F);
    textColor = MaterialResources.getColorStateList(context, array, R.styleable.TextAppearance_android_textColor);
    MaterialResources.getColorStateList(context, array, R.styleable.TextAppearance_android_textColorHint);
    MaterialResources.getColorStateList(context, array, R.styleable.TextAppearance_android_textColorLink);
    textStyle = array.getInt(R.styleable.TextAppearance_android_textStyle, 0);
    typefaceStyle = array.getInt(R.styleable.TextAppearance_android_typeface, 1);
    // app:fontFamily wins over android:fontFamily
    int fontFamilyIndex = R.styleable.TextAppearance_fontFamily;
    int androidFontFamilyIndex = R.styleable.TextAppearance_android_fontFamily;
    if (!array.hasValue(fontFamilyIndex)) {
      fontFamilyIndex = androidFontFamilyIndex;
    }
    // A font resource yields a nonzero id; a plain family name yields id 0 and only a string.
    fontFamilyId = array.getResourceId(fontFamilyIndex, 0);
    fontFamily = array.getString(fontFamilyIndex);
    array.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
    shadowColor = MaterialResources.getColorStateList(context, array, R.styleable.TextAppearance_android_shadowColor);
    shadowDx = array.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0F);
    shadowDy = array.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0F);
    shadowRadius = array.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0F);
    array.recycle();
    TypedArray materialArray = context.obtainStyledAttributes(styleId, R.styleable.MaterialTextAppearance);
    hasLetterSpacing = materialArray.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
    letterSpacing = materialArray.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0.0F);
    materialArray.recycle();
  }
  
  public final void resolveTypeface()
  {
    // An already resolved typeface is kept; the fontFamily string is tried only while it is null.
    Typeface current = resolvedTypeface;
    int style = textStyle;
    if (current == null)
    {
      String family = fontFamily;
      if (family != null) {
        resolvedTypeface = Typeface.create(family, style);
      }
    }
    // Typeface attribute 1 maps to sans-serif, 2 to serif, 3 to monospace and anything else to the
    // default; for example, typefaceStyle 2 with textStyle 1 (Typeface.BOLD) gives
    // Typeface.create(SERIF, 1).
    if (resolvedTypeface == null)
    {
      int j = typefaceStyle;
      if (j != 1) {
        if (j != 2)
        {
          if (j != 3) {
            resolvedTypeface = Typeface.DEFAULT;
          } else {
            resolvedTypeface = Typeface.MONOSPACE;
          }
        }
        else {
          resolvedTypeface = Typeface.SERIF;
        }
      }
      else {
        resolvedTypeface = Typeface.SANS_SERIF;
      }
      resolvedTypeface = Typeface.create(resolvedTypeface, style);
    }
  }
  
  public final Typeface loadTypeface(Context context)
  {
    if (fontLoaded) {
      return resolvedTypeface;
    }
    // A restricted context skips the synchronous load and goes straight to the fallback.
    if (!context.isRestricted()) {
      try
      {
        // A null result leaves resolvedTypeface null, so resolveTypeface below fills it.
        Typeface typeface = ResourcesCompat.getFont(context, fontFamilyId);
        resolvedTypeface = typeface;
        if (typeface != null) {
          resolvedTypeface = Typeface.create(typeface, textStyle);
        }
      }
      catch (Exception e) {
        // a font that can't be loaded falls back to the typeface attributes
      }
    }
    // Also runs after a successful load, where it changes nothing because resolvedTypeface is
    // already set.
    resolveTypeface();
    fontLoaded = true;
    return resolvedTypeface;
  }
  
  public final void fetchTypefaceAsync(Context context, TextAppearanceFontCallback callback)
  {
    // A cached font is taken synchronously; otherwise a fallback is resolved first, so
    // resolvedTypeface is usable while loading.
    if (isFontCached(context))
    {
      loadTypeface(context);
    }
    else
    {
      resolveTypeface();
    }
    int i = fontFamilyId;
    // Without a font resource there is nothing to fetch, so the fallback counts as loaded and the
    // callback fires at once with fromCache true.
    if (i == 0) {
      fontLoaded = true;
    }
    if (fontLoaded)
    {
      callback.onFontRetrieved(resolvedTypeface, true);
      return;
    }
    try
    {
      ResourcesCompat.FontCallback fontCallback = new AppearanceFontCallback(this, callback);
      // A restricted context reports failure reason -4 through the callback instead of loading.
      if (context.isRestricted())
      {
        fontCallback.callbackFailAsync(-4, null);
        return;
      }
      TypedValue typedValue = new TypedValue();
      // The result arrives through AppearanceFontCallback, which sets resolvedTypeface and
      // fontLoaded.
      ResourcesCompat.getFont(context, i, fontCallback, null);
    }
    catch (Resources.NotFoundException e)
    {
      // A missing resource ends loading with reason 1 and any other exception with reason -3; both
      // set fontLoaded, so later calls do not retry.
      fontLoaded = true;
      callback.onFontRetrievalFailed(1);
    }
    catch (Exception e)
    {
      fontLoaded = true;
      callback.onFontRetrievalFailed(-3);
    }
  }
  
  public final boolean isFontCached(Context context)
  {
    Typeface typeface = null;
    int i = fontFamilyId;
    // A zero id or a restricted context counts as not cached.
    if (i != 0)
    {
      if (!context.isRestricted())
      {
        TypedValue typedValue = new TypedValue();
        typeface = ResourcesCompat.getCachedFont(context, i);
      }
    }
    return typeface != null;
  }
  
  public final void applyToPaint(Context context, TextPaint paint, TextAppearanceFontCallback callback)
  {
    applyFontToPaint(context, paint, callback);
    ColorStateList color = textColor;
    ColorStateList colorOrDefault = color;
    if (color == null) {
      // Without textColor, a one-color list of -16777216 is used.
      colorOrDefault = ColorStateList.valueOf(-16777216);
    }
    int[] drawableState = paint.drawableState;
    int i = colorOrDefault.getDefaultColor();
    // Picks the color for the paint's drawableState, or the list's default color if no state
    // matches.
    paint.setColor(colorOrDefault.getColorForState(drawableState, i));
    colorOrDefault = shadowColor;
    if (colorOrDefault != null)
    {
      int[] shadowState = paint.drawableState;
      i = colorOrDefault.getDefaultColor();
      i = colorOrDefault.getColorForState(shadowState, i);
    }
    else
    {
      // Shadow color is 0 when none is set; setShadowLayer still receives the style's radius and
      // offsets.
      i = 0;
    }
    paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, i);
  }
  
  public final void applyFontToPaint(Context context, TextPaint paint, TextAppearanceFontCallback callback)
  {
    // Cached fonts are applied synchronously; otherwise the fallback is applied now and
    // PaintFontCallback reapplies the real font to the same paint when it arrives.
    if (isFontCached(context))
    {
      applyTypefaceToPaint(context, paint, loadTypeface(context));
    }
    else
    {
      resolveTypeface();
      applyTypefaceToPaint(context, paint, resolvedTypeface);
      fetchTypefaceAsync(context, new PaintFontCallback(this, context, paint, callback));
    }
  }
  
  public final void applyTypefaceToPaint(Context context, TextPaint paint, Typeface typeface)
  {
    // A null result from maybeCopyWithFontWeightAdjustment keeps the given typeface.
    Typeface adjusted = TypefaceUtils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), typeface);
    if (adjusted != null) {
      typeface = adjusted;
    }
    paint.setTypeface(typeface);
    // style bits the typeface itself lacks are faked on the paint
    int missingStyle = ~typeface.getStyle() & textStyle;
    // For example, textStyle 3 (bold and italic) on a typeface of style 1 leaves missingStyle 2,
    // so there is no fake bold but the skew is -0.25.
    paint.setFakeBoldText((missingStyle & 1) != 0);
    float f;
    if ((missingStyle & 2) != 0) {
      f = -0.25F;
    } else {
      f = 0.0F;
    }
    paint.setTextSkewX(f);
    // Text size is set on every apply, including the reapplication after an asynchronous load.
    paint.setTextSize(textSize);
    if (hasLetterSpacing) {
      paint.setLetterSpacing(letterSpacing);
    }
  }
}
