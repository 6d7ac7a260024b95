package app.textappearance;

import android.graphics.Typeface;

import app.delegate.ArcStateListener;

import loading.PageLoadListener;

/**
 * Passes a font result to the target's helper unless cancelled. Set cancelled to drop a result
 * that arrives late.
 */
public final class CancellableFontCallback extends PageLoadListener
{
  public boolean cancelled;
  
  public final Typeface typeface;
  
  public final ArcStateListener target;
  
  public CancellableFontCallback(ArcStateListener target, Typeface typeface)
  {
    super(0);
    this.typeface = typeface;
    this.target = target;
  }
  
  @Override
  public final void onLoadFailed(int reason)
  {
    // On failure, the typeface given at construction is passed instead of a loaded one.
    if (!cancelled)
    {
      com.google.android.material.internal.b_2 helper = (com.google.android.material.internal.b_2)target.helper;
      if (helper.j(typeface))
        helper.h(false);
    }
  }
  
  @Override
  public final void onLoaded(Typeface typeface, boolean fromCache)
  {
    if (!cancelled)
    {
      com.google.android.material.internal.b_2 helper = (com.google.android.material.internal.b_2)target.helper;
      if (helper.j(typeface))
        helper.h(false);
    }
  }
}
