/*
 * Copies the clicked view's text into an AIClearableEditText. Every type value does the same
 * thing, and clicks on views that are not TextViews are ignored.
 */
package app.chat;

import android.view.View;
import android.widget.TextView;

import com.views.AIClearableEditText;

public final class CopyTextClickListener implements View.OnClickListener {

    // 各来源都把被点击 TextView 的文字填入输入框
    public final int type;
    /**
     * The input box that receives the copied text; its old contents are replaced.
     */
    public final AIClearableEditText editText;

    public CopyTextClickListener(AIClearableEditText editText, int type) {
        this.type = type;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {

            case 0:
                // Because of this check, a click on a view without text does nothing instead of
                // throwing ClassCastException.
                if (view instanceof TextView) {
                    AIClearableEditText et0 = this.editText;
                    String text0 = ((TextView) view).getText().toString();
                    et0.setText(text0);
                }
                return;
            case 1:
                if (view instanceof TextView) {
                    AIClearableEditText et1 = this.editText;
                    String text1 = ((TextView) view).getText().toString();
                    et1.setText(text1);
                }
                return;

            default:
                if (view instanceof TextView) {

                    AIClearableEditText et = this.editText;
                    String text = ((TextView) view).getText().toString();
                    et.setText(text);
                }
        }

    }
}
