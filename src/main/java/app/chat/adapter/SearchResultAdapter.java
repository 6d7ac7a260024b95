/*
 * Lists Message search results with name, content and date, highlighting messages marked as
 * selected. Each row's clickable container carries its Message as a tag and shares one
 * ClickDispatcher built with this adapter. The click handling can therefore find the tapped
 * message from the view it receives. onCreateViewHolder makes every holder a
 * TextMessageViewHolder.
 */
package app.chat.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.R;
import com.quadanix.activity.bean.Message;
import com.quadanix.activity.content.AIConversionSearchActivity;

import picker.ui.ClickDispatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class SearchResultAdapter extends RecyclerView.Adapter {
    /**
     * One listener instance is shared by all rows, which are distinguished by the tag set during
     * binding.
     */
    public final ClickDispatcher clickListener = new ClickDispatcher(5, this);
    public final AIConversionSearchActivity host;
    /**
     * This list is shared with the caller, and positions index it directly.
     */
    public final ArrayList items;
    public final AIConversionSearchActivity activity;
    public Message selectedMessage;

    public SearchResultAdapter(AIConversionSearchActivity activity, ArrayList items, AIConversionSearchActivity host) {
        this.activity = activity;
        this.items = items;
        this.host = host;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = (Message) this.items.get(position);
        if (holder instanceof TextMessageViewHolder) {
            TextMessageViewHolder textMessageViewHolder = (TextMessageViewHolder) holder;
            // Both branches set the typeface and text, so a recycled holder never shows the
            // previous row's name; the title is always bold.
            if (!TextUtils.isEmpty(message.getName())) {
                TextView titleView = textMessageViewHolder.titleText;
                titleView.setTypeface(Typeface.create(titleView.getTypeface(), 1));
                textMessageViewHolder.titleText.setText(message.getName());
            } else {
                TextView titleView = textMessageViewHolder.titleText;
                titleView.setTypeface(Typeface.create(titleView.getTypeface(), 1));
                textMessageViewHolder.titleText.setText("");
            }
            if (!TextUtils.isEmpty(message.getContent())) {
                TextView subtitleView = textMessageViewHolder.subtitleText;
                // The subtitle's regular style is derived from the title's typeface family, not
                // from its own.
                subtitleView.setTypeface(Typeface.create(textMessageViewHolder.titleText.getTypeface(), 0));
                textMessageViewHolder.subtitleText.setText(message.getContent());
            } else {
                TextView subtitleView = textMessageViewHolder.subtitleText;
                subtitleView.setTypeface(Typeface.create(textMessageViewHolder.titleText.getTypeface(), 0));
                textMessageViewHolder.subtitleText.setText("");
            }
            if (!TextUtils.isEmpty(message.getTime())) {
                // Timestamps are parsed as yyyy-MM-dd HH:mm:ss and shown as the date alone; both
                // formatters are created on each bind.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    textMessageViewHolder.timeText.setText(outputFormat.format(inputFormat.parse(message.getTime())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                textMessageViewHolder.timeText.setText("");
            }
            // Both outcomes set the background explicitly, so a highlight does not carry over to a
            // recycled row.
            if (message.isSelect()) {
                textMessageViewHolder.dividerView.setBackground(this.activity.getDrawable(R.drawable.bg_item_select_search));
            } else {
                textMessageViewHolder.dividerView.setBackgroundColor(this.activity.getColor(android.R.color.transparent));
            }
            // The tag is how the shared click listener learns which message was tapped.
            textMessageViewHolder.dividerView.setTag(message);
            textMessageViewHolder.dividerView.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TextMessageViewHolder textMessageViewHolder = new TextMessageViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_conversation_search, viewGroup, false));
        textMessageViewHolder.titleText = textMessageViewHolder.itemView.findViewById(R.id.tvItemTitleSearch);
        ImageView imageView = textMessageViewHolder.itemView.findViewById(R.id.ivItemLogoSearch);
        textMessageViewHolder.subtitleText = textMessageViewHolder.itemView.findViewById(R.id.tvItemDecSearch);
        textMessageViewHolder.timeText = textMessageViewHolder.itemView.findViewById(R.id.tvItemTimeSearch);
        // dividerView holds the rlItemSearch container, which serves as both the highlight surface
        // and the click target.
        textMessageViewHolder.dividerView = textMessageViewHolder.itemView.findViewById(R.id.rlItemSearch);
        return textMessageViewHolder;
    }
}
