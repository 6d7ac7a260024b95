/*
 * Handles three click actions on an AIContentActivity, chosen by type. Type 0 confirms the clear
 * dialog: it closes the dialog and posts a delete request for the current conversation. Type 1
 * only closes the dialog. Type 2 opens a multi-select gallery, and any other type opens the
 * camera. Both pickers send their results to a ComponentAdapter of kind 18 built with this
 * listener.
 */
package app.chat;

import android.text.TextUtils;
import android.view.View;

import com.quadanix.activity.content.AIContentActivity;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIConversationDelParam;
import com.quadanix.network.resp.AIConversationDelRespParam;
import com.bumptech.glide.d_2;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;

import app.delegate.ArcStateListener;
import app.delegate.ComponentAdapter;
import app.media.AccountNavigator;
import app.task.PopupHolder;
import callbacks.ResultDispatcher;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;

public final class ContentActionListener implements View.OnClickListener {
    // 0=确认清除会话  1=关闭弹窗  2及其他=打开图片选择
    public final int type;
    /**
     * The activity whose dialog, conversation id and request methods each case uses.
     */
    public final AIContentActivity activity;

    public ContentActionListener(AIContentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AIContentActivity host = this.activity;
        switch(this.type) {
            case 0:                                                      // 关掉弹窗并删除当前会话
                host.clearDialog.dismiss();
                // With an empty conversation id the dialog still closes, but no loading indicator
                // is shown and no request is sent.
                if (!TextUtils.isEmpty(host.conversationId)) {
                    String conversationId = host.conversationId;
                    host.showLoading("清除中");
                    AIConversationDelParam param = new AIConversationDelParam();
                    param.setConversationId(conversationId);
                    String url = AIServiceInterface.CONVERSATION_DEL;
                    AIRequest request = new AIRequest<>(url, param);
                    // The request is tagged with AIID 33, sent under EncryptValue.Encrypt.VID, and
                    // its response is parsed as AIConversationDelRespParam.
                    host.sendPostMessage(new AIID(33), url, EncryptValue.Encrypt.VID,
                            AINetworkProxy.getMsgFromRequest(request), AIConversationDelRespParam.class);
                }
                break;

            case 1:                                                      // 只关掉弹窗
                host.clearDialog.dismiss();
                break;

            case 2:                                                      // 带额外配置的图片选择
                // The value d_2.r returns for the activity's base context is passed below as the
                // selector UI style.
                PopupHolder ph = d_2.r(host.getBaseContext());
                // The selection limit here is fixed at 6. This picker turns the camera off and
                // multi-select on. Pictures are compressed through a ResultDispatcher built with
                // this listener, and the result goes, as the camera's does, to ComponentAdapter
                // kind 18 (addSelectedImages).
                PictureSelector.create(host).openGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                        .setSelectorUIStyle(ph)
                        .setImageEngine(AccountNavigator.INSTANCE)
                        .setMaxSelectNum(6)
                        .isDisplayCamera(false)
                        .setMinSelectNum(0)
                        .setSandboxFileEngine(AccountNavigator.defaultFileEngine)
                        .setCompressEngine(new ResultDispatcher(16, this))
                        .forResult(new ComponentAdapter(18, this));
                break;

            // The plain picker (the camera) only sets its compress engine and its result listener.
            // Every other option keeps the selector's defaults.
            default:                                                     // 普通图片选择
                // The camera's compress engine is ArcStateListener kind 18, while the gallery uses
                // ResultDispatcher kind 16. Both are built with this listener.
                ArcStateListener ev = new ArcStateListener(18, this);
                PictureSelector.create(host).openCamera(SelectMimeType.ofAll())
                        .setCompressEngine(ev)
                        .forResult(new ComponentAdapter(18, this));
        }

    }
}
