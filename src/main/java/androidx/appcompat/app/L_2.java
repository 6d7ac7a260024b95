package androidx.appcompat.app;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.quadanix.activity.bean.AnchorInfo;
import com.quadanix.activity.content.AIContentActivity;
import com.quadanix.activity.drill.AISceneDrillActivity;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIFeedBackParam;
import com.quadanix.network.resp.AIFeedBackRespParam;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.views.AIClearableEditText;
import com.views.AIWheelView;

import app.chat.ChatFragment;
import app.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's bottom-sheet confirm buttons, one per kind. Kind 1: the content screen's feedback
 * sheet sends the typed feedback for the message (request 24, TOY_FEED_BACK). Kind 2: its anchor
 * sheet opens the share dialog with the picked anchor's invite code. Kinds 3 / 4: the same two for
 * the chat tab (ChatFragment). Kind 5: the drill
 * screen's feedback sheet, as kind 1.
 */
public final class L_2 implements View.OnClickListener {
    public final Object host;
    public final Dialog dialog;
    public final Object view;
    public final Object data;
    public final int kind;

    public L_2(Object host, Dialog dialog, Object view, Object data, int kind) {
        this.host = host;
        this.dialog = dialog;
        this.view = view;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        switch (kind) {
            case 1: {
                AIContentActivity activity = (AIContentActivity) host;
                String feedback = ((AIClearableEditText) view).getText();
                if (TextUtils.isEmpty(feedback)) {
                    return;
                }
                dialog.dismiss();
                activity.showLoading();
                AIFeedBackParam param = new AIFeedBackParam();
                param.setFeedback(feedback);
                param.setMessageId((String) data);
                String url = AIServiceInterface.TOY_FEED_BACK;
                AIRequest request = new AIRequest(url, param);
                activity.sendPostMessage(new AIID(24), url, EncryptValue.Encrypt.VID,
                        AINetworkProxy.getMsgFromRequest(request), AIFeedBackRespParam.class);
                return;
            }
            case 2: {
                AIContentActivity activity = (AIContentActivity) host;
                // The wheel lists the names of the non-null anchors, in order.
                List named = new ArrayList();
                for (Object anchor : (List) data) {
                    if (anchor != null) {
                        named.add(anchor);
                    }
                }
                int position = ((AIWheelView) view).getSelectedPosition();
                dialog.dismiss();
                if (position < 0 || position >= named.size()) {
                    return;
                }
                String code = ((AnchorInfo) named.get(position)).getCode();
                if (TextUtils.isEmpty(code)) {
                    activity.showToast("未获取到邀请码");
                    return;
                }
                String description = activity.posterText != null && !TextUtils.isEmpty(activity.posterText.getText())
                        ? activity.posterText.getText() : "";
                activity.shareDialog = new ShareDialog(activity);
                activity.shareDialog.show();
                activity.shareDialog.showInviteQrCode(code);
                activity.shareDialog.setDescription(description);
                return;
            }
            case 3: {
                ChatFragment fragment = (ChatFragment) host;
                String feedback = ((AIClearableEditText) view).getText();
                if (TextUtils.isEmpty(feedback)) {
                    return;
                }
                dialog.dismiss();
                fragment.showLoadingDialog("");
                AIFeedBackParam param = new AIFeedBackParam();
                param.setFeedback(feedback);
                param.setMessageId((String) data);
                String url = AIServiceInterface.TOY_FEED_BACK;
                AIRequest request = new AIRequest(url, param);
                fragment.sendRequest(new AIID(24), url, EncryptValue.Encrypt.VID,
                        AINetworkProxy.getMsgFromRequest(request), AIFeedBackRespParam.class);
                return;
            }
            case 4: {
                ChatFragment fragment = (ChatFragment) host;
                List named = new ArrayList();
                for (Object anchor : (List) data) {
                    if (anchor != null) {
                        named.add(anchor);
                    }
                }
                int position = ((AIWheelView) view).getSelectedPosition();
                dialog.dismiss();
                if (position < 0 || position >= named.size()) {
                    return;
                }
                String code = ((AnchorInfo) named.get(position)).getCode();
                if (TextUtils.isEmpty(code)) {
                    fragment.showToast("未获取到邀请码");
                    return;
                }
                String description = fragment.posterText != null && !TextUtils.isEmpty(fragment.posterText.getText())
                        ? fragment.posterText.getText() : "";
                fragment.posterDialog = new ShareDialog(fragment.getActivity());
                fragment.posterDialog.show();
                fragment.posterDialog.showInviteQrCode(code);
                fragment.posterDialog.setDescription(description);
                return;
            }
            case 5: {
                // The drill screen's feedback sheet: the same request as kind 1.
                AISceneDrillActivity activity = (AISceneDrillActivity) host;
                String feedback = ((AIClearableEditText) view).getText();
                if (TextUtils.isEmpty(feedback)) {
                    return;
                }
                dialog.dismiss();
                activity.showLoading();
                AIFeedBackParam param = new AIFeedBackParam();
                param.setFeedback(feedback);
                param.setMessageId((String) data);
                String url = AIServiceInterface.TOY_FEED_BACK;
                AIRequest request = new AIRequest(url, param);
                activity.sendPostMessage(new AIID(24), url, EncryptValue.Encrypt.VID,
                        AINetworkProxy.getMsgFromRequest(request), AIFeedBackRespParam.class);
                return;
            }
            default:
                return;
        }
    }
}
