// Stand-in for the Tencent TUIKit desk chat SDK's minimalist chat view (the SDK is not served), the called member only: its
// background.
package com.tencent.qcloud.tuikit.deskchat.minimalistui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

public class ChatView extends LinearLayout {
    public ChatView(Context context) {
        super(context);
    }

    /** The chat's background image, once loaded. */
    public static void a(ChatView view, Drawable background) {
        view.setBackground(background);
    }
}
