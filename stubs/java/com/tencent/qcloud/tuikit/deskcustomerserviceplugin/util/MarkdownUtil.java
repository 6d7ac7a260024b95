// Stand-in for the Tencent TUIKit desk customer service plugin's Markdown helpers (the SDK is not served), the called
// members only: image links, block images, the full-screen image dialog.
package com.tencent.qcloud.tuikit.deskcustomerserviceplugin.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Locale;
import java.util.regex.Pattern;

public final class MarkdownUtil {
    private static final Pattern IMAGE = Pattern.compile("\\s*(!\\[[^\\]]*\\]\\([^\\)]+\\))\\s*");
    private static final String[] IMAGE_TYPES = {".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp"};

    private MarkdownUtil() {
    }

    /** A link whose path ends in an image file type. */
    public static boolean isImageLink(String link) {
        if (link == null) {
            return false;
        }
        String path = Uri.parse(link).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.ROOT);
        for (String type : IMAGE_TYPES) {
            if (path.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    /** Each image stands as a paragraph of its own, so it shows as a block and not inside a line of text. */
    public static String enforceBlockImage(String markdown) {
        return IMAGE.matcher(markdown).replaceAll("\n\n$1\n\n").trim();
    }

    /** The image on a black full-screen dialog; a tap closes it. */
    public static void showFullScreenImage(Context context, String link) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> c(dialog, v));
        dialog.setContentView(image);
        Glide.with(context).load(link).into(image);
        dialog.show();
    }

    /** Opens a link in the app that views it. */
    public static void b(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void c(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
