/*
 * Contract for a bitmap store keyed by width, height and config: lookup, storing, key derivation,
 * size measurement and removal of the last entry.
 */
package o;

import android.graphics.Bitmap;

interface BitmapCache {
    Bitmap get(int width, int height, Bitmap.Config config);

    String key(int width, int height, Bitmap.Config config);

    String keyOf(Bitmap bitmap);

    Bitmap removeLast();

    int sizeOf(Bitmap bitmap);

    void put(Bitmap bitmap);
}
