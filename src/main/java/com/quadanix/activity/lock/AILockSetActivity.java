/*
 * Settings screen for the app lock: a master switch, a gesture lock switch with a row to set or
 * change the pattern, and a biometric switch shown only when the device reports suitable hardware.
 * Switch and click events arrive through listener objects of this package that call back through
 * the static dispatch methods. Each handler writes its setting (the master switch writes MMKV
 * directly) and then redraws visibility through refreshAll. onResume rereads all state and, if
 * biometric unlock is on but authentication is no longer available, shows a dialog once that
 * offers system settings or turning the lock off.
 */
package com.quadanix.activity.lock;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.BiometricManager;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tencent.mmkv.MMKV;

import app.dialog.AlertDialogBuilder;
import app.dialog.AlertDialog;
import app.media.AppSettingsStore;

public class AILockSetActivity extends BaseActivity {

    private SwitchMaterial switchAppLock;
    private SwitchMaterial switchGesture;
    private RelativeLayout rlGestureLock;
    private RelativeLayout rlGestureSub;
    private TextView tvGestureSub;
    private RelativeLayout rlFaceLock;
    private SwitchMaterial switchBiometric;
    private TextView tvFaceLock;
    private TextView tvBiometricInvalidTip;
    /**
     * Raised around programmatic setChecked calls on the biometric switch so that
     * onBiometricSwitchChanged ignores the changes they cause.
     */
    private boolean mIgnoreBiometricSwitch = false;
    /**
     * Keeps onResume from showing the invalid-biometric dialog again while the problem persists;
     * reset once it clears or the lock is closed.
     */
    private boolean mBiometricInvalidNotified = false;

    @Override
    public void setContentViews() {
        setContentView(R.layout.activity_lock_set);
    }

    @Override
    public void findViews() {
        super.findViews();
        switchAppLock = findViewById(R.id.switchAppLock);
        switchGesture = findViewById(R.id.switchGesture);
        rlGestureLock = findViewById(R.id.rlGestureLock);
        rlGestureSub = findViewById(R.id.rlGestureSub);
        tvGestureSub = findViewById(R.id.tvGestureSub);
        rlFaceLock = findViewById(R.id.rlFaceLock);
        switchBiometric = findViewById(R.id.switchBiometric);
        tvFaceLock = findViewById(R.id.tvFaceLock);
        tvBiometricInvalidTip = findViewById(R.id.tvBiometricInvalidTip);
    }

    @Override
    public void initViews() {
        super.initViews();

        setTitleBg(getColor(android.R.color.transparent));
        setTitleText("应用锁");

        // Each switch gets its stored state before its listener is attached, so restoring the
        // state does not run a handler and rewrite the setting.
        switchAppLock.setChecked(AppSettingsStore.getInstance().isAppLockEnabled());
        switchAppLock.setOnCheckedChangeListener(
                new LockCheckedChangeListener(this, 0));

        switchGesture.setChecked(AppSettingsStore.getInstance().isGestureLockEnabled());
        switchGesture.setOnCheckedChangeListener(
                new LockCheckedChangeListener(this, 1));

        rlGestureSub.setOnClickListener(new MultiActionClickListener(0, this));

        initBiometricLock();

        refreshAll();
    }

