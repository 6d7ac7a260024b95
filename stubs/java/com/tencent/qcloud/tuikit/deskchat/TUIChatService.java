// Stand-in for the Tencent TUIKit desk chat SDK's chat service (the SDK is not served), the called member only: a
// message that arrives for a chat goes into that chat's conversation.
package com.tencent.qcloud.tuikit.deskchat;

import com.tencent.qcloud.tuikit.deskchat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.deskcommon.bean.TUIMessageBean;

public class TUIChatService {
    public static void a(String chatId, TUIMessageBean message) {
        C2CChatPresenter.deliver(chatId, message);
    }
}
