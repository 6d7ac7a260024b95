/*
 * Password-set screen, opened from account settings: the user enters a phone number with its
 * country code, an SMS code and a new password, then confirms. The confirm click validates the
 * three fields and sends a CHANGE_PWD request tagged 11; its result shows a toast and closes the
 * screen. Results and errors tagged 10 start the countdown on countDownView. The country code
 * comes from AISelectCodeList under request code 100001.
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
import com.quadanix.network.req.AIChangePwdParam;
import com.quadanix.network.resp.AIChangePwdRespParam;
import com.quadanix.views.AICountDownView;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.views.AIClearableEditText;

import app.countrylist.CountryEntry;

import app.delegate.ArcStateListener;

public class AINewPwdSetActivity extends BaseActivity
{
    public AIClearableEditText phoneInput;
    public AIClearableEditText pwdInput;
    public AIClearableEditText codeInput;
    public ImageView eyesIcon;
    public AICountDownView countDownView;
    public View confirmView;
    public View selectCodeView;
    public TextView selectCodeText;
    public boolean pwdVisible = false;
    /**
     * Stays +86 unless a country is chosen; onActivityResult replaces it with the picked entry's
     * code.
     */
    public String countryCode = "+86";
    public final ArcStateListener countDownListener = new ArcStateListener(24, this);

    @Override
    public final void findViews()
    {
        super.findViews();
        phoneInput = findViewById(R.id.etPhoneNum);
        pwdInput = findViewById(R.id.etPwd);
        codeInput = findViewById(R.id.etSendCode);
        countDownView = findViewById(R.id.aiCountDown);
        eyesIcon = findViewById(R.id.ivEyes);
        confirmView = findViewById(R.id.tvShure);
        selectCodeView = findViewById(R.id.llSelectCode);
        selectCodeText = findViewById(R.id.tvSelectCode);
    }

    @Override
    public final void initViews()
    {
        super.initViews();
        countDownView.setCountDownListener(countDownListener);
        confirmView.setOnClickListener(this);
        eyesIcon.setOnClickListener(this);
        selectCodeView.setOnClickListener(this);
        setTitleBg(getColor(android.R.color.transparent));
        setTitleText("设置密码");
        // The field starts masked because pwdVisible is false. The eye toggle in onClick
        // re-applies the same rule.
        pwdInput.getEditText().setTransformationMethod(pwdVisible ? null : PasswordTransformationMethod.getInstance());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100001)
        {
            // A null intent keeps the current country code and label.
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
        // Loading is hidden before the id is checked, so any result, including ids other than 10
        // and 11, clears the spinner.
        hideLoading();
        if (aiid.getID() == 10)
        {
            if (countDownView != null)
            {
                countDownView.startCountDown();
            }
        }
        else if (aiid.getID() == 11)
        {
            showToast("设置成功");
            finish();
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
            // Only emptiness is checked, in the order phone, code, password, and the first empty
            // field is reported. There is no repeat-password field on this screen.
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
            else
            {
                showLoading();
                AIChangePwdParam param = new AIChangePwdParam();
                // Has the same request shape as the forgotten-password reset, but goes to
                // CHANGE_PWD and expects AIChangePwdRespParam as the response type.
                param.setCntryCode(countryCode);
                param.setPhone(phone);
                param.setPassword(password);
                param.setSmsCode(code);
                AIRequest request = new AIRequest(AIServiceInterface.CHANGE_PWD, param);
                sendPostMessage(new AIID(11), AIServiceInterface.CHANGE_PWD, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIChangePwdRespParam.class);
            }
        }
        else if (view.getId() == R.id.ivEyes)
        {
            // Toggling also marks the icon selected while the password is shown in plain text.
            pwdVisible = !pwdVisible;
            eyesIcon.setSelected(pwdVisible);
            pwdInput.getEditText().setTransformationMethod(!pwdVisible ? PasswordTransformationMethod.getInstance() : null);
        }
        else if (view.getId() == R.id.llSelectCode)
        {
            startActivityForResult(new Intent(this, AISelectCodeList.class), 100001);
        }
    }

    @Override
    public final void onError(AIID aiid, String error, String errorMessage)
    {
        super.onError(aiid, error, errorMessage);
        // Errors always hide the spinner and show the server message when present. An error tagged
        // 10 still starts the countdown, as the success path does, so the timer runs either way.
        hideLoading();
        if (!TextUtils.isEmpty(errorMessage))
        {
            showToast(errorMessage);
        }
        if (aiid.getID() == 10)
        {
            if (countDownView != null)
            {
                countDownView.startCountDown();
            }
        }
        else
        {
            aiid.getID();
        }
    }

    @Override
    public final void setContentViews()
    {
        setContentView(R.layout.activity_new_pwd_set);
    }
}
