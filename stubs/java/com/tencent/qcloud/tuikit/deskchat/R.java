// Stand-in for the Tencent TUIKit desk chat SDK's R (the SDK is not served): its ids pinned in res/values/public.xml.
package com.tencent.qcloud.tuikit.deskchat;

public final class R {
    public static final class id {
        public static final int empty_view = 0x7f0906ab;
        public static final int chat_message_input = 0x7f0906ad;
        public static final int send_btn = 0x7f0906ae;
    }
}
