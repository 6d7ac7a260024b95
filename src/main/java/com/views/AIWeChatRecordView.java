/*
 * Frame layout that inflates the voice-recording panel. It gathers its wave-bar views into an
 * array in order w0 to w16, so callers can drive them by index. It also keeps the text view that
 * setAsrResult fills. The view starts hidden.
 */
package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quadanix.R;

public class AIWeChatRecordView extends FrameLayout {

    /**
     * The array size must match the seventeen lookups below, so adding or removing a bar means
     * changing both.
     */
    public final View[] waveViews = new View[17];
    public final TextView asrResultView;

    public AIWeChatRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.pop_voice_record, this, true);
        final View recordPop = findViewById(R.id.record_panel);
        TextView mTextView = this.findViewById(R.id.tv_tip);
        asrResultView = this.findViewById(R.id.tv_asr_result);
        // p advances after each lookup, so waveViews[k] holds view wk.
        int p = 0;
        waveViews[p++] = this.findViewById(R.id.w0);
        waveViews[p++] = this.findViewById(R.id.w1);
        waveViews[p++] = this.findViewById(R.id.w2);
        waveViews[p++] = this.findViewById(R.id.w3);
        waveViews[p++] = this.findViewById(R.id.w4);
        waveViews[p++] = this.findViewById(R.id.w5);
        waveViews[p++] = this.findViewById(R.id.w6);
        waveViews[p++] = this.findViewById(R.id.w7);
        waveViews[p++] = this.findViewById(R.id.w8);
        waveViews[p++] = this.findViewById(R.id.w9);
        waveViews[p++] = this.findViewById(R.id.w10);
        waveViews[p++] = this.findViewById(R.id.w11);
        waveViews[p++] = this.findViewById(R.id.w12);
        waveViews[p++] = this.findViewById(R.id.w13);
        waveViews[p++] = this.findViewById(R.id.w14);
        waveViews[p++] = this.findViewById(R.id.w15);
        waveViews[p++] = this.findViewById(R.id.w16);

        // The view is hidden after inflation, so a caller must make it visible before the
        // recording panel shows.
        this.setVisibility(GONE);
    }

    /**
     * Each call replaces the whole text rather than adding to it.
     */
    public void setAsrResult(String body) {
        this.asrResultView.setText(body);
    }
}
