/*
 * Checks the app's resources under Robolectric in two steps. First, R's constants must map back to
 * the expected entry names. Then a context themed with Theme.MyApplication must inflate the
 * welcome layout, load a mipmap and construct TabLayout and SmartRefreshLayout. The Application is
 * the plain framework class, so no app startup code runs before the checks.
 */
package com.quadanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource apk: R's written ids name our resources, and our theme carries AppCompat's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void pinnedIdsResolveAndThemeInflatesMaterialViews() {
        Application app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        // getResourceEntryName drops the package and type, so each check compares only the bare
        // name, for example activity_welcome for R.layout.activity_welcome.
        assertEquals("activity_welcome", res.getResourceEntryName(R.layout.activity_welcome));
        assertEquals("status_bar_view", res.getResourceEntryName(R.id.status_bar_view));
        assertEquals("activity_fade_in", res.getResourceEntryName(R.anim.activity_fade_in));
        assertEquals("Theme.MyApplication", res.getResourceEntryName(R.style.Theme_MyApplication));
        // The inflation and the view constructors below read theme attributes, which is why they
        // get this wrapper and not the bare application.
        ContextThemeWrapper themed = new ContextThemeWrapper(app, R.style.Theme_MyApplication);
        assertNotNull(LayoutInflater.from(themed).inflate(R.layout.activity_welcome, null));
        assertNotNull(res.getDrawable(R.mipmap.ic_clear, themed.getTheme()));
        assertNotNull(new TabLayout(themed));
        // SmartRefreshLayout is built against the support library: the build points it at AndroidX.
        assertNotNull(new SmartRefreshLayout(themed));
    }
}
