/*
 * Holds the intent extra key strings that screens use to pass a parameter Bundle and the main
 * screen's starting tab.
 */
package com.quadanix.activity;

/**
 * Intent extra keys shared by the screens.
 */
public final class BundleConstant {
    /** The Bundle of parameters a screen is opened with. */
    public static final String KEY_BUNDLE = "key_bundle";
    /** The main screen's tab to open: 0 home, 1 chat, 2 mine. */
    public static final String KEY_MAIN_TAB_INDEX = "key_tabIndex";

    private BundleConstant() {
    }
}
