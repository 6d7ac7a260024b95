/*
 * Phone-number change screen: the user enters a new number with its country code, an SMS code and
 * the account password, then confirms. The confirm click checks the three fields and sends a
 * CHANGE_MOBILE request tagged 13. That result triggers a GET_USERID request tagged 9, and its
 * result is saved as the stored user before the screen closes. Results and errors tagged 12 start
 * the countdown on countDownView. The country code comes back from AISelectCodeList under request
 * code 100001.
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
import com.quadanix.network.req.AIChangePhoneNumParam;
import com.quadanix.network.req.AIGetUserInfoParam;
import com.quadanix.network.resp.AIChangePwdRespParam;
import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.quadanix.views.AICountDownView;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.views.AIClearableEditText;

import app.countrylist.CountryEntry;

import app.delegate.MultiCallbackHandler;

import app.media.AppSettingsStore;

public class AIChangePhoneNumActivity extends BaseActivity
{
    public AIClearableEditText phoneNumInput;
    public AIClearableEditText codeInput;
    public AIClearableEditText pwdInput;
    public ImageView eyesIcon;
    public AICountDownView countDownView;
    public View selectCodeView;
    public TextView selectCodeText;
    public TextView phoneMaskText;
    public View confirmView;
    /**
     * This value is sent as the country code unless the user picks another in AISelectCodeList.
     * onActivityResult replaces it with the returned entry's code.
     */
    public String countryCode = "+86";
    /**
     * False means the password field is masked. Both initViews and the eye toggle derive the
     * field's transformation from this flag.
     */
    public boolean passwordVisible = false;
    public final MultiCallbackHandler countDownListener = new MultiCallbackHandler(25, this);

    @Override
    public final void findViews()
    {
        super.findViews();
        phoneNumInput = findViewById(R.id.etPhoneNum);
        codeInput = findViewById(R.id.etSendCode);
        pwdInput = findViewById(R.id.etPwd);
        eyesIcon = findViewById(R.id.ivEyes);
        countDownView = findViewById(R.id.aiCountDown);
        confirmView = findViewById(R.id.tvShure);
        selectCodeView = findViewById(R.id.llSelectCode);
        selectCodeText = findViewById(R.id.tvSelectCode);
        phoneMaskText = findViewById(R.id.tvChangePhoneNum);
    }

    @Override
    public final void initViews()
    {
        super.initViews();
        setTitleBg(getColor(android.R.color.transparent));
        setTitleText("手机换绑");
        countDownView.setCountDownListener(countDownListener);
        confirmView.setOnClickListener(this);
        selectCodeView.setOnClickListener(this);
        eyesIcon.setOnClickListener(this);
        // Applies the initial state: with false the password transformation masks the input, while
        // a null transformation shows plain text.
        pwdInput.getEditText().setTransformationMethod(passwordVisible ? null : PasswordTransformationMethod.getInstance());
        String phone = "";
        if (AppSettingsStore.getInstance().getUserInfo() != null)
        {
            phone = AppSettingsStore.getInstance().getUserInfo().getMobile();
            // Uses the same masking as the account screen, so 13812345678 becomes 138****5678.
            // Numbers of four characters or fewer are shown whole, and with no stored user the
            // label stays empty.
            if (phone != null && phone.length() > 4)
            {
                phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
            }
        }
        phoneMaskText.setText(phone);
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
        // Result 12 and error 12 both start the countdown, so the timer runs whether or not that
        // request succeeded.
        if (aiid.getID() == 12)
        {
            hideLoading();
            if (countDownView != null)
            {
                countDownView.startCountDown();
            }
        }
        else if (aiid.getID() == 13)
        {
            // Phone number changed, refresh the stored user info
            AIGetUserInfoParam param = new AIGetUserInfoParam();
            // Loading is not hidden here. It stays up through this follow-up request and is hidden
            // only when result 9 or an error arrives, so one spinner spans both requests.
            AIRequest request = new AIRequest(AIServiceInterface.GET_USERID, param);
            sendPostMessage(new AIID(9), AIServiceInterface.GET_USERID, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIGetUserInfoRespParam.class);
        }
        else if (aiid.getID() == 9)
        {
            hideLoading();
            // With a null result the spinner is hidden, nothing is saved and the screen stays
            // open. Otherwise the fresh user info replaces the stored one, so the account screen's
            // label shows the new number when it refreshes on return.
            if (result != null)
            {
                AIGetUserInfoRespParam resp = result.getResult(AIGetUserInfoRespParam.class);
                AppSettingsStore.getInstance().saveUserInfo(resp);
                showToast("手机号修改成功");
                finish();
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if (view.getId() == R.id.tvShure)
        {
            String phone = phoneNumInput.getText();
            String code = codeInput.getText();
            String password = pwdInput.getText();
            // Fields are checked in the order phone, code, password, and only the first empty one
            // is reported. The number's format is not checked.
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
                AIChangePhoneNumParam param = new AIChangePhoneNumParam();
                // The request carries the selected countryCode, which defaults to +86, together
                // with the entered values as typed.
                param.setCntryCode(countryCode);
                param.setPhone(phone);
                param.setSmsCode(code);
                param.setPassword(password);
                AIRequest request = new AIRequest(AIServiceInterface.CHANGE_MOBILE, param);
                sendPostMessage(new AIID(13), AIServiceInterface.CHANGE_MOBILE, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIChangePwdRespParam.class);
            }
        }
        else if (view.getId() == R.id.llSelectCode)
        {
            startActivityForResult(new Intent(this, AISelectCodeList.class), 100001);
        }
        else if (view.getId() == R.id.ivEyes)
        {
            // Flipping the flag also sets the icon's selected state, so the icon always matches
            // the field's visibility.
            passwordVisible = !passwordVisible;
            eyesIcon.setSelected(passwordVisible);
            pwdInput.getEditText().setTransformationMethod(!passwordVisible ? PasswordTransformationMethod.getInstance() : null);
        }
    }

    @Override
    public final void onError(AIID aiid, String error, String errorMessage)
    {
        super.onError(aiid, error, errorMessage);
        hideLoading();
        if (!TextUtils.isEmpty(errorMessage))
        {
            showToast(errorMessage);
        }
        // This runs after the generic handling, so a failed 12 both toasts its message and still
        // starts the countdown.
        if (aiid.getID() == 12)
        {
            if (countDownView != null)
            {
                countDownView.startCountDown();
            }
        }
    }

    @Override
    public final void setContentViews()
    {
        setContentView(R.layout.activity_change_phone_num);
    }
}
