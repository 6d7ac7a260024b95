/*
 * Shows a one-to-one chat by placing a chat fragment in the activity's layout once chat info
 * arrives. On destruction, it detaches the fragment's presenter from chat events before the base
 * teardown.
 */
package com.tencent.qcloud.tuikit.deskchat.classicui.page;

import com.tencent.qcloud.deskcore.util.AIDeskLog;
import com.tencent.qcloud.tuikit.deskchat.R;
import com.tencent.qcloud.tuikit.deskchat.bean.C2CChatInfo;
import com.tencent.qcloud.tuikit.deskchat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.deskchat.presenter.C2CChatPresenter;

public class DeskTUIC2CChatActivity extends DeskTUIBaseChatActivity {
    private static final String TAG = "DeskTUIC2CChatActivity";
    private DeskTUIC2CChatFragment chatFragment;

    @Override
    public void initChat(ChatInfo chatInfo) {
        AIDeskLog.i(TAG, "initChat:" + chatInfo.toString());
        // Other ChatInfo kinds leave no fragment, so onDestroy finds chatFragment null.
        if (!(chatInfo instanceof C2CChatInfo)) {
            return;
        }
        chatFragment = new DeskTUIC2CChatFragment();
        chatFragment.setChatInfo((C2CChatInfo) chatInfo);
        chatFragment.setActivityInstance(this);
        // The replace still commits after state is saved, though it may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, chatFragment).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        AIDeskLog.i(TAG, "onDestroy");
        C2CChatPresenter presenter = null;
        if (chatFragment != null) {
            presenter = chatFragment.getPresenter();
        }
        // The fragment may have no presenter, so both null checks guard the listener removal.
        if (presenter != null) {
            presenter.removeC2CChatEventListener();
        }
        super.onDestroy();
    }
}
