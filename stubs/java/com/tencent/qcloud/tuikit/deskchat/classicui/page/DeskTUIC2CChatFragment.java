// Stand-in for the Tencent TUIKit desk chat SDK's one-to-one chat view (the SDK is not served): the title, the
// conversation (text messages, and the service's streamed replies through StreamTextHolder), an input and a send button.
package com.tencent.qcloud.tuikit.deskchat.classicui.page;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.deskchat.R;
import com.tencent.qcloud.tuikit.deskchat.bean.C2CChatInfo;
import com.tencent.qcloud.tuikit.deskchat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.deskchat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.deskchat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.deskcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.deskcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.deskcustomerserviceplugin.bean.StreamTextMessageBean;
import com.tencent.qcloud.tuikit.deskcustomerserviceplugin.classicui.widget.StreamTextHolder;

/**
 * Builds the one-to-one chat screen in code: a title with the chat's name, a message list taking
 * the spare height, and an input bar with a send button. setChatInfo and setActivityInstance must
 * be called before onCreateView, which reads both. onCreateView creates a fresh C2CChatPresenter
 * whose listener turns added and changed messages into adapter updates, scrolling to the newest.
 * Send ignores text that is blank after trimming. The adapter shows StreamTextMessageBean items
 * (view type 1) through StreamTextHolder, and any other message as plain text from getExtra.
 */
public class DeskTUIC2CChatFragment extends Fragment {
    private C2CChatInfo chatInfo;
    private Activity activity;
    private C2CChatPresenter presenter;

    public void setChatInfo(C2CChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setActivityInstance(Activity activity) {
        this.activity = activity;
    }

    public C2CChatPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(0xF2, 0xF3, 0xF5));
        TextView title = new TextView(activity);
        title.setText(chatInfo.getChatName());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setPadding(0, 24, 0, 24);
        root.addView(title);

        MessageRecyclerView list = new MessageRecyclerView(activity);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputBar = new LinearLayout(activity);
        inputBar.setBackgroundColor(Color.WHITE);
        EditText input = new EditText(activity);
        input.setId(R.id.chat_message_input);
        input.setHint("请输入消息");
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(activity);
        send.setId(R.id.send_btn);
        send.setText("发送");
        inputBar.addView(send);
        root.addView(inputBar);

        presenter = new C2CChatPresenter();
        MessageAdapter adapter = new MessageAdapter(presenter);
        list.setAdapter(adapter);
        presenter.setMessageListener(new ChatPresenter.MessageListener() {
            @Override
            public void onMessagesAdded(int from, int count) {
                adapter.notifyItemRangeInserted(from, count);
                list.scrollToPosition(adapter.getItemCount() - 1);
            }

            @Override
            public void onMessageChanged(int position) {
                adapter.notifyItemChanged(position);
            }
        });
        presenter.setChatInfo(chatInfo);
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            input.setText("");
            presenter.sendMessage(text);
        });
        return root;
    }

    private static final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ChatPresenter presenter;
        private RecyclerView recyclerView;

        MessageAdapter(ChatPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public int getItemViewType(int position) {
            return presenter.getMessages().get(position) instanceof StreamTextMessageBean ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout area = new FrameLayout(parent.getContext());
            area.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (viewType == 1) {
                return new StreamTextHolder(area);
            }
            TextView text = new TextView(parent.getContext());
            text.setTextSize(15);
            text.setTextColor(Color.BLACK);
            text.setPadding(24, 16, 24, 16);
            area.addView(text);
            return new RecyclerView.ViewHolder(area) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TUIMessageBean message = presenter.getMessages().get(position);
            if (holder instanceof MessageContentHolder) {
                MessageContentHolder contentHolder = (MessageContentHolder) holder;
                contentHolder.setRecyclerView(recyclerView);
                contentHolder.layoutVariableViews(message, position);
                return;
            }
            TextView text = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
            text.setText(message.getExtra());
            // The user's own messages stand on the right on blue, the service's on the left on white.
            text.setBackgroundColor(message.isSelf() ? Color.rgb(0xC5, 0xDD, 0xFF) : Color.WHITE);
            ((FrameLayout.LayoutParams) text.getLayoutParams()).gravity = message.isSelf() ? Gravity.END : Gravity.START;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if (holder instanceof MessageContentHolder) {
                ((MessageContentHolder) holder).onRecycled();
            }
        }

        @Override
        public int getItemCount() {
            return presenter.getMessages().size();
        }
    }
}
