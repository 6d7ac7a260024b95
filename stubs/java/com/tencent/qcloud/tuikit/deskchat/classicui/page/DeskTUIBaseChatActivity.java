// Stand-in for the Tencent TUIKit desk chat SDK's chat screen base (the SDK is not served): a container (empty_view)
// for the chat fragment; the chat info comes from the intent (chatId, chatName) and the desk is told the chat started.
package com.tencent.qcloud.tuikit.deskchat.classicui.page;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.deskcore.DeskLogin;
import com.tencent.qcloud.tuikit.deskchat.R;
import com.tencent.qcloud.tuikit.deskchat.bean.C2CChatInfo;
import com.tencent.qcloud.tuikit.deskchat.bean.ChatInfo;

public abstract class DeskTUIBaseChatActivity extends AppCompatActivity {
    public static final String CHAT_ID = "chatId";
    public static final String CHAT_NAME = "chatName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.empty_view);
        setContentView(container);
        C2CChatInfo chatInfo = new C2CChatInfo();
        chatInfo.setId(getIntent().getStringExtra(CHAT_ID));
        chatInfo.setChatName(getIntent().getStringExtra(CHAT_NAME));
        initChat(chatInfo);
        DeskLogin.chatStarted();
    }

    public abstract void initChat(ChatInfo chatInfo);
}
