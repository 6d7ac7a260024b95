// Stand-in for the Tencent TUIKit desk chat SDK's one-to-one chat info (the SDK is not served).
package com.tencent.qcloud.tuikit.deskchat.bean;

public class C2CChatInfo extends ChatInfo {
}
