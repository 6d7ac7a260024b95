/*
 * Static helpers that the screens call directly; no instance is ever created. Every navigation
 * method builds an explicit intent by class name and funnels into openLogin, pageIntent or
 * openAppSettings, adding FLAG_ACTIVITY_NEW_TASK when the context is not an activity. The many
 * alias methods only forward to these. The two engine fields feed the image picker, and
 * requestPermissions keeps the dialog it shows in the static dialog field after reading the
 * first-request and invite flags.
 */
package app.media;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import app.dialog.AlertDialog;
import app.dialog.AlertDialogBuilder;

/**
 * Shared helpers of the screens: opening login, web pages and the system settings, the
 * explanation shown before the camera / album permission request, toasts, clipboard, files and
 * images as base64.
 */
public final class AccountNavigator {
    /**
     * Target screens are named by string and resolved by setClassName, so a renamed activity fails
     * only when startActivity runs.
     */
    private static final String LOGIN_ACTIVITY = "com.quadanix.activity.login.AILoginActivity";
    private static final String WEB_ACTIVITY = "com.quadanix.activity.AICordovaActivity";

    /** The image pickers' image loader (Glide). */
    public static final ImageEngine INSTANCE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // Decodes the image no larger than maxWidth x maxHeight instead of at the view's size.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            // Album covers and grid cells are decoded at a fixed 180 or 200 pixel square and
            // center-cropped to fill it.
            Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            // pauseRequests and resumeRequests act on the Glide request manager of the given
            // context, so the picker can stop and restart loading.
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    };

    /** The image pickers' uri-to-file step: copies the picked file into the app's sandbox. */
    public static final UriToFileTransformEngine FILE_ENGINE = (context, srcPath, mimeType, callback) -> {
        // Without a callback nothing is copied; otherwise the callback gets the source path and
        // the result of copyPathToSandbox.
        if (callback != null) {
            callback.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mimeType));
        }
    };
    /**
     * An alias holding the same instance as FILE_ENGINE.
     */
    public static final UriToFileTransformEngine defaultFileEngine = FILE_ENGINE;

    /** The permission explanation dialog on screen (PermissionConfirmClickListener closes it). */
    public static Dialog dialog;

    /**
     * Static-only; no instances.
     */
    private AccountNavigator() {
    }

    // Login

    /** Opens login; from is its login_start_from ("from_main" reopens the main screen after). */
    public static void openLogin(Context context, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("login_start_from", from);
        // With CLEAR_TOP, a login already in the task has the screens above it finished, instead
        // of a second login being stacked on top.
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        intent.putExtra("key_bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * navigate, navigateToLogin and toLogin all forward to openLogin; the one-argument form passes
     * an empty from.
     */
    public static void navigate(Context context, String from) {
        openLogin(context, from);
    }

    public static void navigateToLogin(Context context) {
        openLogin(context, "");
    }

    public static void navigateToLogin(Context context, String from) {
        openLogin(context, from);
    }

    public static void toLogin(Context context, String from) {
        openLogin(context, from);
    }

    /** After logout the Mine tab sends the user to login. */
    public static void handleLogout(Fragment fragment) {
        // A detached fragment has no activity, and then nothing happens.
        if (fragment.getActivity() != null) {
            openLogin(fragment.getActivity(), "");
        }
    }

    // Web pages (AICordovaActivity loads key_dest)

    private static Intent pageIntent(Context context, String url, String extraJson) {
        Bundle bundle = new Bundle();
        // key_dest holds the url as combined with extraJson by AppUtils.appendQueryParams. As in
        // openLogin, the extras go inside a bundle stored under key_bundle.
        bundle.putString("key_dest", AppUtils.appendQueryParams(extraJson, url));
        Intent intent = new Intent().setClassName(context, WEB_ACTIVITY);
        intent.putExtra("key_bundle", bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void openPage(Context context, String url, String extraJson) {
        // A null context is ignored; the Fragment overloads instead do nothing when getContext is
        // null.
        if (context != null) {
            context.startActivity(pageIntent(context, url, extraJson));
        }
    }

    public static void openPage(Fragment fragment, String url, String extraJson) {
        openPageFromFragment(fragment, url, extraJson);
    }

    /** For result 100010: the home, chat and mine tabs fetch the user again when a page returns. */
    public static void openPageFromFragment(Fragment fragment, String url, String extraJson) {
        if (fragment.getContext() != null) {
            // The page is started from the fragment, so its result arrives in the fragment's
            // onActivityResult.
            fragment.startActivityForResult(pageIntent(fragment.getContext(), url, extraJson), 100010);
        }
    }

    /**
     * openUrl, openUrlFromActivity and openAgreement only forward, so every page goes through
     * pageIntent.
     */
    public static void openUrl(Context context, String url, String extraJson) {
        openPage(context, url, extraJson);
    }

    public static void openUrl(Fragment fragment, String url, String extraJson) {
        openPageFromFragment(fragment, url, extraJson);
    }

    public static void openUrlFromActivity(Context context, String url, String extraJson) {
        openPage(context, url, extraJson);
    }

    public static void openAgreement(Context context, String url, String extraJson) {
        openPage(context, url, extraJson);
    }

    /** From a screen, for result 100010: the screen fetches the user again when the VIP page returns. */
    public static void openVipPage(Context context, String url, String extraJson) {
        // Only an Activity can start for a result; any other context falls back to a plain start
        // and gets no 100010 result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(pageIntent(context, url, extraJson), 100010);
        } else {
            openPage(context, url, extraJson);
        }
    }

    // System settings

    public static void openAppSettings(Context context) {
        // Opens this app's details page in the system settings, using a package: uri built from
        // the app's own package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * openSettings, openPermissionSettings and open are aliases of openAppSettings.
     */
    public static void openSettings(Context context) {
        openAppSettings(context);
    }

    public static void openPermissionSettings(Context context) {
        openAppSettings(context);
    }

    public static void open(Activity activity) {
        openAppSettings(activity);
    }

    // Permissions

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasGalleryPermission(Context context) {
        // From API 33, reading images is granted through READ_MEDIA_IMAGES; older versions check
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Before the first camera / album request (and when the invite flag is "1") an explanation
     * is shown; its confirm button stores the first-request flag and runs next. Returns true
     * when the explanation is shown, so the caller waits for it.
     */
    public static boolean requestPermissions(Context context, boolean camera, View.OnClickListener next) {
        // CameraPermissionDialogClickListener and PermissionDialogClickListener write these same
        // keys, so the spellings must match exactly.
        String flagKey = camera ? "KEY_DATA_PERRMISSION_CAMERA_ISFIRST_REQ" : "KEY_DATA_PERRMISSION_ALUM_ISFIRST_REQ";
        String firstRequestFlag = MMKV.defaultMMKV().decodeString(flagKey, "");
        // Returns false when the flag is already "1", or when the invite flag is anything other
        // than "1" (case ignored). Example: a flag of "" with an invite flag of "1" shows the
        // dialog and returns true.
        if ("1".equalsIgnoreCase(firstRequestFlag) || !"1".equalsIgnoreCase(AppSettingsStore.getInviteFlag())) {
            return false;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.title = "";
        builder.message = camera
                ? "需要访问你的相机/存储权限，用于拍摄和保存图片"
                : "需要访问你的相册/存储权限，用于读取和保存图片";
        builder.cancelText = "取消";
        builder.confirmText = "授权";
        builder.confirmListener = new PermissionConfirmClickListener(camera, next);
        AlertDialog shown = builder.build();
        // The static field keeps only the latest dialog; a second call replaces the reference to
        // the first.
        dialog = shown;
        shown.show();
        return true;
    }

    public static boolean requestPermissionsIfNeeded(Context context, boolean camera, View.OnClickListener next) {
        return requestPermissions(context, camera, next);
    }

    public static boolean checkLogin(Context context, boolean camera, View.OnClickListener next) {
        return requestPermissions(context, camera, next);
    }

    /** False for an empty result (an interrupted request). */
    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        // A single entry that is not granted is enough for false; for example, {GRANTED, DENIED}
        // gives false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean allGranted(int[] grantResults) {
        return isAllGranted(grantResults);
    }

    // Messages and clipboard

    public static void showToast(Context context, String message) {
        // A null context or an empty message shows nothing.
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Replaces the current clip with a plain-text clip labelled "text".
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void copyText(Context context, CharSequence text) {
        copyToClipboard(context, text);
    }

    // Files

    /** The folder files/parent/child of the app, created when missing. */
    public static File getUserDir(Context context, String parent, String child) {
        // mkdirs also creates the parent folder, and the directory File is returned either way.
        File dir = new File(new File(context.getFilesDir(), parent), child);
        dir.mkdirs();
        return dir;
    }

    public static File getDir(Context context, String parent, String child) {
        return getUserDir(context, parent, child);
    }

    public static boolean fileExists(String path) {
        // An empty path gives false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** SHA-256 of the file's bytes as hex, "" when it can't be read. */
    public static String getFileHash(String path) {
        // try-with-resources closes the stream even when hashing fails; any exception, such as a
        // missing file, gives "".
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            // Reads in 8 KB chunks until read returns -1 at the end of the file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, so the 32-byte digest gives 64
                // characters; for example, 0x0a gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // Images

    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Always writes JPEG at the given quality (0 to 100), encoded with NO_WRAP so the string
        // has no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Decodes the file scaled down to fit width x height, as JPEG base64. */
    public static String compressToBase64(int width, int height, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the power-of-two sample while halving once more would still reach the target in
        // either dimension. Example: 4000x3000 aimed at 1000x750 goes 1, 2, 4, then stops because
        // 4000/8 = 500 and 3000/8 = 375 are both smaller, giving 1000x750. A width or height of 0
        // or less keeps the sample at 1.
        while (width > 0 && height > 0
                && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // A file that cannot be decoded gives a null bitmap, which bitmapToBase64 turns into "".
        return bitmapToBase64(BitmapFactory.decodeFile(path, options), 90);
    }

    /** Stores a base64 JPEG in the pictures collection. */
    public static void saveBase64ToGallery(Context context, String base64) {
        if (TextUtils.isEmpty(base64)) {
            return;
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        ContentValues values = new ContentValues();
        // Only the display name and the MIME type are set.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // When insert returns a null uri, the write is skipped without any message.
            if (uri != null) {
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    out.write(bytes);
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the caller gets no signal.
            e.printStackTrace();
        }
    }
}
