/*
 * Thin static wrappers over Android framework calls. Each method passes its arguments straight to
 * one method on a Window, a WindowInsets.Builder, or a view's saveAttributeDataForStyleable. The
 * class is abstract and holds no state, so callers use it only through its static methods. Every
 * wrapped framework method exists only from API level 29, so callers on older releases must check
 * the SDK version before calling in.
 */
package compat.window;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

public abstract class WindowCompatHelper {

    /**
     * Passing false stops the system from enforcing contrast behind the status bar.
     */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static void disableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    /**
     * Returns a fresh builder. The set* wrappers below change it in place, and the caller still
     * has to call build on it.
     */
    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    /**
     * Sends 0 as defStyleAttr and the given resource as defStyleRes. The At variant below reverses
     * which of the two is non-zero, and the ViewPager2 variant sends 0 for both.
     */
    public static void saveCoordinatorStyleable(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attrs, TypedArray a, int defStyleRes) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attrs, a, 0, defStyleRes);
    }

    public static void saveCoordinatorStyleableAt(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attrs, TypedArray a, int defStyleAttr) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attrs, a, defStyleAttr, 0);
    }

    public static void saveViewPagerStyleable(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attrs, TypedArray a) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attrs, a, 0, 0);
    }
}
