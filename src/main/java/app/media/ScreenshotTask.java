/*
 * Renders a view into an ARGB_8888 bitmap, then either writes it to the pictures collection or
 * saves it as a cache file offered through a share chooser. It is a Runnable so it can be posted
 * to run after layout. Every failure, and a successful save, ends in a toast.
 */
package app.media;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Draws a view into a bitmap once it is laid out: kind 1 saves it to the gallery, kind 0 shares
 * it (as a cached file through the app's FileProvider).
 */
public final class ScreenshotTask implements Runnable {
    public final View view;
    public final Context context;
    public final int kind;

    public ScreenshotTask(View view, Context context, int kind) {
        this.view = view;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A view that has not been measured has zero size, and Bitmap.createBitmap rejects zero
        // dimensions, so the task stops early with the failure toast for its kind.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            AccountNavigator.showMessage(context, kind == 1 ? "保存失败" : "分享失败");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The millisecond timestamp keeps names distinct between runs; the same name serves for
        // both the gallery entry and the cache file.
        String name = "share_" + System.currentTimeMillis() + ".png";
        try {
            if (kind == 1) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // If insert returns null, opening the stream throws and the catch below shows the
                // failure toast.
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(SaveFormatHolder.format, 100, out);
                }
                AccountNavigator.showMessage(context, "已保存到相册");
            } else {
                File file = new File(context.getCacheDir(), name);
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(ShareFormatHolder.format, 100, out);
                }
                // The authority must equal the FileProvider authority declared for the app, the
                // package name plus ".fileProvider", or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png")
                        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // NEW_TASK is added because context need not be an activity.
                context.startActivity(Intent.createChooser(intent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            AccountNavigator.showMessage(context, kind == 1 ? "保存失败" : "分享失败");
        }
    }
}
