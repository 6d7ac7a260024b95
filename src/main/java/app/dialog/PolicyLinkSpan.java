package app.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.media.AccountNavigator;

/**
 * A policy link in the privacy dialog's text: 0 opens the privacy policy, 1 the user agreement.
 */
public final class PolicyLinkSpan extends ClickableSpan {
    public final PrivacyDialog dialog;
    /**
     * Only 0 is tested; any other value opens the second link.
     */
    public final int type;

    public PolicyLinkSpan(PrivacyDialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(View widget) {
        // The policy target is passed as-is along with an empty extra argument.
        AccountNavigator.openAgreement(dialog.getContext(),
                type == 0 ? com.bumptech.glide.c_2.e_2 : com.bumptech.glide.c_2.d, "");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the link keeps the paint's current color and is not underlined.
        ds.setUnderlineText(false);
    }
}
