/*
 * Lock screen that unlocks the app with the stored gesture hash, a biometric prompt, or both,
 * depending on which are enabled. Either kind of success calls AILockManager.onVerifySuccess and
 * finishes. If neither method is usable, whether at setup or on a later resume, a non-cancelable
 * dialog forces a new login. That login clears the user info and the biometric setting, then opens
 * the login screen in a fresh task. Back moves the task to the background instead of leaving.
 * Pausing before success cancels the prompt and reports the abort. The flags mSuccess and
 * mInvalidHandled keep these paths from running twice or in conflict.
 */
package com.quadanix.activity.lock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.activity.login.AILoginActivity;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.bumptech.glide.Glide;

import app.media.AppSettingsStore;
import app.media.AccountNavigator;

import app.dialog.AlertDialogBuilder;
import app.dialog.AlertDialog;

import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 手势密码验证
 * 验证方式可以是生物识别、手势密码或两者都有。
 */
public class AIGestureVerifyActivity extends BaseActivity {

    /**
     * From the fifth mismatch on, the red hint replaces the toast; drawing is still allowed after
     * that.
     */
    private static final int MAX_FAIL = 5;

    private HollowPatternLockView mLockView;
    private ImageView ivAvatar;
    private TextView tvHint, tvRedHint, tvOtherAccount, tvBiometricUnlock;
    private BiometricPrompt mBiometricPrompt;
    /**
     * Makes the delayed automatic prompt fire at most once per activity instance; the button can
     * still start it again.
     */
    private boolean mAutoPromptShown = false;
    private int mFailCount = 0;
    /**
     * Set before the success delay so that a pause in that window is not reported as an abort.
     */
    private boolean mSuccess = false;
    /**
     * Once true, the invalid dialog is not shown again and back presses are ignored.
     */
    private boolean mInvalidHandled = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void setContentViews() {
        setContentView(R.layout.activity_gesture_verify);
    }

