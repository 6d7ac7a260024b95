/*
 * Draws grouped-list decoration for a RecyclerView whose adapter is a CountryAdapter; with any
 * other adapter each method does nothing. getItemOffsets reserves headerHeight above each
 * section's first item and one pixel above the others, onDraw fills that space with a header band
 * and its section text or with a divider line, and onDrawOver paints a pinned header for the first
 * visible item. The paints, textBounds, headerHeight and textLeft are not set here and must be
 * assigned before the list draws.
 */
package app.countrylist;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SectionItemDecoration extends RecyclerView.ItemDecoration
{
  /**
   * Scratch rectangle overwritten by each getTextBounds call and read right after to centre text
   * vertically.
   */
  public Rect textBounds;
  
  public Paint headerPaint;
  
  public Paint textPaint;
  
  public Paint dividerPaint;
  
  public int headerHeight;
  
  /**
   * Horizontal text inset measured from the RecyclerView's left padding.
   */
  public int textLeft;
  
  // Room for a header above the first item of a section, a 1px divider otherwise.
  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state)
  {
    if ((recyclerView.getAdapter() instanceof CountryAdapter))
    {
      CountryAdapter adapter = (CountryAdapter)recyclerView.getAdapter();
      int position = recyclerView.getChildLayoutPosition(view);
      if (adapter.isSectionStart(position))
        outRect.top = headerHeight;
      else
        outRect.top = 1;
    }
  }
  
  @Override
  public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state)
  {
    if ((recyclerView.getAdapter() instanceof CountryAdapter))
    {
      CountryAdapter adapter = (CountryAdapter)recyclerView.getAdapter();
      int childCount = recyclerView.getChildCount();
      int j = 0;
      while (j < childCount)
      {
        View child = recyclerView.getChildAt(j);
        int position = recyclerView.getChildLayoutPosition(child);
        boolean sectionStart = adapter.isSectionStart(position);
        int left = recyclerView.getPaddingLeft();
        int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        if (sectionStart)
        {
          int top = child.getTop();
          int height = headerHeight;
          // Band fills the headerHeight gap that getItemOffsets left above this child.
          canvas.drawRect(left, top - height, right, child.getTop(), headerPaint);
          textPaint.getTextBounds(adapter.getSection(position), 0, adapter.getSection(position).length(), textBounds);
          // Baseline is band top plus half the band plus half the text height; with headerHeight
          // 60, child top 200 and text height 20 it is 140 + 30 + 10 = 180.
          canvas.drawText(adapter.getSection(position), left + textLeft, child.getTop() - height + height / 2 + textBounds.height() / 2, textPaint);
        }
        else
        {
          // One-pixel line fills the one-pixel offset above items inside a section.
          canvas.drawRect(left, child.getTop() - 1, right, child.getTop(), dividerPaint);
        }
        j++;
      }
    }
  }
  
  // Sticky header of the first visible section, pushed up by the next section's header.
  @Override
  public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state)
  {
    if ((recyclerView.getAdapter() instanceof CountryAdapter))
    {
      CountryAdapter adapter = (CountryAdapter)recyclerView.getAdapter();
      // Requires a LinearLayoutManager; any other layout manager fails this cast.
      int position = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
      RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
      // Nothing is pinned when no holder exists for that position.
      if (holder != null)
      {
        View itemView = holder.itemView;
        // Bound check keeps isSectionStart from reading past the last item.
        boolean nextStartsSection = position + 1 < adapter.getItemCount() && adapter.isSectionStart(position + 1);
        int paddingTop = recyclerView.getPaddingTop();
        int left = recyclerView.getPaddingLeft();
        int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int textOffset = textLeft;
        Paint background = headerPaint;
        Rect bounds = textBounds;
        Paint text = textPaint;
        int height = headerHeight;
        if (nextStartsSection)
        {
          // The first item is the last of its section here, so the pinned band shrinks with its
          // bottom edge; with height 60 and item bottom 25 the band ends at paddingTop + 25 and
          // the text moves up by 35.
          int visibleHeight = Math.min(height, itemView.getBottom());
          canvas.drawRect(left, itemView.getTop() + paddingTop - height, right, paddingTop + visibleHeight, background);
          text.getTextBounds(adapter.getSection(position), 0, adapter.getSection(position).length(), bounds);
          String str = adapter.getSection(position);
          int middle = height / 2 + paddingTop;
          canvas.drawText(str, left + textOffset, bounds.height() / 2 + middle - (height - visibleHeight), text);
        }
        else
        {
          // Otherwise the full-height band sits fixed at the top padding.
          canvas.drawRect(left, paddingTop, right, paddingTop + height, background);
          text.getTextBounds(adapter.getSection(position), 0, adapter.getSection(position).length(), bounds);
          String str = adapter.getSection(position);
          int middle = height / 2 + paddingTop;
          canvas.drawText(str, left + textOffset, bounds.height() / 2 + middle, text);
        }
        canvas.save();
      }
    }
  }
}
