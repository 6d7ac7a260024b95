/*
 * Runs one action for the drawer row whose popup was tapped. The popup and row come from a shared
 * MultiTaskHandler. The row gives the activity and, through its position, the ConversationInfo.
 * Renaming and deleting open dialogs stored on MainActivity, whose own listeners perform the
 * change. Pinning sends the sort request directly with the activity's loading indicator.
 */
package app.dalvitra;

import android.view.View;
import android.widget.PopupWindow;

import app.compat.InputDialogBuilder;
import app.compat.MultiTaskHandler;
import app.dialog.AlertDialogBuilder;
import app.task.PopupActionData;

import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.quadanix.activity.ActionClickListener;
import com.quadanix.activity.ActivityHolder;
import com.quadanix.activity.DeleteConversationListener;
import com.quadanix.activity.DialogDismissListener;
import com.quadanix.activity.MainActivity;
import com.quadanix.activity.RenameConversationListener;
import com.quadanix.activity.bean.ConversationInfo;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIConversationSortParam;
import com.quadanix.network.resp.AIConversationSortRespParam;

/**
 * The drawer row popup's items (handler.primary is the popup, handler.secondary the row): 0
 * renames, 1 pins or unpins, 2 asks before deleting. Each closes the popup first.
 */
public final class PopupItemClickListener implements View.OnClickListener {
    /**
     * primary must be a PopupWindow and secondary a PopupActionData; the casts assume both.
     */
    public final MultiTaskHandler handler;
    /**
     * 0 rename, 1 pin toggle. Any other value takes the delete branch.
     */
    public final int index;

    public PopupItemClickListener(MultiTaskHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    /**
     * Every item dismisses the popup before acting, so the popup closes even if the action then
     * throws.
     */
    @Override
    public final void onClick(View view) {
        ((PopupWindow) handler.primary).dismiss();
        PopupActionData data = (PopupActionData) handler.secondary;
        MainActivity activity = data.drawer.activity;
        // position indexes the drawer's items at tap time. A list changed since the popup opened
        // can yield another row or IndexOutOfBoundsException.
        ConversationInfo info = (ConversationInfo) data.drawer.items.get(data.position);
        switch (index) {
            case 0:
                InputDialogBuilder inputBuilder = new InputDialogBuilder(activity);
                inputBuilder.title = "重命名";
                inputBuilder.content = info.getName();
                inputBuilder.cancelText = "取消";
                inputBuilder.confirmText = "确定";
                inputBuilder.cancelListener = new DialogDismissListener(activity, 0);
                inputBuilder.confirmListener = new RenameConversationListener(activity, info);
                // Kept on the activity as pendingRequest, replacing any earlier dialog held there.
                activity.pendingRequest = inputBuilder.build();
                activity.pendingRequest.show();
                return;
            case 1:
                // A pinned row ("1") is unpinned, any other is pinned; MainActivity's 34 branch
                // reloads the list.
                AIConversationSortParam sortParam = new AIConversationSortParam();
                sortParam.setConversationId(info.getConversationId());
                // equalsIgnoreCase returns false for null, so type "1" becomes "0", while "0",
                // null or anything else becomes "1".
                sortParam.setType("1".equalsIgnoreCase(info.getType()) ? "0" : "1");
                // The loading indicator is shown before sending, so the activity's AIID 34
                // handling must hide it.
                activity.showLoading("设置中");
                activity.sendPostMessage(new AIID(34), AIServiceInterface.CONVERSATION_SORT, EncryptValue.Encrypt.VID,
                        AINetworkProxy.getMsgFromRequest(new AIRequest<>(AIServiceInterface.CONVERSATION_SORT, sortParam)),
                        AIConversationSortRespParam.class);
                return;
            default:
                AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity);
                alertBuilder.title = "提示";
                alertBuilder.message = "确定删除该会话吗？";
                alertBuilder.cancelText = "取消";
                alertBuilder.confirmText = "删除";
                // Cancel and confirm each get their own ActivityHolder wrapping the same activity.
                alertBuilder.cancelListener = new ActionClickListener(1, new ActivityHolder(activity));
                // Only the position is passed, so delete acts on whatever row sits there when it
                // is confirmed.
                alertBuilder.confirmListener = new DeleteConversationListener(new ActivityHolder(activity), data.position);
                // Replaces the activity's confirmDialog reference with this prompt.
                activity.confirmDialog = alertBuilder.build();
                activity.confirmDialog.show();
                return;
        }
    }
}
