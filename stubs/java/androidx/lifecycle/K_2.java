package androidx.lifecycle;

import android.view.View;

import org.apache.cordova.CordovaActivity;

import app.compat.MultiTaskHandler;
import kotlin.jvm.functions.Function0;

/**
 * Stand-in for core-splashscreen's lazy splash view initializer (library internal, named here by
 * the merged code): kind 1 inflates the splash screen view for the activity that the owning
 * MultiTaskHandler holds.
 */
public class K_2 implements Function0<View> {
    public final int kind;
    public final Object owner;

    public K_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public View invoke() {
        CordovaActivity activity = (CordovaActivity) ((MultiTaskHandler) owner).primary;
        return View.inflate(activity, androidx.core.splashscreen.R.layout.splash_screen_view, null);
    }
}
