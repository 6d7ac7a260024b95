// Stand-in for the Tencent TUIKit desk chat SDK's minimalist chat page (the SDK is not served), the called member
// only: the chat's title, once the other party's name is known.
package com.tencent.qcloud.tuikit.deskchat.minimalistui.page;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DeskTUIBaseChatMinimalistFragment extends Fragment {
    public TextView titleView;

    public static void a(DeskTUIBaseChatMinimalistFragment fragment, Object name) {
        if (fragment.titleView != null && name != null) {
            fragment.titleView.setText(String.valueOf(name));
        }
    }
}