    @Override
    public void findViews() {
        super.findViews();
        ivAvatar = findViewById(R.id.iv_avatar);
        tvHint = findViewById(R.id.tv_gesture_hint);
        tvRedHint = findViewById(R.id.tv_gesture_red_hint);
        tvOtherAccount = findViewById(R.id.tv_other_account);
        tvBiometricUnlock = findViewById(R.id.tv_biometric_unlock);
        mLockView = findViewById(R.id.pattern_lock_view);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleVisible(Boolean.FALSE);

        // A missing user or an empty image falls back to the default head icon.
        String avatar = AppSettingsStore.getInstance().getUserInfo() != null
                ? AppSettingsStore.getInstance().getUserInfo().getImage() : "";
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).circleCrop()
                    .placeholder(R.mipmap.head_default)
                    .error(R.mipmap.head_default)
                    .into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.mipmap.head_default);
        }

        int colorBlue = getColor(R.color.colorPrimary);
        mLockView.setHollowColors(Color.parseColor("#C8C8C8"), colorBlue, getColor(R.color.red_E25050));
        mLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override public void onStarted() {}
            @Override public void onProgress(List<PatternLockView.Dot> progressPattern) {}
            @Override public void onComplete(List<PatternLockView.Dot> pattern) { handleComplete(pattern); }
            @Override public void onCleared() {}
        });
        tvOtherAccount.setOnClickListener(v -> switchAccount());

        // The prompt is built first because initBiometricVerify may schedule startBiometric, which
        // uses mBiometricPrompt.
        initBiometricPrompt();
        initBiometricVerify();
    }

    @Override
    public void onBackPressed() {
        // 不准退到上级界面，退回桌面
        if (!mInvalidHandled) {
            // The activity stays in the back stack, so the app is still locked when it is
            // reopened; super is never called.
            moveTaskToBack(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving without success, including through switchAccount or forceRelogin, cancels the
        // prompt and tells the lock manager the verification was abandoned.
        if (!mSuccess) {
            cancelBiometric();
            AILockManager.getInstance().onVerifyAborted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The checks are run again on every resume, since the setting or the canAuthenticate
        // result may have changed while the screen was in the background.
        if (!mSuccess && !mInvalidHandled) {
            if (!isGestureActive() && !isBiometricActive()) {
                handleUnlockInvalid();
            }
        }
    }

    /**
     * Any exception while cancelling the prompt is ignored, since this runs inside onPause.
     */
    private void cancelBiometric() {
        if (mBiometricPrompt != null) {
            try {
                mBiometricPrompt.cancelAuthentication();
            } catch (Exception ignored) {}
        }
    }

    private void initBiometricPrompt() {
        Executor executor = ContextCompat.getMainExecutor(this);
        // Errors and failed attempts leave the screen unchanged; only onAuthenticationSucceeded
        // unlocks.
        com.bumptech.glide.d_2 callback = new com.bumptech.glide.d_2() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
            }

            @Override
            public void onAuthenticationFailed() {
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                // Set before finish so that the onPause that follows does not report an abort.
                mSuccess = true;
                AILockManager.getInstance().onVerifySuccess();
                finish();
            }
        };
        mBiometricPrompt = new BiometricPrompt(this, executor, callback);
    }

    private void initBiometricVerify() {
        boolean gestureActive = isGestureActive();
        boolean biometricActive = isBiometricActive();

        // With no usable method, the rest of the setup is skipped and only the dialog is shown.
        if (!gestureActive && !biometricActive) {
            handleUnlockInvalid();
            return;
        }

        // Without a gesture, the pattern grid is hidden and the hint points to biometrics.
        mLockView.setVisibility(gestureActive ? View.VISIBLE : View.GONE);
        if (!gestureActive) {
            tvHint.setText("请使用指纹/面容解锁");
        }
        if (biometricActive) {
            tvBiometricUnlock.setVisibility(View.VISIBLE);
            tvBiometricUnlock.setOnClickListener(v -> startBiometric());
            // The automatic prompt goes through autoStartBiometric, 300 ms after setup, so it
            // starts only once.
            mHandler.postDelayed(this::autoStartBiometric, 300);
        } else {
            tvBiometricUnlock.setVisibility(View.GONE);
        }
    }

    private void autoStartBiometric() {
        if (mAutoPromptShown) return;
        mAutoPromptShown = true;
        startBiometric();
    }

    /**
     * Requires both the enabled flag and a non-empty stored hash.
     */
    private boolean isGestureActive() {
        return AppSettingsStore.getInstance().isGestureLockEnabled()
                && !TextUtils.isEmpty(AppSettingsStore.getInstance().getGesturePattern());
    }

    /**
     * canAuthenticate must return 0 (BIOMETRIC_SUCCESS) for the same authenticator value the
     * prompt uses.
     */
    private boolean isBiometricActive() {
        return AppSettingsStore.getInstance().isBiometricLockEnabled()
                && BiometricManager.from(this).canAuthenticate(15) == 0;
    }

    private void handleComplete(List<PatternLockView.Dot> pattern) {
        // Short drawings are cleared at once and do not add to mFailCount.
        if (pattern == null || pattern.size() < 4) {
            showToast("至少连接4个点");
            mLockView.clearPattern();
            return;
        }
        // The input is hashed the same way as on the setup screen and compared with the stored
        // hash.
        if (TextUtils.equals(hash(patternToString(pattern)), AppSettingsStore.getInstance().getGesturePattern())) {
            mSuccess = true;
            mLockView.setPattern(PatternLockView.PatternViewMode.CORRECT, pattern);
            tvRedHint.setVisibility(View.GONE);
            mHandler.postDelayed(this::handleVerifySuccess, 200);
        } else {
            // The counter is never reset while this instance lives, so once five is reached every
            // later mismatch shows the red hint.
            mFailCount++;
            mLockView.setPattern(PatternLockView.PatternViewMode.WRONG, pattern);
            if (mFailCount >= MAX_FAIL) {
                tvRedHint.setVisibility(View.VISIBLE);
            } else {
                showToast("手势密码错误");
            }
            // The wrong pattern stays red for 400 ms before clearing.
            mHandler.postDelayed(mLockView::clearPattern, 400);
        }
    }

    private void startBiometric() {
        // startBiometric can run from the delayed post after the activity has begun closing, so it
        // returns early then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        String title = "验证指纹/面容";
        String negativeText = "取消";
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(negativeText)
                .setAllowedAuthenticators(15)
                .build();
        mBiometricPrompt.authenticate(promptInfo);
    }

    /**
     * Same mapping as the setup screen, row*3+column; for example, the dot at (2,1) becomes 7.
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

    private void handleVerifySuccess() {
        AILockManager.getInstance().onVerifySuccess();
        finish();
    }

    /**
     * Runs at most once; it also clears mSuccess before showing the dialog.
     */
    private void handleUnlockInvalid() {
        if (mInvalidHandled) return;
        mInvalidHandled = true;
        mSuccess = false;
        showInvalidDialog();
    }

    private void showInvalidDialog() {
        AlertDialogBuilder b = new AlertDialogBuilder(this);
        // Not cancelable, so the confirm button is the only way out.
        b.cancelable = false;
        b.title = "解锁方式已失效";
        b.message = "您的指纹/面容已删除或未设置，且未设置手势密码，应用锁无法解锁，请重新登录。";
        b.confirmText = "重新登录";
        AlertDialog d = b.create();
        d.confirmButton.setOnClickListener(v -> { d.dismiss(); forceRelogin(); });
        d.show();
    }

    private void forceRelogin() {
        // Clearing the user info logs the account out, and biometric lock is switched off as well
        // (first: the setting is kept per user).
        AppSettingsStore.getInstance().setBiometricLockEnabled(false);
        AppSettingsStore.getInstance().saveUserInfo(null);

        Bundle bundle = new Bundle();
        bundle.putString("login_start_from", "from_main");
        Intent intent = new Intent(AIGestureVerifyActivity.this, AILoginActivity.class);
        // These flags make the login screen the only content of a new task, so this lock screen
        // cannot be returned to.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("key_bundle", bundle);
        startActivity(intent);
        finish();
    }

    // Entry points used by the listener classes of this package
    public static void dispatchSwitchAccountClick(AIGestureVerifyActivity activity, View view) {
        activity.switchAccount();
    }

    public static void dispatchBiometricClick(AIGestureVerifyActivity activity, View view) {
        activity.startBiometric();
    }

    public static void dispatchAutoStartBiometric(AIGestureVerifyActivity activity) {
        activity.autoStartBiometric();
    }

    public static void dispatchVerifySuccess(AIGestureVerifyActivity activity) {
        activity.handleVerifySuccess();
    }

    public static void dispatchReloginClick(AIGestureVerifyActivity activity, AlertDialog dialog, View view) {
        // The dialog is dismissed before forceRelogin, in the same order as the confirm listener
        // in showInvalidDialog.
        dialog.dismiss();
        activity.forceRelogin();
    }

    private void switchAccount() {
        // Clears the user info and hands off to AccountNavigator; onVerifySuccess is not called,
        // so the onPause that follows reports an abort.
        AppSettingsStore.getInstance().saveUserInfo(null);
        AccountNavigator.navigate(this, null);
        finish();
    }

    /**
     * Same salting as the setup screen: the pattern is digested together with the current user id,
     * so the stored hash matches only for that user.
     */
    private String hash(String pattern) {
        try {
            String uid = "";
            if (AppSettingsStore.getInstance().getUserInfo() != null) {
                uid = AppSettingsStore.getInstance().getUserInfo().getUserId();
            }
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = md.digest((pattern + uid).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hashBytes) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception ignored) {}
        return pattern;
    }
}
