/*
 * Click handler for the voice bubble shown over the drill activity; action 0 opens the account
 * screen through AccountNavigator and then dismisses the bubble, any other action only dismisses
 * it.
 */
package app.drill.chat;

import android.view.View;

import com.quadanix.activity.drill.AISceneDrillActivity;

import app.media.AccountNavigator;

import recognition.RecognitionCallback;

public final class DialogDismissListener implements View.OnClickListener {

    public final int action;
    public final RecognitionCallback dialogHolder;

    public DialogDismissListener(RecognitionCallback dialogHolder, int action) {
        this.action = action;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The dialog's host must be an AISceneDrillActivity, or the cast throws; the
                // screen is opened before the bubble is dismissed.
                AccountNavigator.open((AISceneDrillActivity) dialogHolder.host);
                ((AISceneDrillActivity) dialogHolder.host).voiceBubble.dismiss();
                break;
            default:
                ((AISceneDrillActivity) dialogHolder.host).voiceBubble.dismiss();
                break;
        }
    }
}
