/*
 * Stamp annotation whose appearance comes from either a named stamp type or an image resource. The
 * page-based constructors store the bounding box and the stamp name in properties, and the image
 * variants use the "#Image" name and attach an a0 resource holding the bitmap or its compressed
 * bytes. Reads and changes of the resource are synchronized on the annotation. copy rebuilds a new
 * instance from the properties before carrying over the generator or the bitmap.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.appearance.AppearanceStreamGenerator;
import com.pspdfkit.annotations.stamps.StampType;
import com.pspdfkit.internal.a0;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.y1;
import com.pspdfkit.utils.Size;

public class StampAnnotation extends BaseAnnotation implements ContentSized {
    static final StampType CUSTOM_STAMP_TYPE = new StampType("#CustomAp");
    /**
     * This name is written under property 4000 by the page-based image constructors and by copy
     * whenever they attach a bitmap resource.
     */
    private static StampType IMAGE_STAMP_TYPE = new StampType("#Image");

    /**
     * Image stamp built from already-compressed bitmap bytes; both arguments are passed to ik.a
     * with their labels before any property is set.
     */
    public StampAnnotation(int pageIndex, RectF boundingBox, byte[] compressedBitmap) {
        super(pageIndex);
        ik.a(boundingBox, "rect");
        ik.a(compressedBitmap, "compressedBitmap");
        properties.a(9, boundingBox);
        properties.a(4000, IMAGE_STAMP_TYPE.write());
        internal.setAnnotationResource(new a0(this, compressedBitmap));
    }

    /**
     * Named stamp: setStampType writes the type's name, and a null type leaves property 4000 null.
     */
    public StampAnnotation(int pageIndex, RectF boundingBox, StampType stampType) {
        super(pageIndex);
        ik.a(boundingBox, "rect");
        properties.a(9, boundingBox);
        setStampType(stampType);
    }

    /**
     * Wraps an existing q1 source; a non-null stampName attaches an a0 resource built from that
     * name, and null attaches nothing.
     */
    public StampAnnotation(q1 documentSource, boolean addToInternalDocument, String stampName) {
        super(documentSource, addToInternalDocument);
        if (stampName != null) {
            internal.setAnnotationResource(new a0(this, stampName));
        }
    }

    /**
     * Same as above but with a Bitmap; property 4000 is not written by this constructor.
     */
    public StampAnnotation(q1 documentSource, boolean addToInternalDocument, Bitmap image) {
        super(documentSource, addToInternalDocument);
        if (image != null) {
            internal.setAnnotationResource(new a0(this, image));
        }
    }

    public StampAnnotation(int pageIndex, RectF boundingBox, Bitmap image) {
        super(pageIndex);
        ik.a(boundingBox, "rect");
        ik.a(image, "bitmap");
        properties.a(9, boundingBox);
        properties.a(4000, IMAGE_STAMP_TYPE.write());
        internal.setAnnotationResource(new a0(this, image));
    }

    @Override
    public final void onBoundingBoxChanged(RectF oldBoundingBox, RectF boundingBox) {
    }

    @Override
    public final Size getMinimumSize() {
        // With no content size, the base class minimum is used instead.
        RectF bbox = internal.getContentSize(null);
        if (bbox == null) {
            return super.getMinimumSize();
        }
        // sort() swaps edges so that left is at most right and top is at most bottom, keeping
        // width and height non-negative; a box like the one setSize builds, (0, 50, 100, 0),
        // becomes (0, 0, 100, 50) and gives a 20 x 10 minimum.
        bbox.sort();
        // A fifth of the content size in each dimension.
        return new Size(bbox.width() * 0.2f, bbox.height() * 0.2f);
    }

    /**
     * True only when the current resource is an a0 whose o() returns true; a missing resource or
     * one of another type gives false.
     */
    public final boolean hasBitmapResource() {
        boolean z = false;
        synchronized (this) {
            y1 resource = internal.getAnnotationResource();
            a0 imageResource = resource instanceof a0 ? (a0) resource : null;
            if (imageResource != null && imageResource.o()) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Returns j() from an a0 resource, or null when the resource is missing or of another type.
     */
    public final Bitmap getBitmap() {
        Bitmap bitmap = null;
        synchronized (this) {
            y1 resource = internal.getAnnotationResource();
            a0 imageResource = resource instanceof a0 ? (a0) resource : null;
            if (imageResource != null) {
                bitmap = imageResource.j();
            }
        }
        return bitmap;
    }

    private void setStampType(StampType stampType) {
        String stampName = null;
        synchronized (this) {
            if (stampType != null) {
                // A non-null type drops any attached resource, so no image stays alongside the
                // name; null leaves the resource in place.
                internal.setAnnotationResource(null);
            }
            if (stampType != null) {
                stampName = stampType.write();
            }
            // Runs even for a null type, which clears the stored name.
            properties.a(4000, stampName);
        }
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.STAMP;
    }

    public final void setSize(Size contentSize) {
        ik.a(contentSize, "contentSize");
        // Rotation is reset before the new content box is stored.
        internal.setRotation(0);
        // Math.abs makes negative sizes positive, and the box runs from top |h| down to bottom 0;
        // for example, a Size of -40 by 30 gives left 0, top 30, right 40, bottom 0.
        RectF bbox = new RectF(0.0f, Math.abs(contentSize.height), Math.abs(contentSize.width), 0.0f);
        internal.setContentSize(bbox, false);
        internal.adjustBoundsForRotation(1.0f);
    }

    // Copies either the appearance stream generator or, failing that, the bitmap resource.
    @Override
    final BaseAnnotation copy() {
        StampAnnotation copy;
        synchronized (this) {
            // The null Bitmap makes that constructor attach no resource, so the copy starts from
            // this annotation's properties alone.
            copy = new StampAnnotation(internal.getProperties(), true, (Bitmap) null);
            copy.internal.prepareForCopy();
            AppearanceStreamGenerator streamGenerator = this.appearanceStreamGenerator;
            if (streamGenerator != null) {
                copy.setAppearanceStreamGenerator(streamGenerator);
            } else {
                y1 originalResource = internal.getAnnotationResource();
                a0 originalBitmapResource = originalResource instanceof a0 ? (a0) originalResource : null;
                if (originalBitmapResource != null) {
                    Bitmap bitmap = originalBitmapResource.j();
                    if (bitmap != null) {
                        // Takes the copy's own lock, the same one its resource methods use, while
                        // still nested inside this instance's lock.
                        synchronized (copy) {
                            ik.a(bitmap, "bitmap");
                            y1 currentResource = copy.internal.getAnnotationResource();
                            a0 currentBitmapResource = currentResource instanceof a0 ? (a0) currentResource : null;
                            // When the copy holds no a0 yet, the entries under 6002 and 6001 and
                            // the stamp name are cleared before the bitmap is attached.
                            if (currentBitmapResource == null) {
                                copy.properties.a(6002, (String) null);
                                copy.setStampType((StampType) null);
                                copy.properties.a(6001, (String) null);
                            }
                            copy.internal.setAnnotationResource(new a0(copy, bitmap));
                            // Must come after setStampType(null), which wrote null here; this
                            // restores the "#Image" name for the copied bitmap.
                            copy.properties.a(4000, IMAGE_STAMP_TYPE.write());
                        }
                    }
                }
            }
        }
        return copy;
    }
}
