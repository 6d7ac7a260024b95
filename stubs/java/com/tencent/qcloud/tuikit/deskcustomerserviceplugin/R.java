// Stand-in for the Tencent TUIKit desk customer service plugin's R (the SDK is not served): its ids pinned in
// res/values/public.xml.
package com.tencent.qcloud.tuikit.deskcustomerserviceplugin;

public final class R {
    public static final class id {
        public static final int stream_markdown_text_view = 0x7f0906ac;
    }

    public static final class layout {
        public static final int message_adapter_stream_text = 0x7f0c0160;
    }

    public static final class string {
        public static final int image_loading_placeholder = 0x7f120185;
    }
}
