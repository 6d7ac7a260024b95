// Stand-in for the Tencent TUIKit desk SDK's message text selection helper (the SDK is not served), the called member
// only: its copy action.
package com.tencent.qcloud.tuikit.deskcommon.classicui.widget.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class SelectTextHelper {
    public final TextView textView;

    public SelectTextHelper(TextView textView) {
        this.textView = textView;
    }

    /** The copy action: the message's text goes to the clipboard. */
    public static void b(SelectTextHelper helper, View view) {
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", helper.textView.getText()));
    }
}
