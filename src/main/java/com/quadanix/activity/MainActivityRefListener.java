package com.quadanix.activity;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The main screen's drawer listener: keeps a MainActivity reference and adds no behaviour of its
 * own.
 */
public final class MainActivityRefListener extends DrawerLayout.SimpleDrawerListener {
    public final MainActivity activity;

    public MainActivityRefListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
