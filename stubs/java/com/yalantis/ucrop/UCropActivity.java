package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen (com.yalantis.ucrop is not served): no crop UI; it crops the
 * input image at once, centred, to the asked aspect ratio, scales it down to the asked maximum
 * size, writes it to the output uri in the asked format and quality, and answers with the
 * extras uCrop gives (output uri, size, offset, aspect ratio), or RESULT_ERROR with the error.
 */
public class UCropActivity extends Activity {
    public static final int RESULT_ERROR = 96;
    private static final String EXTRA_PREFIX = "com.yalantis.ucrop";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri input = in.getParcelableExtra(EXTRA_PREFIX + ".InputUri");
        Uri output = in.getParcelableExtra(EXTRA_PREFIX + ".OutputUri");
        try (InputStream stream = "file".equals(input.getScheme())
                ? new FileInputStream(input.getPath()) : getContentResolver().openInputStream(input)) {
            // BitmapFactory ignores EXIF orientation, so this stub crops a rotated photo as it is
            // stored, while uCrop turns the image by its EXIF rotation before cropping.
            Bitmap source = BitmapFactory.decodeStream(stream);
            if (source == null) {
                throw new IllegalArgumentException("cannot decode " + input);
            }
            float ratioX = in.getFloatExtra(EXTRA_PREFIX + ".AspectRatioX", 0);
            float ratioY = in.getFloatExtra(EXTRA_PREFIX + ".AspectRatioY", 0);
            int width = source.getWidth();
            int height = source.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                if (width * ratioY > height * ratioX) {
                    width = Math.round(height * ratioX / ratioY);
                } else {
                    height = Math.round(width * ratioY / ratioX);
                }
            }
            int offsetX = (source.getWidth() - width) / 2;
            int offsetY = (source.getHeight() - height) / 2;
            Bitmap cropped = Bitmap.createBitmap(source, offsetX, offsetY, width, height);
            int maxX = in.getIntExtra(EXTRA_PREFIX + ".MaxSizeX", 0);
            int maxY = in.getIntExtra(EXTRA_PREFIX + ".MaxSizeY", 0);
            float scale = 1f;
            if (maxX > 0 && maxY > 0) {
                scale = Math.min(1f, Math.min((float) maxX / width, (float) maxY / height));
            }
            if (scale < 1f) {
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                        Math.max(1, Math.round(height * scale)), true);
            }
            String format = in.getStringExtra(EXTRA_PREFIX + ".CompressionFormatName");
            int quality = in.getIntExtra(EXTRA_PREFIX + ".CompressionQuality", 90);
            try (OutputStream out = "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                        quality, out);
            }
            Intent result = new Intent()
                    .putExtra(EXTRA_PREFIX + ".OutputUri", output)
                    .putExtra(EXTRA_PREFIX + ".CropAspectRatio", (float) width / height)
                    .putExtra(EXTRA_PREFIX + ".ImageWidth", cropped.getWidth())
                    .putExtra(EXTRA_PREFIX + ".ImageHeight", cropped.getHeight())
                    .putExtra(EXTRA_PREFIX + ".OffsetX", offsetX)
                    .putExtra(EXTRA_PREFIX + ".OffsetY", offsetY);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_PREFIX + ".Error", e));
        }
        finish();
    }
}
