/*
 * Click handler for the upload list's add tile. It stores the kind, adapter and holder at bind
 * time and passes the click on to the adapter's host.
 */
package com.tencent.qcloud.tuikit.deskchat.classicui.widget.message.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.ItemActionListener;
import app.ui.adapter.MultiTypeAdapter;

/**
 * Click on the upload list's trailing add tile (kind 1): tells the adapter's ItemActionListener
 * host, which opens the image pick.
 */
public final class b_2 implements View.OnClickListener {
    public final int kind;
    public final MultiTypeAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public b_2(int kind, MultiTypeAdapter adapter, RecyclerView.ViewHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Casts adapter.host to ItemActionListener, so the host must implement it or the click throws
     * ClassCastException; neither kind nor holder is read here.
     */
    @Override
    public void onClick(View view) {
        ((ItemActionListener) adapter.host).onPreviewClick(view);
    }
}
