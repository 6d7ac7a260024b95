package com.quadanix.activity;

import callback.ActivityCallback;

/**
 * Keeps a MainActivity reference for the ActivityCallback interface. This class adds no behaviour
 * of its own.
 */
public final class MainActivityRefListener implements ActivityCallback {
    public final MainActivity activity;

    public MainActivityRefListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
