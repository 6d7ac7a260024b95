// Stand-in for the Tencent TUIKit desk common SDK's R (the SDK is not served): its ids pinned in res/values/public.xml.
package com.tencent.qcloud.tuikit.deskcommon;

public final class R {
    public static final class dimen {
        public static final int chat_message_area_padding_left_right = 0x7f070513;
        public static final int chat_message_area_padding_top_bottom = 0x7f070514;
    }
}
