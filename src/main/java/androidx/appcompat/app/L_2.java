/*
 * Handles the confirm button of several bottom sheets, choosing the branch by kind and the host
 * type by casting. The feedback kinds (1, 3, 5) read the sheet's edit text and send it with the
 * message id held in data. The share kinds (2, 4) read the wheel position and map it onto the
 * non-null anchors in data. They then build a share dialog from that anchor's code and the host's
 * poster text. Each branch dismisses the dialog before doing its work. The host's own send method
 * and loading indicator carry the request.
 */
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
import com.quadanix.network.resp.AIPosterTextRespParam;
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
    /**
     * An AIContentActivity for kinds 1 and 2, a ChatFragment for 3 and 4, and an
     * AISceneDrillActivity for 5. A mismatch throws ClassCastException on click.
     */
    public final Object host;
    public final Dialog dialog;
    /**
     * An AIClearableEditText for the feedback kinds, an AIWheelView for the share kinds.
     */
    public final Object view;
    /**
     * A message id String for the feedback kinds, a List of AnchorInfo (nulls allowed) for the
     * share kinds.
     */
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
                // Empty feedback returns before dismissing, so the sheet stays open and nothing is
                // sent.
                if (TextUtils.isEmpty(feedback)) {
                    return;
                }
                dialog.dismiss();
                activity.showLoading();
                // The same AIID, URL, encryption and response class as kinds 3 and 5, so the hosts
                // receive all feedback replies alike.
                activity.sendPostMessage(new AIID(24), AIServiceInterface.TOY_FEED_BACK, EncryptValue.Encrypt.VID,
                        feedbackBody(feedback), AIFeedBackRespParam.class);
                return;
            }
            case 2: {
                AIContentActivity activity = (AIContentActivity) host;
                AnchorInfo anchor = pickedAnchor();
                // Unlike the feedback kinds, the sheet closes first, even when no anchor is picked
                // or the code is missing.
                dialog.dismiss();
                if (anchor == null) {
                    return;
                }
                if (TextUtils.isEmpty(anchor.getCode())) {
                    activity.showToast("未获取到邀请码");
                    return;
                }
                // A new ShareDialog is created on every confirm and replaces the host's previous
                // reference.
                activity.shareDialog = new ShareDialog(activity);
                showShare(activity.shareDialog, anchor.getCode(), activity.posterText);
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
                fragment.sendRequest(new AIID(24), AIServiceInterface.TOY_FEED_BACK, EncryptValue.Encrypt.VID,
                        feedbackBody(feedback), AIFeedBackRespParam.class);
                return;
            }
            case 4: {
                ChatFragment fragment = (ChatFragment) host;
                AnchorInfo anchor = pickedAnchor();
                dialog.dismiss();
                if (anchor == null) {
                    return;
                }
                if (TextUtils.isEmpty(anchor.getCode())) {
                    fragment.showToast("未获取到邀请码");
                    return;
                }
                // The fragment's activity is the dialog's context. If the fragment is detached,
                // getActivity() returns null.
                fragment.posterDialog = new ShareDialog(fragment.getActivity());
                showShare(fragment.posterDialog, anchor.getCode(), fragment.posterText);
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
                activity.sendPostMessage(new AIID(24), AIServiceInterface.TOY_FEED_BACK, EncryptValue.Encrypt.VID,
                        feedbackBody(feedback), AIFeedBackRespParam.class);
                return;
            }
            // Any other kind ignores the click and leaves the dialog open.
            default:
                return;
        }
    }

    /** The TOY_FEED_BACK body for this sheet's message (data holds its id). */
    private String feedbackBody(String feedback) {
        AIFeedBackParam param = new AIFeedBackParam();
        param.setFeedback(feedback);
        // data must be a String here. The same field is a List for the share kinds.
        param.setMessageId((String) data);
        // The request object is serialized to the message body with the same URL that the caller
        // passes to the send method.
        return AINetworkProxy.getMsgFromRequest(new AIRequest(AIServiceInterface.TOY_FEED_BACK, param));
    }

    /** The anchor picked on the wheel, which lists the non-null anchors of data in order; or null. */
    private AnchorInfo pickedAnchor() {
        // Null entries are dropped so that wheel positions line up with the anchors the wheel
        // shows. For example, data [A, null, B] becomes [A, B].
        List named = new ArrayList();
        for (Object anchor : (List) data) {
            if (anchor != null) {
                named.add(anchor);
            }
        }
        int position = ((AIWheelView) view).getSelectedPosition();
        // With [A, B], position 1 returns B. Position 2 or -1 falls outside the range and returns
        // null rather than throwing.
        return position < 0 || position >= named.size() ? null : (AnchorInfo) named.get(position);
    }

    /** Shows the share dialog with the invite code and the poster text, if any. */
    private static void showShare(ShareDialog shareDialog, String code, AIPosterTextRespParam posterText) {
        // Without poster text, or with empty text, the description is set to the empty string.
        String description = posterText != null && !TextUtils.isEmpty(posterText.getText()) ? posterText.getText() : "";
        shareDialog.show();
        shareDialog.showInviteQrCode(code);
        shareDialog.setDescription(description);
    }
}
