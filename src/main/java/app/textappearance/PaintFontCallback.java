/*
 * Completes the asynchronous path of TextAppearance.applyFontToPaint. When the font arrives it is
 * applied to the same TextPaint with the appearance's style, size and letter spacing, then passed
 * on to the caller's callback. Failures are forwarded unchanged, leaving the paint with the
 * fallback typeface it was given earlier.
 */
package app.textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class PaintFontCallback extends TextAppearanceFontCallback
{
  public final TextAppearance appearance;
  
  public final Context context;
  
  public final TextPaint paint;
  
  public final TextAppearanceFontCallback callback;
  
  public PaintFontCallback(TextAppearance appearance, Context context, TextPaint paint, TextAppearanceFontCallback callback)
  {
    this.appearance = appearance;
    this.context = context;
    this.paint = paint;
    this.callback = callback;
  }
  
  @Override
  public final void onFontRetrievalFailed(int reason)
  {
    callback.onFontRetrievalFailed(reason);
  }
  
  @Override
  public final void onFontRetrieved(Typeface typeface, boolean fromCache)
  {
    TextPaint textPaint = paint;
    appearance.applyTypefaceToPaint(context, textPaint, typeface);
    callback.onFontRetrieved(typeface, fromCache);
  }
}
