/*
 * Holds one app-wide, reassignable compress format for shared poster bitmaps, PNG until someone
 * changes it.
 */
package app.media;

import android.graphics.Bitmap;

/** The format a poster is shared in (ScreenshotTask kind 0). */
public final class ShareFormatHolder {
    public static Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
}
