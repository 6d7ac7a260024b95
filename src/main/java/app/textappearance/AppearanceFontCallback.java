package app.textappearance;

import android.graphics.Typeface;

import fontcompat.FontLoadCallback;

import loading.PageLoadListener;

public final class AppearanceFontCallback extends FontLoadCallback
{
  public final TextAppearance appearance;
  
  public final PageLoadListener callback;
  
  public AppearanceFontCallback(TextAppearance appearance, PageLoadListener callback)
  {
    this.appearance = appearance;
    this.callback = callback;
  }
  
  @Override
  public final void onRetrievalFailed(int reason)
  {
    // fontLoaded is set before notifying, so later loadTypeface and fetchTypefaceAsync calls don't
    // try the font again after a failure.
    appearance.fontLoaded = true;
    callback.onLoadFailed(reason);
  }
  
  @Override
  public final void onRetrieved(Typeface typeface)
  {
    TextAppearance textAppearance = appearance;
    // The fetched font gets textStyle applied. fromCache is false because this result arrived
    // asynchronously.
    textAppearance.resolvedTypeface = Typeface.create(typeface, textAppearance.textStyle);
    textAppearance.fontLoaded = true;
    Typeface resolved = textAppearance.resolvedTypeface;
    callback.onLoaded(resolved, false);
  }
}