    private void updateBiometricLabel() {
        PackageManager pm = getPackageManager();
        boolean hasFace = pm.hasSystemFeature(PackageManager.FEATURE_FACE);
        boolean hasFingerprint = pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
        // Only a fingerprint-only device gets the fingerprint label; a device with face, or with
        // neither feature, gets the face label.
        if (hasFingerprint && !hasFace) {
            tvFaceLock.setText("开启指纹解锁");
        } else {
            tvFaceLock.setText("开启面容解锁");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAll();
        // Example: the user opens settings from the dialog and comes back without enrolling; the
        // condition still holds but the flag is set, so only the inline tip shows.
        if (AppSettingsStore.getInstance().isBiometricLockEnabled() && !isBiometricAvailable()) {
            if (!mBiometricInvalidNotified) {
                mBiometricInvalidNotified = true;
                showBiometricInvalidDialog();
            }
        } else {
            mBiometricInvalidNotified = false;
        }
    }

    private void handleAppLockSwitchChanged(CompoundButton button, boolean checked) {
        AIGetUserInfoRespParam param = AppSettingsStore.getUserInfo();
        if (param != null && !TextUtils.isEmpty(param.getUserId())) {
            String userId = param.getUserId();
            MMKV mmkv = MMKV.defaultMMKV();
            // The key is the user id followed by a fixed suffix. With no user id nothing is
            // stored, and refreshAll then lays out the sections by what AppSettingsStore reports
            // rather than by the switch.
            mmkv.encode(userId + "key_app_lock_enable", checked);
        }
        refreshAll();
    }

    private void handleGestureSwitchChanged(CompoundButton button, boolean checked) {
        AppSettingsStore.getInstance().setGestureLockEnabled(checked);
        // Shows or hides the set-pattern row from the new value alone, without consulting the app
        // lock flag that refreshAll also checks.
        refreshSubItem(checked);
    }

    private void handleGestureSubClick(View view) {
        // Mode 0 when no pattern is stored and 1 when one exists; request code 100017 is matched
        // in onActivityResult.
        int mode = AppSettingsStore.getInstance().getGesturePattern().isEmpty() ? 0 : 1;
        Intent intent = new Intent(this, AIGestureSetActivity.class);
        intent.putExtra("extra_mode", mode);
        startActivityForResult(intent, 100017);
    }

    private void refreshAll() {
        boolean appLockOn = AppSettingsStore.getInstance().isAppLockEnabled();
        // The face row needs app lock on and hardware, the gesture row needs only app lock, and
        // the sub-item needs both app lock and gesture lock.
        rlFaceLock.setVisibility(appLockOn && hasBiometricHardware() ? View.VISIBLE : View.GONE);
        rlGestureLock.setVisibility(appLockOn ? View.VISIBLE : View.GONE);
        refreshSubItem(appLockOn && AppSettingsStore.getInstance().isGestureLockEnabled());
        // Runs last because it reads the face row visibility set above.
        refreshBiometricInvalidTip();
    }

    private boolean hasBiometricHardware() {
        int code = BiometricManager.from(this).canAuthenticate(15);
        // Any result except the codes 12 and -2 counts as having hardware, so the row can show
        // even when canAuthenticate does not return 0.
        return code != 12 && code != -2;
    }

    private void refreshSubItem(boolean show) {
        if (show) {
            rlGestureSub.setVisibility(View.VISIBLE);
            boolean hasPattern = !AppSettingsStore.getInstance().getGesturePattern().isEmpty();
            tvGestureSub.setText(hasPattern ? "修改手势密码" : "设置手势密码");
        } else {
            rlGestureSub.setVisibility(View.GONE);
        }
    }

    private void initBiometricLock() {
        updateBiometricLabel();
        switchBiometric.setChecked(AppSettingsStore.getInstance().isBiometricLockEnabled());
        switchBiometric.setOnCheckedChangeListener(
                new LockCheckedChangeListener(this, 2));
    }

    private void refreshBiometricInvalidTip() {
        boolean invalid = rlFaceLock.getVisibility() == View.VISIBLE
                && AppSettingsStore.getInstance().isBiometricLockEnabled()
                && !isBiometricAvailable();
        tvBiometricInvalidTip.setVisibility(invalid ? View.VISIBLE : View.GONE);
    }

    private boolean isBiometricAvailable() {
        // Stricter than hasBiometricHardware: only a result of 0 counts, which is also the test
        // used before enabling the switch.
        return BiometricManager.from(this).canAuthenticate(15) == 0;
    }

    private void handleBiometricSwitchChecked(CompoundButton button, boolean checked) {
        onBiometricSwitchChanged(checked);
    }

    private void onBiometricSwitchChanged(boolean enabled) {
        // Returns early for changes made by setChecked inside the guard, such as the revert below.
        if (mIgnoreBiometricSwitch) return;
        if (enabled) {
            int canAuthenticate = BiometricManager.from(this).canAuthenticate(15);
            // The setting is stored as on only when canAuthenticate returns 0; otherwise the
            // switch is flipped back and the enroll dialog is shown.
            if (canAuthenticate == 0) {
                AppSettingsStore.getInstance().setBiometricLockEnabled(true);
            } else {
                mIgnoreBiometricSwitch = true;
                switchBiometric.setChecked(false);
                mIgnoreBiometricSwitch = false;
                showEnrollDialog();
            }
        } else {
            AppSettingsStore.getInstance().setBiometricLockEnabled(false);
        }
    }

    private void closeBiometricLock() {
        // The setting is written before the switch flips, and the guard makes
        // onBiometricSwitchChanged skip the change that the flip causes.
        AppSettingsStore.getInstance().setBiometricLockEnabled(false);
        mIgnoreBiometricSwitch = true;
        switchBiometric.setChecked(false);
        mIgnoreBiometricSwitch = false;
        // Cleared so a later loss of biometrics shows the dialog again.
        mBiometricInvalidNotified = false;
        refreshAll();
    }

    private void openBiometricSettings() {
        try {
            // API 30 and up open the enroll screen; older releases open security settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent intent = new Intent(android.provider.Settings.ACTION_BIOMETRIC_ENROLL);
                startActivity(intent);
            } else {
                Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
                startActivity(intent);
            }
        } catch (Exception e) {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
                startActivity(intent);
            } catch (Exception e2) { }
        }
    }

    private void showEnrollDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.cancelable = true;
        builder.title = "提示";
        builder.message = "本机尚未录入指纹/面容，请先在系统设置中录入";
        builder.leftText = "取消";
        builder.rightText = "去设置";
        AlertDialog dialog = builder.build();
        dialog.btnLeft.setOnClickListener(new MultiActionClickListener(1, dialog));
        dialog.btnRight.setOnClickListener(new LockSetClickListener(this, dialog, 2));
        dialog.show();
    }

    private void showBiometricInvalidDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.cancelable = true;
        builder.title = "指纹解锁已失效";
        builder.message = "系统指纹已被删除或不可用，当前指纹解锁已失效。请重新录入指纹，或关闭指纹解锁。";
        builder.leftText = "去设置";
        builder.rightText = "关闭指纹锁";
        AlertDialog dialog = builder.build();
        dialog.btnLeft.setOnClickListener(new LockSetClickListener(this, dialog, 0));
        dialog.btnRight.setOnClickListener(new LockSetClickListener(this, dialog, 1));
        dialog.show();
    }

    private void handleBiometricSettingsClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        openBiometricSettings();
    }

    private void handleBiometricCloseClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        closeBiometricLock();
    }

    private void handleEnrollSettingsClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        openBiometricSettings();
    }

    /**
     * Static because it needs only the dialog, which is the only thing its listener is built with.
     */
    private static void handleEnrollCancelClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    // Entry points used by the listener classes of this package
    public static void dispatchGestureSubClick(AILockSetActivity activity, View view) {
        activity.handleGestureSubClick(view);
    }

    public static void dispatchBiometricCloseClick(AILockSetActivity activity, AlertDialog dialog, View view) {
        activity.handleBiometricCloseClick(dialog, view);
    }

    public static void dispatchGestureSwitchChanged(AILockSetActivity activity, CompoundButton button, boolean checked) {
        activity.handleGestureSwitchChanged(button, checked);
    }

    public static void dispatchEnrollCancelClick(AlertDialog dialog, View view) {
        handleEnrollCancelClick(dialog, view);
    }

    public static void dispatchBiometricSettingsClick(AILockSetActivity activity, AlertDialog dialog, View view) {
        activity.handleBiometricSettingsClick(dialog, view);
    }

    public static void dispatchEnrollSettingsClick(AILockSetActivity activity, AlertDialog dialog, View view) {
        activity.handleEnrollSettingsClick(dialog, view);
    }

    public static void dispatchAppLockSwitchChanged(AILockSetActivity activity, CompoundButton button, boolean checked) {
        activity.handleAppLockSwitchChanged(button, checked);
    }

    public static void dispatchBiometricSwitchChecked(AILockSetActivity activity, CompoundButton button, boolean checked) {
        activity.handleBiometricSwitchChecked(button, checked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes whatever the result code, so the sub-item label is picked again from whether a
        // pattern now exists.
        if (requestCode == 100017) { refreshAll(); }
    }
}
