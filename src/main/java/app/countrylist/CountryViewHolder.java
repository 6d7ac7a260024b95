/*
 * Holds the row views that CountryAdapter looks up once in onCreateViewHolder and fills on every
 * bind.
 */
package app.countrylist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CountryViewHolder extends RecyclerView.ViewHolder
{
  public View rootView;
  
  public CountryViewHolder(View view)
  {
    super(view);
  }
  
  public TextView nameView;
  
  public TextView codeView;
}
