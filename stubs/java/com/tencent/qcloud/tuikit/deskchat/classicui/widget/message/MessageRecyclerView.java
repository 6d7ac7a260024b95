// Stand-in for the Tencent TUIKit desk chat SDK's message list (the SDK is not served): a vertical RecyclerView.
package com.tencent.qcloud.tuikit.deskchat.classicui.widget.message;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MessageRecyclerView extends RecyclerView {
    public MessageRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        // Streamed replies change in place: no change animation swaps their holder mid-stream.
        setItemAnimator(null);
    }
}
