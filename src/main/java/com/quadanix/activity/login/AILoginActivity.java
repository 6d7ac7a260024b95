/*
 * Login screen with two modes, SMS code and password, switched by tabs that swap the input panel,
 * tab colours, underline and the isPhoneLogin flag. The login button checks the agreement box and
 * required fields, then posts a request tagged AIID 5 for SMS or 6 for password. onAnalysisResult
 * handles 5 or 6 by storing the user id and chaining a user-info request tagged 9. For 9 it saves
 * the profile, posts a change event, sets the activity result and finishes, reopening MainActivity
 * when opened from the main page. Errors hide loading and show the message. The country code comes
 * back from a picker through onActivityResult.
 */
package com.quadanix.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.activity.MainActivity;
import com.quadanix.activity.bean.EventInfo;
import com.quadanix.activity.citylist.AISelectCodeList;
import com.quadanix.activity.pwd.AIForgetPwdHomeActivity;
import com.quadanix.activity.register.AIRegisterHomeActivity;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIGetUserInfoParam;
import com.quadanix.network.req.AILoginVfyPwdParam;
import com.quadanix.network.req.AILoginVfySmsParam;
import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.quadanix.network.resp.AILoginRespParam;
import com.quadanix.views.AICountDownView;
import com.gyf.immersionbar.ImmersionBar;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;
import com.views.AIClearableEditText;

import app.countrylist.CountryEntry;

import app.media.AccountNavigator;
import app.media.AnalyticsHelper;
import app.media.AppSettingsStore;
import app.media.KeyboardWatcher;

import app.delegate.MultiCallbackHandler;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

//登录页
public class AILoginActivity extends BaseActivity {

    public TextView phoneTab;
    public TextView pwdTab;
    //验证码的那条黑线
    public View phoneTabIndicator;
    //密码的那条黑线
    public View pwdTabIndicator;

    public ImageView bottomBackground;

    public View sendCodeLayout;
    public View pwdLayout;

    public AIClearableEditText phoneInput;
    public AIClearableEditText smsCodeInput;
    public AIClearableEditText passwordInput;
    public ImageView passwordToggle;

    public View registerText;
    public View forgetPwdText;
    public View loginButton;
    public ImageView agreeCheckbox;

    public View loginModeSwitch;
    public View countryCodeLayout;
    public TextView countryCodeText;

    public TextView userAgreementText;

    public TextView agreeText;

    /**
     * False means the password field starts masked; initViews applies this value and each eye tap
     * flips it.
     */
    public boolean passwordVisible = false;

    /**
     * Selects the SMS branch of the login click; only switchLoginMode writes it.
     */
    public boolean isPhoneLogin = true;

    public AICountDownView countDownView;

    /**
     * Sent as the country code in both login requests; stays +86 until a picker result replaces
     * it.
     */
    public String countryCode = "+86";

    /**
     * Overwritten from the launch bundle in initViews; only from_main, compared ignoring case,
     * changes what happens after login.
     */
    public String loginStartFrom = "default";

    /**
     * Created once with this activity and handed to the countdown view in initViews.
     */
    public final MultiCallbackHandler countDownListener = new MultiCallbackHandler(22, this);

    @Override
    public final void setContentViews() {
        setContentView(R.layout.activity_login);

        // 沉浸式状态栏设置
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .keyboardMode(16)
                .statusBarDarkFont(true)
                .navigationBarColor(android.R.color.white)
                .init();
    }

