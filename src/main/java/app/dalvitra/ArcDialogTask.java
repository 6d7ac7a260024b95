/*
 * Runs one dialog job, chosen by taskId, when a view or handler runs it. Id 0 starts the panel's
 * expand animation if the dialog is active. Id 1 records the window and panel positions. Id 2
 * scrolls the edit field to its last line. Id 3, or any other id, stores the edit field's current
 * size.
 */
package app.dalvitra;

import com.quadanix.views.DalviTraPanel;

public final class ArcDialogTask implements Runnable {
    public final int taskId;
    public final DalviTraDialog dialog;

    public ArcDialogTask(DalviTraDialog dialog, int taskId) {
        this.taskId = taskId;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                if (dialog.active) {
                    dialog.cancelPendingTask();
                    DalviTraPanel panel = dialog.panel;
                    if (panel != null) {
                        panel.startExpand();
                    }
                }
                break;
            case 1:
                // onPanelTouch adds these two positions together to turn raw screen touches into
                // panel coordinates, so this must run after layout.
                dialog.getWindow().getDecorView().getLocationOnScreen(dialog.panelLocation);
                dialog.panel.getLocationInWindow(dialog.panelLocationInWindow);
                break;
            case 2:
                dialog.scrollToBottom();
                break;
            case 3:
                dialog.panelWidth = dialog.editText.getWidth();
                dialog.panelHeight = dialog.editText.getHeight();
                break;
            default:
                dialog.panelWidth = dialog.editText.getWidth();
                dialog.panelHeight = dialog.editText.getHeight();
                break;
        }
    }
}
