package app.textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import loading.PageLoadListener;

/**
 * Applies an asynchronously loaded typeface to the paint, then forwards the same result to the
 * wrapped callback.
 */
public final class PaintFontCallback extends PageLoadListener
{
  public final TextAppearance appearance;
  
  public final Context context;
  
  public final TextPaint paint;
  
  public final PageLoadListener callback;
  
  public PaintFontCallback(TextAppearance appearance, Context context, TextPaint paint, PageLoadListener callback)
  {
    super(0);
    this.appearance = appearance;
    this.context = context;
    this.paint = paint;
    this.callback = callback;
  }
  
  @Override
  public final void onLoadFailed(int reason)
  {
    // On failure the paint keeps the fallback typeface that applyFontToPaint already set.
    callback.onLoadFailed(reason);
  }
  
  @Override
  public final void onLoaded(Typeface typeface, boolean fromCache)
  {
    TextPaint textPaint = paint;
    appearance.applyTypefaceToPaint(context, textPaint, typeface);
    callback.onLoaded(typeface, fromCache);
  }
}
