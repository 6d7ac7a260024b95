/*
 * Applies a fetched font as the collapsed typeface of the CollapsingTextHelper found in the
 * target's target field. On failure it applies the typeface given at construction instead. Once
 * cancelled is true, both results do nothing.
 */
package app.textappearance;

import android.graphics.Typeface;

import app.delegate.ArcStateListener;

import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class CancellableFontCallback extends TextAppearanceFontCallback
{
  public boolean cancelled;
  
  public final Typeface typeface;
  
  public final ArcStateListener target;
  
  public CancellableFontCallback(ArcStateListener target, Typeface typeface)
  {
    this.typeface = typeface;
    this.target = target;
  }
  
  @Override
  public final void onFontRetrievalFailed(int reason)
  {
    // The cancelled check runs when the result arrives, so setting the flag any time before then
    // suppresses the change.
    if (!cancelled)
    {
      CollapsingTextHelper helper = (CollapsingTextHelper)target.target;
      helper.setCollapsedTypeface(typeface);
    }
  }
  
  @Override
  public final void onFontRetrieved(Typeface typeface, boolean fromCache)
  {
    if (!cancelled)
    {
      CollapsingTextHelper helper = (CollapsingTextHelper)target.target;
      helper.setCollapsedTypeface(typeface);
    }
  }
}
