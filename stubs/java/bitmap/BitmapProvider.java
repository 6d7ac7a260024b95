package bitmap;

import android.graphics.Bitmap;

/**
 * Stand-in for Glide's BitmapPool as its no-pool copy implements it: bitmaps handed out and
 * taken back, and the memory callbacks.
 */
public interface BitmapProvider {
    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void trimMemory(int level);

    void clearMemory();
}
