/*
 * One mutable static format, PNG by default, read at each save.
 */
package app.media;

import android.graphics.Bitmap;

/** The format a poster is saved to the gallery in (ScreenshotTask kind 1). */
public final class SaveFormatHolder {
    public static Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
}
