/*
 * Runs the sign-up screen: it collects a phone number, a password typed twice, an SMS code and an
 * optional invite code, checks them locally, then posts a register request and reacts to the
 * reply. Setup needs findViews to fill the view fields before initViews dereferences them, and the
 * listener field is created with the activity, so it exists by then. The register button builds an
 * AIRegisterParam, tags it with the REQUEST_REGISTER id and sends it. The reply comes back through
 * onResult, onAnalysisResult or onError, each of which hides the loading indicator.
 */
package com.quadanix.activity.register;

import app.listener.CollectClickListener;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.activity.citylist.AISelectCodeList;
import com.quadanix.network.AIReqID;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIRegisterParam;
import com.quadanix.network.resp.AIRegisterRespParam;
import com.quadanix.views.AICountDownView;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.views.AIClearableEditText;

import app.countrylist.CountryEntry;

import app.media.KeyboardWatcher;
import app.media.AppSettingsStore;
import app.media.AccountNavigator;

import java.util.Objects;

public class AIRegisterHomeActivity extends BaseActivity {
    /**
     * Filled in findViews; every method after that assumes these are non-null, except
     * countDownView, which is checked before each use.
     */
    public AIClearableEditText phoneEdit, pwdEdit, pwdAgainEdit, smsCodeEdit, inviteCodeEdit;
    public AICountDownView countDownView;
    public View selectCodeLayout, registerButton, hasAccountLayout;
    public ImageView agreeImage, eyesPwdImage, eyesPwdAgainImage;
    public TextView selectCodeText, agreeAccountText, agreeText;

    /**
     * Sent as the country code on register; it stays "+86" unless a code comes back from the
     * picker in onActivityResult.
     */
    public String cntryCode = "+86";
    /**
     * Starts false, so registration is blocked until the user taps the agree image; each tap flips
     * it.
     */
    public boolean agreed = false;
    /**
     * False means the matching field uses PasswordTransformationMethod (masked); true means the
     * transformation is null (plain text).
     */
    public boolean pwdVisible = false, pwdAgainVisible = false;

    @Override
    public final void setContentViews() {
        setContentView(R.layout.activity_register);

        //沉浸式状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(false)
                .keyboardMode(16)
                .statusBarDarkFont(true)
                .navigationBarColor(android.R.color.white)
                .init();
    }

    @Override
    public final void findViews() {
        // Called before the lookups so the base class sets up its own views first.
        super.findViews();

        phoneEdit = findViewById(R.id.etRegisterPhoneNum);
        pwdEdit = findViewById(R.id.etRegisterPwd);
        pwdAgainEdit = findViewById(R.id.etRegisterPwdAgain);
        smsCodeEdit = findViewById(R.id.etRegisterSendCode);
        inviteCodeEdit = findViewById(R.id.etRegisterInviteCode);
        countDownView = findViewById(R.id.aiCountDown);
        registerButton = findViewById(R.id.tvRegister);
        hasAccountLayout = findViewById(R.id.llRegisterHasAccount);
        selectCodeLayout = findViewById(R.id.llSelectCode);
        selectCodeText = findViewById(R.id.tvSelectCode);
        agreeImage = findViewById(R.id.ivAgree);
        eyesPwdImage = findViewById(R.id.ivEyesPwd);
        eyesPwdAgainImage = findViewById(R.id.ivEyesPwdAgain);
        agreeAccountText = findViewById(R.id.tvAgreeAccount);
        agreeText = findViewById(R.id.tvAgree);

        ScrollView slContent = findViewById(R.id.slContent);
        // Built with this activity and the scroll view; the instance is not stored in a field.
        new KeyboardWatcher(this, slContent);
    }

