package com.quadanix.activity;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.quadanix.activity.bean.EventInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Stores the selected tab index. The conversation drawer opens by swipe on tab 1 only.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        tab.getPosition();
        int position = tab.getPosition();
        MainActivity mainActivity = this.activity;
        mainActivity.tabIndex = position;
        if (position == 1) {
            mainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
        } else {
            mainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
        }
    }

    /** Leaving the chat tab tells ChatFragment to stop the reply it is streaming or speaking. */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getPosition() == 1) {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTag("event_tab_switch_leave");
            EventBus.getDefault().post(eventInfo);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
