package com.quadanix.activity;

import com.google.android.material.tabs.TabLayout;

/**
 * Stores the selected tab index. Tab 1 passes 0 to drawerLayout.q, and every other tab passes 1;
 * both pass 3.
 */
public final class TabSelectedListener implements com.google.android.material.tabs.c_2 {
    public final MainActivity activity;

    public TabSelectedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(TabLayout.Tab tab) {
        tab.getPosition();
        int position = tab.getPosition();
        MainActivity mainActivity = this.activity;
        mainActivity.tabIndex = position;
        if (position == 1) {
            mainActivity.drawerLayout.q(0, 3);
        } else {
            mainActivity.drawerLayout.q(1, 3);
        }
    }
}
