/*
 * Adapts ResourcesCompat's asynchronous font result back into a TextAppearance. On success it
 * stores the font combined with the appearance's textStyle before forwarding it with fromCache
 * false. On failure it leaves the typeface resolved earlier in place. Both paths mark the font
 * loaded so later loads return the stored typeface.
 */
package app.textappearance;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class AppearanceFontCallback extends ResourcesCompat.FontCallback
{
  public final TextAppearance appearance;
  
  public final TextAppearanceFontCallback callback;
  
  public AppearanceFontCallback(TextAppearance appearance, TextAppearanceFontCallback callback)
  {
    this.appearance = appearance;
    this.callback = callback;
  }
  
  @Override
  public final void onFontRetrievalFailed(int reason)
  {
    appearance.fontLoaded = true;
    callback.onFontRetrievalFailed(reason);
  }
  
  @Override
  public final void onFontRetrieved(Typeface typeface)
  {
    TextAppearance textAppearance = appearance;
    textAppearance.resolvedTypeface = Typeface.create(typeface, textAppearance.textStyle);
    textAppearance.fontLoaded = true;
    Typeface resolved = textAppearance.resolvedTypeface;
    callback.onFontRetrieved(resolved, false);
  }
}
