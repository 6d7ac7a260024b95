/*
 * Account settings screen: it shows the bound phone number with its middle masked, and its three
 * rows open the phone-change screen, the password-set screen, or a delete-account confirmation
 * dialog. findViews binds the rows and fills the phone label. initViews wires all three rows to
 * onClick. onActivityResult refreshes the label after the phone-change screen returns. A network
 * result tagged 14 clears the stored user and sends the user to the login screen.
 */
package com.quadanix.activity.pwd;

import app.task.DispatchRunnable;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.model.AIID;

import app.media.AppSettingsStore;
import app.media.AccountNavigator;

import app.dialog.AlertDialog;
import app.dialog.AlertDialogBuilder;

import app.listener.DialogClickListener;

public class AIAccountSetHomeActivity extends BaseActivity
{
    public View updatePwdView;
    public View changePhoneNumView;
    public View unRegisterView;

    public TextView phoneNumView;

    public AlertDialog confirmDialog;

    /**
     * Bound to the main looper, so countdownTask runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int countdownSeconds = 5;
    public boolean countingDown = false;
    public final DispatchRunnable countdownTask = new DispatchRunnable(27, this);

    // Shows the bound phone number with its middle digits masked
    public final void updatePhoneDisplay()
    {
        // The label is set to empty text unless a user is stored.
        String str = "";
        if (AppSettingsStore.getUserInfo() != null)
        {
            str = (AppSettingsStore.getInstance().getUserInfo()).getMobile();
            // Empty numbers and numbers of four characters or fewer are shown as they are. For
            // example, 13812345678 keeps its first 3 and last 4 characters and becomes
            // 138****5678.
            if (!TextUtils.isEmpty(str) && str.length() > 4)
            {
                str = str.substring(0, 3) + "****" + str.substring(str.length() - 4, str.length());
            }
        }
        phoneNumView.setText(str);
    }

    @Override
    public final void findViews()
    {
        super.findViews();
        changePhoneNumView = findViewById(R.id.rlChangePhoneNum);
        updatePwdView = findViewById(R.id.rlUpdatePwd);
        unRegisterView = findViewById(R.id.tvUnRegisterAccount);
        phoneNumView = findViewById(R.id.tvPhoneNum);
        // Runs after phoneNumView is bound, because updatePhoneDisplay writes to it.
        updatePhoneDisplay();
    }

    @Override
    public final void initViews()
    {
        super.initViews();
        setTitleBg(getColor(android.R.color.transparent));
        setTitleText("账号设置");
        changePhoneNumView.setOnClickListener(this);
        updatePwdView.setOnClickListener(this);
        unRegisterView.setOnClickListener(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 100005 is the request code onClick uses for the phone-change screen. The label is
        // re-read from the store whenever that screen closes, whatever its result code. 100006,
        // used for the password screen, is not handled here.
        if (requestCode == 100005)
        {
            updatePhoneDisplay();
        }
    }

    @Override
    public final void onAnalysisResult(AIID aiid, AIAnalysisResult result)
    {
        super.onAnalysisResult(aiid, result);
        hideLoading();
        // The stored user is cleared before navigating, so a later updatePhoneDisplay finds no
        // user and shows an empty label.
        if (aiid.getID() == 14)
        {
            AppSettingsStore.getInstance().saveUserInfo(null);
            showToast("注销成功");
            AccountNavigator.toLogin(this, null);
        }
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if (view.getId() == R.id.rlChangePhoneNum)
        {
            startActivityForResult(new Intent(this, AIChangePhoneNumActivity.class), 100005);
        }
        else if (view.getId() == R.id.rlUpdatePwd)
        {
            startActivityForResult(new Intent(this, AINewPwdSetActivity.class), 100006);
        }
        else if (view.getId() == R.id.tvUnRegisterAccount)
        {
            // The dialog is cancelable, and each button reports back through its own
            // DialogClickListener: 1 for the negative button and 0 for the positive one.
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.cancelable = true;
            builder.title = "确定删除账号？";
            builder.message = "注销账号后，您将无法找回账号信息，你的所有数据也会一并删除。请注意，你绑定的美猪玩偶也会被删除，包括角色信息、会话信息等，如您已购买美人支招会员连续订阅权益，请务必在后台取消订阅，再回到这里注销账号。如您已明确知前述内容，做出选择概不负责。";
            builder.negativeText = "取消";
            builder.positiveText = "5s后可注销";
            builder.negativeListener = new DialogClickListener(this, 1);
            builder.positiveListener = new DialogClickListener(this, 0);
            confirmDialog = builder.build();
            confirmDialog.show();
            // The counter and flag are reset before the task is posted. Each opening of the dialog
            // therefore starts again from 5, the same figure shown on the positive button.
            countingDown = true;
            countdownSeconds = 5;
            handler.post(countdownTask);
        }
    }

    @Override
    public final void onError(AIID aiid, String s, String s1)
    {
        super.onError(aiid, s, s1);
        hideLoading();
        // Any error hides the loading indicator. The server message is toasted only when it is
        // non-empty.
        if (!TextUtils.isEmpty(s1))
        {
            showToast(s1);
        }
    }

    @Override
    public final void setContentViews()
    {
        setContentView(R.layout.activity_account_set);
    }
}
