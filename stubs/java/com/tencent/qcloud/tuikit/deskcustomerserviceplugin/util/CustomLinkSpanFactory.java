// Stand-in for the Tencent TUIKit desk customer service plugin's link span factory (the SDK is not served): links in
// the service's replies show in blue without underline and open through the configured link resolver.
package com.tencent.qcloud.tuikit.deskcustomerserviceplugin.util;

import android.text.TextPaint;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.LinkSpan;

public class CustomLinkSpanFactory implements SpanFactory {
    private static final int LINK_COLOR = 0xFF1C66E5;

    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        return new LinkSpan(configuration.theme(), CoreProps.LINK_DESTINATION.require(props), configuration.linkResolver()) {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(false);
            }
        };
    }
}
