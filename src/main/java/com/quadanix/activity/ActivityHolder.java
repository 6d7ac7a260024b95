/*
 * Carries one BaseActivity in a final field; MainActivity passes it into DrawerAdapter.
 */
package com.quadanix.activity;

public final class ActivityHolder {
    public final BaseActivity activity;

    public ActivityHolder(BaseActivity activity) {
        this.activity = activity;
    }
}
