/*
 * A touch listener shared by three press-to-talk screens, chosen by kind: 5 is the drill, 4 the
 * chat fragment, 3 the content activity. Each branch fetches that screen's dialog and returns
 * false if the dialog is not built yet, so the event falls through to the view. Otherwise the
 * first ACTION_DOWN opens the dialog and starts recording. Every event is then forwarded to the
 * dialog's panel, and true is returned.
 */
package com.google.android.material.textfield;

import android.view.MotionEvent;
import android.view.View;

import com.quadanix.activity.content.AIContentActivity;
import com.quadanix.activity.drill.AISceneDrillActivity;

import app.chat.ChatFragment;
import app.dalvitra.DalviTraDialog;

/**
 * The app's press-to-talk touch listeners, one per kind. Kind 3: pressing the content screen's
 * voice input opens the record dialog and starts recognition; the press and every later move and
 * release go to the dialog's panel, which reports the arc released on (send, cancel, to text).
 * Kind 4: the same for the chat tab (ChatFragment). Kind 5: the same for the scene drill (its
 * recognition starts with the press).
 */
public final class h_2 implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public h_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 5) {
            AISceneDrillActivity drill = (AISceneDrillActivity) target;
            DalviTraDialog recordDialog = drill.recordDialog;
            if (recordDialog == null) {
                return false;
            }
            // The isShowing check keeps a new press made while the dialog is still up from
            // reopening it or restarting recognition.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !recordDialog.isShowing()) {
                recordDialog.show();
                // Recognition starts only if the helper exists, but the timeout starts either way.
                if (drill.audioToTextHelper != null) {
                    drill.audioToTextHelper.startListening();
                }
                recordDialog.startTimeout();
            }
            // Every action is forwarded, including the DOWN that opened the dialog, so the panel
            // sees the gesture from its start.
            recordDialog.onPanelTouch(event);
            // Returning true claims the gesture, so the MOVE and UP events keep arriving at this
            // listener.
            return true;
        }
        if (kind == 4) {
            ChatFragment fragment = (ChatFragment) target;
            DalviTraDialog dialog = fragment.loadingDialog2;
            if (dialog == null) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !dialog.isShowing()) {
                dialog.show();
                fragment.setAudioState(0);
            }
            dialog.onPanelTouch(event);
            return true;
        }
        // Any other kind returns false and leaves the event unhandled.
        if (kind != 3) {
            return false;
        }
        AIContentActivity activity = (AIContentActivity) target;
        DalviTraDialog dialog = activity.dalviTraDialog;
        if (dialog == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !dialog.isShowing()) {
            dialog.show();
            activity.handleVoiceAction(0);
        }
        dialog.onPanelTouch(event);
        return true;
    }
}
