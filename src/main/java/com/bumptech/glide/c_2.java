/*
 * A static-only holder. It has string constants for web pages, all built from one base path, and
 * thin delegates to Material motion utilities, the picture selector's helpers, WindowCompat and
 * two Executors. It keeps no state: each method passes its arguments on unchanged and returns the
 * library's result.
 */
package com.bumptech.glide;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.view.Window;

import androidx.core.view.WindowCompat;

import com.google.android.material.motion.MotionUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.luck.picture.lib.utils.PictureFileUtils;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * The app's web page addresses and the static helpers that its screens and the picker copies call
 * under this name (motion, media types, picker files, window insets).
 */
public final class c_2 {
    /**
     * Every page constant below is this base plus a file name, so changing it here moves all of
     * them together.
     */
    private static final String BASE_H5 = "https://www.service.example/h5/";

    /** Toy detail page; the caller appends "id=...". */
    public static final String b = BASE_H5 + "toy.html?";
    public static final String c = BASE_H5 + "about.html";
    /** User agreement. */
    public static final String d = BASE_H5 + "agreement.html";
    /** Privacy policy. */
    public static final String e_2 = BASE_H5 + "privacy.html";
    /**
     * Addresses without a trailing "?" are complete as they stand. Only b, h and j end in "?" and
     * expect a query from the caller.
     */
    public static final String f_2 = BASE_H5 + "vip.html";
    public static final String g = BASE_H5 + "invite.html";
    /** Shared link; the caller appends the query that the app's deep link reads. */
    public static final String h = BASE_H5 + "share.html?";
    public static final String i = BASE_H5 + "history.html";
    /** Scene drill report; the caller appends "id=...". */
    public static final String j = BASE_H5 + "report.html?";
    public static final String k = BASE_H5 + "entry.html";
    public static final String l = BASE_H5 + "proxy.html";
    public static final String m = BASE_H5 + "manage.html";
    public static final String n = BASE_H5 + "invite_code.html";
    public static final String o = BASE_H5 + "orders.html";
    public static final String p = BASE_H5 + "redeem.html";

    private c_2() {
    }

    /**
     * Reads a motion duration attribute from the context's theme and falls back to defaultDuration
     * when the theme does not set it.
     */
    public static int U(Context context, int attr, int defaultDuration) {
        return MotionUtils.resolveThemeDuration(context, attr, defaultDuration);
    }

    /**
     * Works like U, but for an interpolator attribute, and falls back to defaultInterpolator.
     */
    public static TimeInterpolator V(Context context, int attr, TimeInterpolator defaultInterpolator) {
        return MotionUtils.resolveThemeInterpolator(context, attr, defaultInterpolator);
    }

    /** Whether the activity is gone (null, finishing or destroyed). */
    public static boolean B(Activity activity) {
        return ActivityCompatHelper.isDestroy(activity);
    }

    /** Whether an image request may be made for this context. */
    public static boolean e(Context context) {
        return ActivityCompatHelper.assertValidRequest(context);
    }

    /**
     * The picture selector's own check decides whether the MIME type string counts as audio.
     */
    public static boolean E(String mimeType) {
        return PictureMimeType.isHasAudio(mimeType);
    }

    /**
     * The video counterpart of E, using the same selector rules.
     */
    public static boolean J(String mimeType) {
        return PictureMimeType.isHasVideo(mimeType);
    }

    /**
     * The picture selector creates the camera output file; chooseMode, fileName, format and
     * outputDir are passed straight to it.
     */
    public static File n(Context context, int chooseMode, String fileName, String format, String outputDir) {
        return PictureFileUtils.createCameraFile(context, chooseMode, fileName, format, outputDir);
    }

    /**
     * false lets content draw behind the system bars, and the window's views then handle insets
     * themselves.
     */
    public static void X(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    /** CameraX's main thread executor: posts each task to the main looper. */
    public static Executor M() {
        // Each call builds a new Handler. Every execute becomes a post to the main looper, so a
        // task always runs later and never inline.
        return new android.os.Handler(android.os.Looper.getMainLooper())::post;
    }

    /** CameraX's direct executor: runs each task at once on the calling thread. */
    public static Executor p() {
        // Runnable::run executes synchronously, so the task has finished before execute returns.
        return Runnable::run;
    }
}
