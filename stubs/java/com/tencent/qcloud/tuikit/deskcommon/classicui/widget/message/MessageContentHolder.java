// Stand-in for the Tencent TUIKit desk SDK's message view holder base (the SDK is not served): the holder's variable
// layout is inflated into its item view (the message area).
package com.tencent.qcloud.tuikit.deskcommon.classicui.widget.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.deskcommon.bean.TUIMessageBean;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    protected final View msgArea;
    private RecyclerView recyclerView;

    public MessageContentHolder(View itemView) {
        super(itemView);
        msgArea = itemView;
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), (ViewGroup) itemView, true);
    }

    public abstract int getVariableLayout();

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    public void onRecycled() {
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
