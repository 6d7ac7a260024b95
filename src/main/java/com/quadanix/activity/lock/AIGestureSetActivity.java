/*
 * Collects a new 3x3 unlock pattern, and in modify mode first checks the current one against the
 * stored hash. The step field drives the flow: step 0 verifies the old pattern, step 1 captures
 * the first drawing, and step 2 asks for it again. setStepHint refreshes the hint text and the
 * preview grid after each change of step. When the confirmation matches, the salted SHA-256 hex is
 * written to the default MMKV store under a user-id-prefixed key, the gesture lock is enabled, and
 * RESULT_OK is returned. Rejected drawings flash as WRONG and are cleared by delayed posts on a
 * main-thread handler.
 */
package com.quadanix.activity.lock;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.tencent.mmkv.MMKV;

import app.media.AppSettingsStore;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码设置
 * - 设置模式：绘制新密码 → 确认
 * - 修改模式：绘制原密码验证 → 绘制新密码 → 确认
 */
public class AIGestureSetActivity extends BaseActivity {

    /**
     * Read in initViews; an intent without this extra falls back to MODE_CREATE.
     */
    public static final String EXTRA_MODE = "extra_mode";
    public static final int MODE_CREATE = 0;
    public static final int MODE_MODIFY = 1;

    private int mode;
    /**
     * 0 = checking the old pattern (modify mode only), 1 = first drawing of the new pattern, 2 =
     * confirmation drawing.
     */
    private int step;
    /**
     * Set only while in step 2, and nulled whenever the flow returns to step 1.
     */
    private String firstPattern;
    private List<PatternLockView.Dot> firstPatternDots;
    private HollowPatternLockView patternLockView;
    private HollowPatternLockView previewLockView;
    private TextView tvHint;
    /**
     * Bound to the main looper, so the delayed clears and resets run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void setContentViews() {
        setContentView(R.layout.activity_gesture_set);
    }

    @Override
    public void findViews() {
        super.findViews();
        patternLockView = findViewById(R.id.pattern_lock_view);
        previewLockView = findViewById(R.id.pattern_lock_preview);
        tvHint = findViewById(R.id.tv_gesture_hint);
    }

    @Override
    public void initViews() {
        super.initViews();
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_CREATE);
        setTitleBg(getColor(android.R.color.transparent));
        setTitleText(mode == MODE_MODIFY ? "修改手势密码" : "设置手势密码");

        previewLockView.setInputEnabled(false);
        previewLockView.setVisibility(View.VISIBLE);

        // 锁定中空画圆样式
        int colorBlue = getColor(R.color.colorPrimary);
        patternLockView.setHollowColors(Color.parseColor("#C8C8C8"), colorBlue, getColor(R.color.red_E25050));
        previewLockView.setHollowColors(Color.parseColor("#C8C8C8"), colorBlue, getColor(R.color.red_E25050));

        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                handleComplete(pattern);
            }

            @Override
            public void onCleared() {
            }
        });

        // 修改模式：先验证原密码，设置模式直接绘制新密码
        step = mode == MODE_MODIFY ? 0 : 1;
        // Must run after step is chosen, because the hint and preview depend on it.
        setStepHint();
    }

    private void handleComplete(List<PatternLockView.Dot> pattern) {
        // Applies in every step and leaves step unchanged, so a drawing that is too short never
        // advances or resets the flow.
        if (pattern.size() < 4) {
            showToast("至少连接4个点");
            patternLockView.setPattern(PatternLockView.PatternViewMode.WRONG, pattern);
            // The 400 ms delay keeps the red pattern visible before the grid is emptied.
            mHandler.postDelayed(patternLockView::clearPattern, 400);
            return;
        }

        String p = patternToString(pattern);

        if (step == 0) {
            // 验证原密码
            if (TextUtils.equals(AppSettingsStore.getInstance().getGesturePattern(), hash(p))) {
                // Reached only when hash(p) equals the stored value; any earlier capture is
                // dropped before drawing the new pattern.
                step = 1;
                firstPattern = null;
                firstPatternDots = null;
                setStepHint();
                patternLockView.clearPattern();
            } else {
                showToast("手势密码错误");
                patternLockView.setPattern(PatternLockView.PatternViewMode.WRONG, pattern);
                mHandler.postDelayed(patternLockView::clearPattern, 400);
            }
        } else if (step == 1) {
            // 绘制新密码
            firstPatternDots = new ArrayList<>(pattern);
            // The dots are copied into a new list so step 2 can show them in the preview grid.
            firstPattern = patternToString(pattern);
            step = 2;
            setStepHint();
            patternLockView.clearPattern();
        } else if (step == 2) {
            // 确认新密码
            String p2 = patternToString(pattern);
            // Compares the unhashed strings, so order counts: "0,1,2,5" and "5,2,1,0" do not
            // match.
            if (TextUtils.equals(p2, firstPattern)) {
                String hashed = hash(p2);
                // 按用户保存手势密码哈希
                AIGetUserInfoRespParam userInfo = AppSettingsStore.getInstance().getUserInfo();
                // Without a user id the hash is not written, but the lock is still enabled and
                // success is reported.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                    MMKV.defaultMMKV().encode(userInfo.getUserId() + "key_gesture_lock_pattern", hashed);
                }
                AppSettingsStore.getInstance().setGestureLockEnabled(true);
                showToast("设置成功");
                setResult(RESULT_OK);
                finish();
            } else {
                showToast("两次绘制不一致，请重新绘制");
                patternLockView.setPattern(PatternLockView.PatternViewMode.WRONG, pattern);
                // After 500 ms the first drawing is discarded, so both drawings must be made
                // again.
                mHandler.postDelayed(this::resetSetupStep, 500);
            }
        }
    }

    /**
     * Returns to step 1 whether the activity started in create or modify mode; the old pattern is
     * not asked for again.
     */
    private void resetSetupStep() {
        patternLockView.clearPattern();
        step = 1;
        firstPattern = null;
        firstPatternDots = null;
        setStepHint();
    }

    /**
     * Steps 0 and 1 empty the preview; step 2 shows the first drawing there as CORRECT.
     */
    private void setStepHint() {
        if (step == 0) {
            tvHint.setText("请绘制原手势密码");
            previewLockView.setVisibility(View.VISIBLE);
            previewLockView.clearPattern();
        } else if (step == 1) {
            tvHint.setText("绘制解锁图案");
            previewLockView.setVisibility(View.VISIBLE);
            previewLockView.clearPattern();
        } else {
            tvHint.setText("请再次绘制解锁图案");
            previewLockView.setVisibility(View.VISIBLE);
            if (firstPatternDots != null) {
                previewLockView.setPattern(PatternLockView.PatternViewMode.CORRECT, firstPatternDots);
            }
        }
    }

    /**
     * Each dot becomes row*3+column in the range 0..8, joined by commas; for example
     * (0,0),(1,1),(2,2) gives "0,4,8".
     */
    private String patternToString(List<PatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pattern.size(); i++) {
            PatternLockView.Dot d = pattern.get(i);
            int id = d.getRow() * 3 + d.getColumn();
            if (i > 0) sb.append(",");
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * The current user id is appended to the pattern before digesting, so the same drawing hashes
     * differently per user.
     */
    private String hash(String pattern) {
        try {
            String uid = "";
            if (AppSettingsStore.getInstance().getUserInfo() != null) {
                uid = AppSettingsStore.getInstance().getUserInfo().getUserId();
            }
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest((pattern + uid).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Each of the 32 digest bytes becomes two lowercase hex digits, for 64 characters;
                // for example, byte 0x0a becomes "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception ignored) {
        }
        return pattern;
    }
}
