/*
 * Binds a list of CountryEntry rows into RecyclerView rows inflated from one layout, showing each
 * entry's name and code. Every bound row's click view gets the same listener and carries its
 * position as a tag. getSection and isSectionStart let SectionItemDecoration place headers;
 * entries with equal sections must be adjacent, or a section header appears more than once.
 */
package app.countrylist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.R;
import com.quadanix.activity.citylist.AISelectCodeList;

import picker.ui.ClickDispatcher;

import app.media.ActionHolder;

import java.util.ArrayList;

public final class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  /**
   * Raw list whose elements are cast to CountryEntry; a null list counts as zero items, but
   * getSection, isSectionStart and binding index it directly.
   */
  public ArrayList items;
  
  /**
   * Inflation context for row views.
   */
  public AISelectCodeList context;
  
  public ActionHolder indexer;
  
  /**
   * Every bound row gets this same listener, with its adapter position as an Integer tag on the
   * view.
   */
  public ClickDispatcher clickListener;
  
  public final String getSection(int position)
  {
    return ((CountryEntry)items.get(position)).section;
  }
  
  // True when the item at this position opens a new section.
  public final boolean isSectionStart(int position)
  {
    // Position 0 always starts a section; later items start one when their section differs from
    // the previous item's, so sections "A","A","B" give starts at 0 and 2.
    if (position != 0)
    {
      ArrayList arrayList = items;
      if (((CountryEntry)arrayList.get(position - 1)).section.equals(((CountryEntry)arrayList.get(position)).section))
        return false;
    }
    return true;
  }
  
  @Override
  public final int getItemCount()
  {
    ArrayList arrayList = items;
    if (arrayList == null)
      return 0;
    return arrayList.size();
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    viewHolder = (CountryViewHolder)viewHolder;
    String str = ((CountryEntry)items.get(position)).name;
    ((CountryViewHolder)viewHolder).nameView.setText(str);
    str = ((CountryEntry)items.get(position)).code;
    ((CountryViewHolder)viewHolder).codeView.setText(str);
    // Rewritten on each bind, so a recycled view carries its current position, not the one it was
    // first bound to.
    Integer num = Integer.valueOf(position);
    View view = ((CountryViewHolder)viewHolder).rootView;
    view.setTag(num);
    view.setOnClickListener(clickListener);
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // attachToRoot is false because RecyclerView attaches the row itself.
    View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_text, parent, false);
    CountryViewHolder holder = new CountryViewHolder(view);
    holder.nameView = (TextView)view.findViewById(R.id.tv_item_text);
    holder.codeView = (TextView)view.findViewById(R.id.tv_item_cntryCode);
    // The click target is the view with id rlCntry, which need not be the inflated root.
    holder.rootView = view.findViewById(R.id.rlCntry);
    return holder;
  }
}
