/*
 * Sets the light status-bar and light navigation-bar appearance on a decor view from the theme's
 * windowLightStatusBar and windowLightNavigationBar attributes.
 */
package app.compat;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsetsController;

import kotlin.jvm.internal.Intrinsics;

public abstract class SystemBarStyler {

    /**
     * Supplies a fresh TypedValue and delegates.
     */
    public static final void applyLightBars(Resources.Theme theme, View decor) {
        Intrinsics.checkNotNullParameter(theme, "theme");
        Intrinsics.checkNotNullParameter(decor, "decor");
        TypedValue tv = new TypedValue();
        applyLightBarsWithValue(theme, decor, tv);
    }

    public static final void applyLightBarsWithValue(Resources.Theme theme, View decor, TypedValue tv) {
        boolean flag;
        Intrinsics.checkNotNullParameter(theme, "theme");
        Intrinsics.checkNotNullParameter(decor, "decor");
        Intrinsics.checkNotNullParameter(tv, "tv");
        int mask = 0;

        // A flag is added only when the attribute resolves and its data is nonzero; both lookups
        // reuse the same TypedValue.
        flag = theme.resolveAttribute(android.R.attr.windowLightStatusBar, tv, true);
        if (flag && tv.data != 0) {
            mask |= 8; // APPEARANCE_LIGHT_STATUS_BARS
        }

        flag = theme.resolveAttribute(android.R.attr.windowLightNavigationBar, tv, true);
        if (flag && tv.data != 0) {
            mask |= 0x10; // APPEARANCE_LIGHT_NAVIGATION_BARS
        }

        // getWindowInsetsController exists from API 30 on, and a null controller makes
        // checkNotNull throw.
        WindowInsetsController controller = decor.getWindowInsetsController();
        Intrinsics.checkNotNull(controller);
        // The mask 0x18 covers both flags, so a flag left out is cleared: a light status bar alone
        // gives appearance 8 and turns light navigation off.
        controller.setSystemBarsAppearance(mask, 0x18);
    }

}
