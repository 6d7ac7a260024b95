// Stand-in for the Tencent TUIKit desk customer service plugin's streamed reply (the SDK is not served): the content
// received so far grows until the stream is finished; the view keeps how much of it it has shown.
package com.tencent.qcloud.tuikit.deskcustomerserviceplugin.bean;

import com.tencent.qcloud.tuikit.deskcommon.bean.TUIMessageBean;

public class StreamTextMessageBean extends TUIMessageBean {
    private String content = "";
    private boolean finished;
    private int displayedContentLength;

    public StreamTextMessageBean(String sender) {
        super(sender, false, "");
    }

    public String getContent() {
        return content;
    }

    /** A chunk of the reply arrives. */
    public void appendContent(String chunk) {
        content = content + chunk;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getDisplayedContentLength() {
        return displayedContentLength;
    }

    public void setDisplayedContentLength(int displayedContentLength) {
        this.displayedContentLength = displayedContentLength;
    }
}