    @Override
    public final void initViews() {
        super.initViews();

        // The activity is the click listener for every view below, so each tap goes to onClick and
        // is told apart by view id.
        registerButton.setOnClickListener(this);
        hasAccountLayout.setOnClickListener(this);
        selectCodeLayout.setOnClickListener(this);
        agreeImage.setOnClickListener(this);
        if (countDownView != null) {
            countDownView.setCountDownListener(countDownListener);
        }
        eyesPwdImage.setOnClickListener(this);
        eyesPwdAgainImage.setOnClickListener(this);
        agreeAccountText.setOnClickListener(this);
        agreeText.setOnClickListener(this);

        // Applies the starting mask from the flags; since both start false, both password fields
        // open masked.
        pwdEdit.getEditText().setTransformationMethod(pwdVisible ? null : PasswordTransformationMethod.getInstance());
        pwdAgainEdit.getEditText().setTransformationMethod(pwdAgainVisible ? null : PasswordTransformationMethod.getInstance());

        // A non-empty stored invite code is shown read-only in gray with its clear button hidden.
        // An empty one leaves the field blank and editable, with an "optional" hint.
        String invitecode = AppSettingsStore.getInstance().getInviteCode();
        if (!TextUtils.isEmpty(invitecode)) {
            inviteCodeEdit.setText(invitecode);
            inviteCodeEdit.getEditText().setEnabled(false);
            inviteCodeEdit.getEditText().setTextColor(getColor(R.color.gray_c));
            inviteCodeEdit.getClearButton().setVisibility(View.GONE);
        } else {
            inviteCodeEdit.setText("");
            inviteCodeEdit.getEditText().setHint("邀请码（选填）");
            inviteCodeEdit.getEditText().setEnabled(true);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String invitecode = AppSettingsStore.getInstance().getInviteCode();
        if (!TextUtils.isEmpty(invitecode)) {
            inviteCodeEdit.setText(invitecode);
            inviteCodeEdit.getEditText().setEnabled(false);
            inviteCodeEdit.getEditText().setTextColor(getColor(R.color.gray_c));
            inviteCodeEdit.getClearButton().setVisibility(View.GONE);
        } else {
            inviteCodeEdit.setText("");
            inviteCodeEdit.getEditText().setHint("邀请码（选填）");
            inviteCodeEdit.getEditText().setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tvRegister) {
            String phone = phoneEdit.getText();
            String pwd = pwdEdit.getText();
            String pwdAgain = pwdAgainEdit.getText();
            String sendCode = smsCodeEdit.getText();
            String inviteCode = inviteCodeEdit.getText();

            // Checks run in a fixed order, and the first failure shows a toast and stops. For
            // example, an empty phone together with mismatched passwords only reports the phone.
            // The invite code is never checked, so an empty one is sent as is.
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                showToast("请输入密码");
                return;
            }
            if (TextUtils.isEmpty(pwdAgain)) {
                showToast("请输入确认密码");
                return;
            }
            if (TextUtils.isEmpty(sendCode)) {
                showToast("请输入短信验证码");
                return;
            }

            // An exact, case-sensitive match: "abc" against "abc " fails.
            if (!pwdAgain.equals(pwd)) {
                showToast("请确认两次密码是否一致");
                return;
            }
            // Agreement is checked only after every field passes, so missing input is reported
            // before the agreement prompt.
            if (!agreed) {
                showToast("请先阅读并同意协议");
                return;
            }

            // Shown before sending; it is hidden in onResult, onAnalysisResult or onError.
            showLoading();
            AIRegisterParam param = new AIRegisterParam();
            param.setCntryCode(cntryCode);
            param.setPassword(pwd);
            param.setPhone(phone);
            param.setSmsCode(sendCode);
            param.setInviteCode(inviteCode);
            AIRequest request = new AIRequest<>(AIServiceInterface.REGISTER, param);
            // The REQUEST_REGISTER id travels with the request, and onAnalysisResult compares it
            // to decide that registration succeeded.
            sendPostMessage(new AIID(AIReqID.REQUEST_REGISTER), AIServiceInterface.REGISTER, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIRegisterRespParam.class);
        } else if (v.getId() == R.id.llRegisterHasAccount) {
            AccountNavigator.openLogin(this, "");
        } else if (v.getId() == R.id.llSelectCode) {
            // This request code must match the one tested in onActivityResult, or the picked
            // country is ignored.
            startActivityForResult(new Intent(this, AISelectCodeList.class), 100001);
        } else if (v.getId() == R.id.ivAgree) {
            agreed = !agreed;
            // The selected state mirrors the flag, so the image always shows the current
            // agreement.
            agreeImage.setSelected(agreed);
        } else if (v.getId() == R.id.ivEyesPwd) {
            pwdVisible = !pwdVisible;
            eyesPwdImage.setSelected(pwdVisible);
            // The transformation is re-applied on every toggle so the field matches the new flag
            // straight away.
            pwdEdit.getEditText().setTransformationMethod(pwdVisible ? null : PasswordTransformationMethod.getInstance());
        } else if (v.getId() == R.id.ivEyesPwdAgain) {
            pwdAgainVisible = !pwdAgainVisible;
            eyesPwdAgainImage.setSelected(pwdAgainVisible);
            pwdAgainEdit.getEditText().setTransformationMethod(pwdAgainVisible ? null : PasswordTransformationMethod.getInstance());
        } else if (v.getId() == R.id.tvAgreeAccount) {
            AccountNavigator.openAgreement(this, com.bumptech.glide.c_2.d, "");
        } else if (v.getId() == R.id.tvAgree) {
            AccountNavigator.openAgreement(this, com.bumptech.glide.c_2.e_2, "");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // resultCode is not checked, so any non-null returned intent is used. The extra is cast to
        // CountryEntry, and its code replaces both the value that will be sent and the shown
        // label.
        if (requestCode == 100001) {//选择国家和地区
            if (intent != null) {
                CountryEntry entry = (CountryEntry) intent.getSerializableExtra("key_select_encrycode");
                cntryCode = entry.code;
                selectCodeText.setText(cntryCode);
            }
        }
    }

    @Override
    public final void onResult(AIID clientId, String response) {
        super.onResult(clientId, response);

        // Clears the loading state started by the register click.
        hideLoading();
    }

    @Override
    public final void onAnalysisResult(AIID clientId, AIAnalysisResult result) {
        super.onAnalysisResult(clientId, result);

        Objects.toString(result);
        hideLoading();
        // Routed by request id: a register result toasts success and closes the screen, and an
        // SMS-code result starts the resend countdown.
        if (clientId.getID() == AIReqID.REQUEST_REGISTER) {//注册成功
            showToast("注册成功");
            finish();
        } else if (clientId.getID() == AIReqID.REQUEST_REGISTER_SMSCODE) {//短信验证码
            if (countDownView != null) {
                countDownView.startCountDown();
            }
        }
    }

    @Override
    public final void onError(AIID clientId, String code, String message) {
        super.onError(clientId, code, message);

        // The server's message is shown directly as the toast text.
        hideLoading();
        showToast(message);
    }

    /**
     * A field initializer, so it is created with the activity, before initViews hands it to
     * countDownView.
     */
    public final CollectClickListener countDownListener = new CollectClickListener(25, this);
}
