/*
 * Forgotten-password reset: the user enters a phone number with its country code, an SMS code and
 * the new password twice, then confirms. The confirm click validates these fields and sends a
 * FORGET_PWD request tagged 8. A result with that id shows a success toast and closes the screen.
 * A result tagged 7 starts the countdown on countDownView. The country code is picked in
 * AISelectCodeList under request code 100001, and two eye icons toggle masking of the two password
 * fields independently.
 */
package com.quadanix.activity.pwd;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.activity.citylist.AISelectCodeList;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIForgetPwdParam;
import com.quadanix.network.resp.AIForgetPwdRespParam;
import com.quadanix.views.AICountDownView;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.views.AIClearableEditText;

import app.countrylist.CountryEntry;

import app.delegate.ComponentAdapter;

public class AIForgetPwdHomeActivity extends BaseActivity
{
    public AIClearableEditText phoneInput;
    public AIClearableEditText pwdInput;
    public AIClearableEditText pwdAgainInput;
    public AIClearableEditText codeInput;
    public AICountDownView countDownView;
    public View confirmView;
    public ImageView eyesIcon;
    public ImageView eyesAgainIcon;
    public TextView selectCodeText;
    public View selectCodeView;
    /**
     * Stays +86 until a country is picked.
     */
    public String countryCode = "+86";
    /**
     * Each flag drives only its own field and icon. Both start false, so both fields open masked.
     */
    public boolean pwdVisible = false;
    public boolean pwdAgainVisible = false;
    public final ComponentAdapter countDownListener = new ComponentAdapter(23, this);

    @Override
    public final void findViews()
    {
        super.findViews();
        phoneInput = findViewById(R.id.etForgetPhoneNum);
        pwdInput = findViewById(R.id.etForgetPwd);
        pwdAgainInput = findViewById(R.id.etForgetPwdAgain);
        codeInput = findViewById(R.id.etSendCode);
        eyesIcon = findViewById(R.id.ivEyes);
        eyesAgainIcon = findViewById(R.id.ivEyesAgain);
        countDownView = findViewById(R.id.aiCountDown);
        confirmView = findViewById(R.id.tvShure);
        selectCodeText = findViewById(R.id.tvSelectCode);
        selectCodeView = findViewById(R.id.llSelectCode);
    }

    @Override
    public final void initViews()
    {
        super.initViews();
        // This screen sets a white status bar rather than a transparent title background.
        setViewStatusBarColor("#FFFFFFFF");
        setTitleText("忘记密码");
        countDownView.setCountDownListener(countDownListener);
        confirmView.setOnClickListener(this);
        eyesIcon.setOnClickListener(this);
        eyesAgainIcon.setOnClickListener(this);
        selectCodeView.setOnClickListener(this);
        // Sets the initial masking for both fields. The two lines test their flags in opposite
        // order but follow the same rule: masked when false, plain text through a null
        // transformation when true.
        pwdInput.getEditText().setTransformationMethod(pwdVisible ? null : PasswordTransformationMethod.getInstance());
        pwdAgainInput.getEditText().setTransformationMethod(!pwdAgainVisible ? PasswordTransformationMethod.getInstance() : null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100001)
        {
            // Without a returned intent, the previous country code stays.
            if (intent != null)
            {
                countryCode = ((CountryEntry) intent.getSerializableExtra("key_select_encrycode")).code;
                selectCodeText.setText(countryCode);
            }
        }
    }

    @Override
    public final void onAnalysisResult(AIID aiid, AIAnalysisResult result)
    {
        super.onAnalysisResult(aiid, result);
        // Only results 7 and 8 hide the loading indicator. A result with any other id leaves it
        // showing.
        if (7 == aiid.getID())
        {
            hideLoading();
            if (countDownView != null)
            {
                countDownView.startCountDown();
            }
        }
        else if (8 == aiid.getID())
        {
            hideLoading();
            showToast("密码修改成功");
            finish();
        }
        else
        {
            aiid.getID();
        }
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if (view.getId() == R.id.tvShure)
        {
            String phone = phoneInput.getText();
            String code = codeInput.getText();
            String password = pwdInput.getText();
            String passwordAgain = pwdAgainInput.getText();
            // Checks run in order and stop at the first failure: empty phone, code, password,
            // repeat, then mismatch. For example, abc1 and abc2 pass every emptiness check and are
            // rejected by the last one. The comparison uses equals, so it is exact and
            // case-sensitive.
            if (TextUtils.isEmpty(phone))
            {
                showToast("请输入手机号");
            }
            else if (TextUtils.isEmpty(code))
            {
                showToast("请输入验证码");
            }
            else if (TextUtils.isEmpty(password))
            {
                showToast("请输入密码");
            }
            else if (TextUtils.isEmpty(passwordAgain))
            {
                showToast("请再次输入密码");
            }
            else if (!password.equals(passwordAgain))
            {
                showToast("请确认两次输入密码一致");
            }
            else
            {
                showLoading();
                AIForgetPwdParam param = new AIForgetPwdParam();
                // The repeated password is only compared, never sent. The request carries the
                // country code, phone, first password and SMS code.
                param.setCntryCode(countryCode);
                param.setPhone(phone);
                param.setPassword(password);
                param.setSmsCode(code);
                AIRequest request = new AIRequest(AIServiceInterface.FORGET_PWD, param);
                sendPostMessage(new AIID(8), AIServiceInterface.FORGET_PWD, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIForgetPwdRespParam.class);
            }
        }
        else if (view.getId() == R.id.ivEyes)
        {
            pwdVisible = !pwdVisible;
            eyesIcon.setSelected(pwdVisible);
            pwdInput.getEditText().setTransformationMethod(!pwdVisible ? PasswordTransformationMethod.getInstance() : null);
        }
        else if (view.getId() == R.id.ivEyesAgain)
        {
            pwdAgainVisible = !pwdAgainVisible;
            eyesAgainIcon.setSelected(pwdAgainVisible);
            pwdAgainInput.getEditText().setTransformationMethod(!pwdAgainVisible ? PasswordTransformationMethod.getInstance() : null);
        }
        else if (view.getId() == R.id.llSelectCode)
        {
            startActivityForResult(new Intent(this, AISelectCodeList.class), 100001);
        }
    }

    @Override
    public final void onError(AIID aiid, String error, String errorMessage)
    {
        // Every error hides the loading indicator and toasts the server message when there is one.
        // Unlike results, no id gets special handling here.
        super.onError(aiid, error, errorMessage);
        hideLoading();
        if (!TextUtils.isEmpty(errorMessage))
        {
            showToast(errorMessage);
        }
    }

    @Override
    public final void setContentViews()
    {
        setContentView(R.layout.activity_forget);
    }
}
