/*
 * Acts on the privacy dialog's two buttons through the welcome activity it holds. Both close the
 * dialog. Agreeing stores a flag in MMKV's default instance, starts tracking and continues from
 * the saved tab index. Any other action finishes the activity.
 */
package app.dialog;

import android.view.View;

import com.quadanix.activity.AIWelcomeActivity;
import com.tencent.mmkv.MMKV;

/**
 * The privacy dialog's buttons. Agree (0) stores the consent, starts analytics and goes on from
 * the welcome screen; disagree (1) leaves the app.
 */
public final class PrivacyButtonListener implements View.OnClickListener {
    public final PrivacyDialog dialog;
    public final int action;

    public PrivacyButtonListener(PrivacyDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Read before dismiss so the activity is at hand for either branch.
        AIWelcomeActivity activity = dialog.welcomeActivity;
        dialog.dismiss();
        if (action == 0) {
            // Stored as the string "1", not a boolean, in MMKV's default instance.
            MMKV.defaultMMKV().encode("key_data_privacy_agree", "1");
            activity.initSensors();
            // Continues with the activity's own tab index.
            activity.handleSkip(activity.mTabIndex);
        } else {
            // Covers action 1 and any other non-zero value.
            activity.finish();
        }
    }
}
