package com.quadanix.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The main screen's drawer listener: each time the conversation drawer opens, its list is loaded.
 */
public final class MainActivityRefListener extends DrawerLayout.SimpleDrawerListener {
    public final MainActivity activity;

    public MainActivityRefListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.requestConversationList();
    }
}
