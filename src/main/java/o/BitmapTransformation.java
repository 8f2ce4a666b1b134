/*
 * Base for Glide bitmap transformations. The final transform checks the requested size and
 * resolves the original-size marker to the source bitmap's own dimensions. It then passes the
 * bitmap and Glide's shared bitmap pool to the subclass's abstract transform and wraps the
 * returned bitmap back into a resource.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

/**
 * A base class for resource transformations that can operate on {@link Bitmap}s.
 */
public abstract class BitmapTransformation implements Transformation<Bitmap> {
  @Override
  public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource,
      int outWidth, int outHeight) {
    // Sizes must be positive or the original-size marker; anything else, such as 0 or -5, is
    // rejected before any bitmap is read.
    if (!Util.isValidDimensions(outWidth, outHeight)) {
      throw new IllegalArgumentException(
          "Cannot apply transformation on width: "
              + outWidth
              + " or height: "
              + outHeight
              + " less than or equal to zero and not Target.SIZE_ORIGINAL");
    }
    BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
    Bitmap toTransform = resource.get();
    // Integer.MIN_VALUE stands for the original size
    int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
    int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;

    Bitmap transformed = transform(bitmapPool, toTransform, targetWidth, targetHeight);

    final Resource<Bitmap> result;
    // When the subclass returns the very same bitmap, the caller's resource is handed back
    // unchanged, so no second pooled wrapper is made around one bitmap.
    if (toTransform.equals(transformed)) {
      result = resource;
    } else {
      // A null from the subclass gives a null resource.
      result = transformed == null ? null : new BitmapResource(transformed, bitmapPool);
    }
    return result;
  }

  protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);
}
