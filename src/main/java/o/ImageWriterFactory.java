/*
 * Static helper that creates an ImageWriter feeding the given surface, holding at most maxImages
 * images of imageFormat.
 */
package o;

import android.media.ImageWriter;
import android.view.Surface;

final class ImageWriterFactory {

    /**
     * Static factory method to create ImageWriter.
     */
    static ImageWriter createImageWriter(Surface surface, int maxImages, int imageFormat) {
        return ImageWriter.newInstance(surface, maxImages, imageFormat);
    }
}
