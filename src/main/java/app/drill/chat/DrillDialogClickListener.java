/*
 * One click handler shared by the drill activity's clear and exit dialogs, with action choosing
 * the button. Action 0 confirms clearing: it dismisses the dialog, empties messageList and
 * refreshes the adapter. Action 1 cancels the clear dialog, action 2 confirms exit and finishes
 * the activity, and any other value only dismisses the exit dialog.
 */
package app.drill.chat;

import android.view.View;

import com.quadanix.activity.drill.AISceneDrillActivity;

public final class DrillDialogClickListener implements View.OnClickListener {

    public final int action;
    public final AISceneDrillActivity activity;

    public DrillDialogClickListener(AISceneDrillActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.clearDialog.dismiss();
                if (activity.messageList != null) {
                    activity.messageList.clear();
                }
                if (activity.chatAdapter != null) {
                    // A full refresh is used because every item was removed at once.
                    activity.chatAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                activity.clearDialog.dismiss();
                break;
            case 2:
                activity.exitDialog.dismiss();
                // The dialog is dismissed before finish so it is not left attached to a closing
                // activity.
                activity.finish();
                break;
            default:
                activity.exitDialog.dismiss();
                break;
        }
    }
}
