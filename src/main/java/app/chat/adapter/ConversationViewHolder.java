/*
 * Plain row holder; the constructor leaves every view field null, so the code that creates it must
 * assign them before binding.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ConversationViewHolder extends RecyclerView.ViewHolder {
    public View bottomView;
    public View dividerView;
    public ImageView iconFirst;
    public ImageView iconSecond;
    public ImageView iconThird;
    public View rowView;
    public TextView titleView;

    public ConversationViewHolder(View view) {
        super(view);
    }
}
