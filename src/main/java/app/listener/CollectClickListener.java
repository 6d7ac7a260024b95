/*
 * Sends the SMS-code request for the register screen. It reads the phone number from the activity
 * passed as target and stops with a toast when the number is empty. Otherwise it shows loading and
 * posts an encrypted request through that activity.
 */
package app.listener;

import android.text.TextUtils;

import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.quadanix.activity.register.AIRegisterHomeActivity;
import com.quadanix.network.AIReqID;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIRegisterSmsCodeParam;
import com.quadanix.network.resp.AIRegisterSmsCodeRespParam;

import app.dalvitra.ClickCallback;

/**
 * Kind 25: the register screen's "send code" button. The countdown starts when the reply arrives.
 */
public final class CollectClickListener implements ClickCallback {
    public final int kind;
    public final Object target;

    public CollectClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick() {
        // target must be an AIRegisterHomeActivity; any other object throws ClassCastException
        // here.
        AIRegisterHomeActivity activity = (AIRegisterHomeActivity) target;
        String phone = activity.phoneEdit.getText();
        // An empty or null phone only shows the prompt toast, with no loading and no request.
        if (TextUtils.isEmpty(phone)) {
            activity.showToast("请输入手机号");
            return;
        }
        activity.showLoading();
        AIRegisterSmsCodeParam param = new AIRegisterSmsCodeParam();
        param.setCntryCode(activity.cntryCode);
        param.setPhone(phone);
        AIRequest request = new AIRequest<>(AIServiceInterface.REGISTER_SMS_CODE, param);
        // AINetworkProxy serializes the request, which is sent with the VID encryption value and
        // tagged with REQUEST_REGISTER_SMSCODE; the reply is parsed as AIRegisterSmsCodeRespParam.
        activity.sendPostMessage(new AIID(AIReqID.REQUEST_REGISTER_SMSCODE), AIServiceInterface.REGISTER_SMS_CODE, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIRegisterSmsCodeRespParam.class);
    }
}