    @Override
    public final void findViews() {
        super.findViews();
        phoneTab = findViewById(R.id.tvTabPhone);
        pwdTab = findViewById(R.id.tvTabPwd);
        phoneTabIndicator = findViewById(R.id.viewUnderTabPhone);
        pwdTabIndicator = findViewById(R.id.viewUnderTabPwd);
        bottomBackground = findViewById(R.id.ivBottomBackGroud);
        sendCodeLayout = findViewById(R.id.rlSendCode);
        pwdLayout = findViewById(R.id.rlPwd);

        // These three plain EditText lookups are not stored; input is read later through the
        // AIClearableEditText wrappers.
        EditText phoneEditText = findViewById(R.id.etPhoneNum);
        EditText pwdEditText = findViewById(R.id.etPwd);
        EditText sendcodeEditText = findViewById(R.id.etSendCode);

        phoneInput = findViewById(R.id.cetPhoneNum);
        smsCodeInput = findViewById(R.id.cetSendCode);
        passwordInput = findViewById(R.id.cetPwd);

        passwordToggle = findViewById(R.id.ivEyes);


        registerText = findViewById(R.id.tvRegister);
        forgetPwdText = findViewById(R.id.tvForgetPwd);
        loginButton = findViewById(R.id.tvLogin);
        loginModeSwitch = findViewById(R.id.llSelect);
        countryCodeLayout = findViewById(R.id.llSelectCode);
        countryCodeText = findViewById(R.id.tvSelectCode);
        countDownView = findViewById(R.id.aiCountDown);
        agreeCheckbox = findViewById(R.id.ivAgree);
        userAgreementText = findViewById(R.id.tvAgreeAccount);
        agreeText = findViewById(R.id.tvAgree);
        ScrollView scrollView = findViewById(R.id.slLogin);

        // The watcher is built for the login scroll view and not kept in a field.
        new KeyboardWatcher(this,scrollView);
    }


    @Override
    public final void initViews() {
        super.initViews();

        phoneTab.setOnClickListener(this);
        pwdTab.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        bottomBackground.setSelected(true);

        countryCodeLayout.setOnClickListener(this);
        agreeCheckbox.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        agreeText.setOnClickListener(this);

        countDownView.setCountDownListener(countDownListener);

        // Applies the initial mask so the field matches passwordVisible before the first eye tap.
        passwordInput.getEditText().setTransformationMethod(passwordVisible ? null : PasswordTransformationMethod.getInstance());

        Intent intent = getIntent();
        // Expects the launching intent to carry a key_bundle extra; loginStartFrom is read from
        // its login_start_from entry.
        Bundle bundle = intent.getBundleExtra("key_bundle");
        loginStartFrom = bundle.getString("login_start_from");

        // Starts in SMS mode, which also plays the underline animation once on open.
        switchLoginMode(true);

    }


    /**
     * Every change comes from the one flag, so the two modes mirror each other. For example,
     * phoneMode false hides the SMS panel, shows pwdLayout, greys the phone tab, darkens the
     * password tab and scales in the password underline.
     */
    public final void switchLoginMode(boolean phoneMode) {
        sendCodeLayout.setVisibility(phoneMode ? View.VISIBLE : View.GONE);
        pwdLayout.setVisibility(phoneMode ? View.GONE : View.VISIBLE);

        phoneTab.setTextColor(phoneMode ? getColor(R.color.black) : getColor(R.color.gray));
        pwdTab.setTextColor(phoneMode ? getColor(R.color.gray) : getColor(R.color.black));

        bottomBackground.setSelected(phoneMode);
        loginModeSwitch.setSelected(phoneMode);

        // INVISIBLE rather than GONE keeps both underlines' space, so the tab row does not shift
        // when the mode changes.
        pwdTabIndicator.setVisibility(phoneMode ? View.INVISIBLE : View.VISIBLE);
        phoneTabIndicator.setVisibility(phoneMode ? View.VISIBLE : View.INVISIBLE);

        isPhoneLogin = phoneMode;

        if(phoneMode){
            // Only the underline being shown is animated, from zero width back to full.
            playScaleIn(phoneTabIndicator);
        }else {
            playScaleIn(pwdTabIndicator);
        }

    }


