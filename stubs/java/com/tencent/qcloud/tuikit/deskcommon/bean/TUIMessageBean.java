// Stand-in for the Tencent TUIKit desk SDK's message bean (the SDK is not served): one chat message, its sender and
// the text shown for it (extra).
package com.tencent.qcloud.tuikit.deskcommon.bean;

public class TUIMessageBean {
    private final String sender;
    private final boolean self;
    private String extra;

    public TUIMessageBean(String sender, boolean self, String extra) {
        this.sender = sender;
        this.self = self;
        this.extra = extra;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
