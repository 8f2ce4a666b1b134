/*
 * Adapts a bitmap decoder into a BitmapDrawable decoder. handles() defers entirely to the wrapped
 * decoder, and decode() wraps its bitmap result together with the Resources given at construction.
 */
package app;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public final class BitmapToDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    private final ResourceDecoder<DataType, Bitmap> decoder;
    private final Resources resources;

    /**
     * Both arguments are required, and either one being null throws NullPointerException right
     * away.
     */
    public BitmapToDrawableDecoder(Resources resources2, ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        if (resources2 == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.resources = resources2;
        if (bitmapDecoder == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.decoder = bitmapDecoder;
    }

    @Override // app.ResourceDecoder
    public final boolean handles(DataType datatype, DecodeOptions options) throws IOException {
        return this.decoder.handles(datatype, options);
    }

    @Override // app.ResourceDecoder
    public final Resource<BitmapDrawable> decode(DataType datatype, int i, int i2, DecodeOptions options) throws IOException {
        Resource<Bitmap> bitmapResource = this.decoder.decode(datatype, i, i2, options);
        // A null from the wrapped decoder means there is no result, so it is passed on as null
        // rather than wrapped.
        if (bitmapResource == null) {
            return null;
        }
        return new BitmapDrawableResource(this.resources, bitmapResource);
    }
}
