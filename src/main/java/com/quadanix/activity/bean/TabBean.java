/*
 * One tab's icon resource, title and centre-enlarged flag, exposed as public fields that the
 * constructor fills.
 */
package com.quadanix.activity.bean;

public class TabBean {
    public int iconRes;
    public String title;
    public boolean isCenterBig;

    public TabBean(int iconRes, String title, boolean isCenterBig) {
        this.iconRes = iconRes;
        this.title = title;
        this.isCenterBig = isCenterBig;
    }
}