    @Override
    public void onClick(View view) {
        // The base class sees the click first; the id checks below then act on this screen's own
        // views.
        super.onClick(view);
        if (view.getId() == R.id.tvTabPhone) {
            switchLoginMode(true);
        } else if (view.getId() == R.id.tvTabPwd) {
            switchLoginMode(false);
        } else if (view.getId() == R.id.ivEyes) {
            // Flips the flag, marks the eye icon selected when the password is visible, and sets
            // or removes the password transformation to match.
            passwordVisible = !passwordVisible;
            passwordToggle.setSelected(passwordVisible);
            passwordInput.getEditText().setTransformationMethod(passwordVisible ? null : PasswordTransformationMethod.getInstance());
        } else if (view.getId() == R.id.tvRegister) {
            Intent intent = new Intent(this, AIRegisterHomeActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tvForgetPwd) {
            Intent intent = new Intent(this, AIForgetPwdHomeActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tvLogin) {

            // The agreement check runs before any field check, so its toast wins when several
            // things are missing.
            if(!agreeCheckbox.isSelected()){
                showToast("请先勾选并同意协议");
                return;
            }

            // SMS login needs the phone number and then the code; each missing field stops the
            // click with its own toast before loading is shown.
            if(isPhoneLogin){
                String phoneTxt = phoneInput.getEditText().getText().toString();
                String smsTxt = smsCodeInput.getEditText().getText().toString();
                if (TextUtils.isEmpty(phoneTxt)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(smsTxt)) {
                    showToast("请输入验证码");
                    return;
                }
                // Loading is hidden in onError or after the user-info reply tagged 9, not by the
                // login reply itself.
                showLoading();
                AILoginVfySmsParam loginVfySmsParam = new AILoginVfySmsParam();
                loginVfySmsParam.setCntryCode(countryCode);
                loginVfySmsParam.setPhone(phoneTxt);
                loginVfySmsParam.setSmsCode(smsTxt);
                AIRequest loginVfySmsRequest = new AIRequest<>(AIServiceInterface.LOGIN_VFYSMS, loginVfySmsParam);
                // AIID 5 tags this request so onAnalysisResult can tell the SMS login reply apart;
                // password login uses 6.
                sendPostMessage(new AIID(5),
                        AIServiceInterface.LOGIN_VFYSMS,
                        EncryptValue.Encrypt.VID,
                        AINetworkProxy.getMsgFromRequest(loginVfySmsRequest),
                        AILoginRespParam.class);
            }else{
                // Password login checks the phone field before reading the password, so an empty
                // phone is reported first.
                String phoneTxt = phoneInput.getEditText().getText().toString();
                if (TextUtils.isEmpty(phoneTxt)) {
                    showToast("请输入手机号");
                    return;
                }
                String pwdTxt = passwordInput.getEditText().getText().toString();
                if (TextUtils.isEmpty(pwdTxt)) {
                    showToast("请输入密码");
                    return;
                }
                showLoading();
                AILoginVfyPwdParam loginVfyPwdParam = new AILoginVfyPwdParam();
                loginVfyPwdParam.setCntryCode(countryCode);
                loginVfyPwdParam.setPhone(phoneTxt);
                loginVfyPwdParam.setPassword(pwdTxt);
                AIRequest loginVfyPwdRequest = new AIRequest<>(AIServiceInterface.LOGIN_VFYPWD, loginVfyPwdParam);
                sendPostMessage(new AIID(6),
                        AIServiceInterface.LOGIN_VFYPWD,
                        EncryptValue.Encrypt.VID,
                        AINetworkProxy.getMsgFromRequest(loginVfyPwdRequest),
                        AILoginRespParam.class);
            }

        } else if (view.getId() == R.id.llSelectCode) {
            Intent intent = new Intent(this, AISelectCodeList.class);
            // 100001 is the request code matched in onActivityResult to read the chosen country.
            startActivityForResult(intent, 100001);
        }else if (view.getId() == R.id.ivAgree) {
            // The agreement state lives only in the checkbox view's selected flag, which the login
            // branch reads.
            boolean checked = agreeCheckbox.isSelected();
            agreeCheckbox.setSelected(!checked);
        } else if (view.getId() == R.id.tvAgreeAccount) {
            AccountNavigator.openAgreement(this, com.bumptech.glide.c_2.d, "");
        } else if (view.getId() == R.id.tvAgree) {
            AccountNavigator.openAgreement(this, com.bumptech.glide.c_2.e_2, "");
        }

    }

    @Override
    public final void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        if (i == 100001) {
            // Only this request code with returned data is handled. The chosen CountryEntry's code
            // is stored, shown next to the phone field and used by the next login request.
            if (intent != null) {
                Serializable serializableExtra = intent.getSerializableExtra("key_select_encrycode");
                CountryEntry countryEntity = (CountryEntry) serializableExtra;
                countryCode = countryEntity.code;
                countryCodeText.setText(countryCode);
            }
        }
    }

    /**
     * Grows the view horizontally from zero to full scale over 280 ms, starting slow and speeding
     * up; a null view is ignored.
     */
    public static void playScaleIn(View view) {
        if (view == null) return;
        view.setScaleX(0f);
        view.animate()
                .scaleX(1f)
                .setDuration(280)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    @Override
    public final void onAnalysisResult(AIID aiid, AIAnalysisResult result) {
        super.onAnalysisResult(aiid, result);
        // A reply tagged 4 hides loading and starts the code countdown on the countdown view if it
        // exists.
        if(aiid.getID() == 4){
            hideLoading();
            if (countDownView != null) {
                countDownView.startCountDown();
            }
        }else if(aiid.getID() == 5 || aiid.getID() == 6){
            //登录成功
            if(result != null){
                AILoginRespParam aiLoginRespParam = result.getResult(AILoginRespParam.class);
                if(aiLoginRespParam != null){
                    AppSettingsStore.getInstance();
                    MMKV.defaultMMKV().encode("key_data_file_userid", aiLoginRespParam.getUserId());
                }
                //再请求一次用户信息
                AIGetUserInfoParam param = new AIGetUserInfoParam();
                AIRequest userInfoRequest = new AIRequest<>(AIServiceInterface.GET_USERID, param);
                // The user-info request is sent whenever result is non-null, even if the login
                // reply did not parse into AILoginRespParam.
                sendPostMessage(new AIID(9),
                        AIServiceInterface.GET_USERID,
                        EncryptValue.Encrypt.VID,
                        AINetworkProxy.getMsgFromRequest(userInfoRequest),
                        AIGetUserInfoRespParam.class);
            }
        } else if (aiid.getID() == 9) {
            hideLoading();
            if(result != null){
                // saveUserInfo receives the parsed value even when it is null; analytics binding
                // and the login tracking event run only for a non-null profile.
                AIGetUserInfoRespParam aiGetUserInfoRespParam = result.getResult(AIGetUserInfoRespParam.class);
                //存储用户信息
                AppSettingsStore.getInstance();
                AppSettingsStore.saveUserInfo(aiGetUserInfoRespParam);

                if (aiGetUserInfoRespParam != null) {
                    AnalyticsHelper.bindUser(aiGetUserInfoRespParam);
                    if (!TextUtils.isEmpty("user_login")) {
                        SensorsDataAPI.sharedInstance().track("user_login");
                    }
                }

                //发个事件改变账号信息
                EventInfo eventInfo = new EventInfo();
                eventInfo.setTag("event_userinfo_change");
                EventBus.getDefault().post(eventInfo);

                showToast("登录成功");
                // AIRouter's native login answers its page with this result.
                Bundle resultBundle = new Bundle();
                // An unparsed profile gives an empty string rather than null as the result value.
                resultBundle.putString("key_activity_result", aiGetUserInfoRespParam == null ? "" : aiGetUserInfoRespParam.getUserId());
                setResult(RESULT_OK, new Intent().putExtra("key_bundle", resultBundle));

                //如果登录页面的来源是主页，重新打开主页后关闭
                if ("from_main".equalsIgnoreCase(loginStartFrom)) {
                    AppSettingsStore.getInstance();
                    String entryUrl = MMKV.defaultMMKV().decodeString("key_data_file_entryUrl");
                    if (TextUtils.isEmpty(entryUrl)) {
                        entryUrl = "https://app.example/webApp/dollAppTrial/index.html#/pages/home/index?";
                    }
                    Intent intent = new Intent(this, MainActivity.class);
                    Bundle b = new Bundle();
                    b.putString("key_dest", entryUrl);
                    intent.putExtra("key_bundle", b);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // The fade pair replaces the default transition for the switch back to
                    // MainActivity.
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                }else{
                    finish();
                }

            }
        }

    }

    @Override
    public final void onError(AIID aiid, String errorCode, String errorMsg) {
        // Any failed request hides loading, including the chained user-info call; an empty message
        // produces no toast.
        super.onError(aiid, errorCode, errorMsg);
        hideLoading();
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        }
    }


    @Override
    public final void onBackPressed() {
        // Back finishes every activity in this task and then ends the process, so leaving the
        // login screen closes the app instead of returning to an earlier screen.
        super.onBackPressed();
        finishAffinity();
        Process.killProcess(Process.myPid());
    }

}
