package com.quadanix.views;

import picker.ui.ClickDispatcher;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadanix.R;

import app.dalvitra.ClickCallback;
import app.dalvitra.DeferredTask;

public class AICountDownView extends LinearLayout {
    public final TextView tvCountDown;
    public final Context context;
    public final Handler handler;
    public int countDown = 60;
    public boolean isCountDowning = false;
    public ClickCallback countDownListener;

    /**
     * Each run decrements once and reschedules. Starting from 60 the label shows 59 down to 1, and
     * the run after that resets the view (DeferredTask kind 0) so a code can be sent again.
     */
    public final Runnable tickRunnable = new DeferredTask(0, this);

    public final void tick() {
        // tickRunnable clears this flag and resets countDown once the count has run out.
        isCountDowning = true;

        countDown--;
        tvCountDown.setText("已发送"+countDown+"s");
        tvCountDown.setTextColor(context.getColor(R.color.gray));
        handler.postDelayed(tickRunnable, 1000);
    }

    public final void startCountDown(){
        // Blocks a second chain of posted ticks, which would make the count drop twice per second.
        if (isCountDowning) {
            return;
        }
        tick();
    }

    public void setCountDownListener(ClickCallback dataCallback) {
        this.countDownListener = dataCallback;
    }

    public AICountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 从布局文件加载视图
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.count_down_view, this, true);

        tvCountDown = view.findViewById(R.id.tvCountDown);
        tvCountDown.setOnClickListener(new ClickDispatcher(9,this));

        //设置验证码按钮提示文字
        tvCountDown.setText("获取短信");
        // Ticks run on the main looper, so setText always happens on the UI thread.
        handler = new Handler(context.getMainLooper());

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending tick so a detached view is no longer updated or held by the handler.
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

}
