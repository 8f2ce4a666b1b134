/*
 * Reads a progress bar's indeterminate and progress drawables from its styled attributes and
 * installs tiled copies. Bitmap drawables become rounded-rectangle shapes painted by a bitmap
 * shader that repeats horizontally. Layer drawables are rebuilt and wrapper drawables refilled
 * recursively, so every nested bitmap is tiled, and bitmaps reached with the clip flag are also
 * wrapped in a left-anchored ClipDrawable. Indeterminate animations are rebuilt frame by frame
 * with clipping on and each level at 10000, the maximum. The first bitmap met is kept in
 * tileBitmap for getTileBitmap.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

class ProgressBarDrawableHelper {
    /**
     * Order matters: loadFromAttributes reads index 0 as the indeterminate drawable and index 1 as
     * the progress drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable};

    private final ProgressBar progressBar;
    /**
     * First bitmap met by tileify; later bitmaps never replace it.
     */
    private Bitmap tileBitmap;

    ProgressBarDrawableHelper(final ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    void loadFromAttributes(final AttributeSet attributeSet, final int defStyle) {
        final Context context = progressBar.getContext();
        // Wraps the obtained TypedArray; its indexes follow ATTRS.
        final PlaybackStateCompat.read attributes = new PlaybackStateCompat.read(
                context,
                context.obtainStyledAttributes(attributeSet, ATTRS, defStyle, 0));

        final Drawable indeterminateDrawable = attributes.RemoteActionCompatParcelizer(0);
        if (indeterminateDrawable != null) {
            progressBar.setIndeterminateDrawable(wrapAnimation(indeterminateDrawable));
        }

        final Drawable progressDrawable = attributes.RemoteActionCompatParcelizer(1);
        if (progressDrawable != null) {
            // The top level gets clip false, so a plain bitmap progress drawable is tiled but not
            // clipped; only layers with progress ids are clipped.
            progressBar.setProgressDrawable(tileify(progressDrawable, false));
        }

        // Recycles the TypedArray after both reads, so it must not be read again.
        attributes.read.recycle();
    }

    /**
     * Converts a drawable to a tiled version of itself. It will recursively
     * traverse wrapped and layer drawables.
     */
    Drawable tileify(Drawable drawable, boolean clip) {
        if (drawable instanceof LayoutNodeLayoutDelegate$LookaheadPassDelegate$layoutChildren$1$4) {
            final LayoutNodeLayoutDelegate$LookaheadPassDelegate$layoutChildren$1$4 wrapper =
                    (LayoutNodeLayoutDelegate$LookaheadPassDelegate$layoutChildren$1$4) drawable;

            // The wrapper keeps its identity: its inner drawable is replaced in place and the
            // wrapper itself is returned at the end.
            final Drawable inner = wrapper.IconCompatParcelizer();
            if (inner != null) {
                wrapper.AudioAttributesCompatParcelizer(tileify(inner, clip));
            }
        } else if (drawable instanceof LayerDrawable) {
            final LayerDrawable layerDrawable = (LayerDrawable) drawable;
            final int n = layerDrawable.getNumberOfLayers();
            final Drawable[] outDrawables = new Drawable[n];

            for (int i = 0; i < n; i++) {
                // Only the progress and secondaryProgress layers are clipped; others, such as a
                // background layer, are tiled at full width.
                final int id = layerDrawable.getId(i);
                outDrawables[i] = tileify(layerDrawable.getDrawable(i),
                        (id == android.R.id.progress || id == android.R.id.secondaryProgress));
            }

            // Layer order is kept, so index i of the copy matches index i of the original.
            final LayerDrawable newLayerDrawable = new LayerDrawable(outDrawables);
            for (int i = 0; i < n; i++) {
                // Ids are copied so the progress layers can still be found by id in the new
                // drawable.
                newLayerDrawable.setId(i, layerDrawable.getId(i));
                // The per-layer gravity, size and inset methods exist only from API 23; on older
                // releases those settings are not carried over.
                if (Build.VERSION.SDK_INT >= 23) {
                    LayerCopier.copy(layerDrawable, newLayerDrawable, i);
                }
            }

            return newLayerDrawable;

        } else if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap bitmap = bitmapDrawable.getBitmap();

            // Only the first bitmap is kept, even when a layer list holds several.
            if (tileBitmap == null) {
                tileBitmap = bitmap;
            }

            final ShapeDrawable shapeDrawable = new ShapeDrawable(createTileShape());
            final Drawable result = shapeDrawable;

            // REPEAT tiles the bitmap across the width, while CLAMP stretches the edge pixels if
            // the shape is taller than the bitmap.
            final BitmapShader bitmapShader =
                    new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            // Carries over any color filter, so a tinted bitmap keeps its tint on the new shape.
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());

            // Clipped horizontally from the left, so a level of 5000 of the 10000 maximum shows
            // the left half.
            return (clip) ? new ClipDrawable(result, Gravity.LEFT,
                    ClipDrawable.HORIZONTAL) : result;
        }

        // Other drawable types are returned unchanged, as are wrappers after their inner drawable
        // is replaced.
        return drawable;
    }

    /**
     * Non-animation drawables are returned unchanged; an animation is rebuilt as a new
     * AnimationDrawable with the same one-shot flag and frame durations.
     */
    private Drawable wrapAnimation(final Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable animation = (AnimationDrawable) drawable;
            final int n = animation.getNumberOfFrames();
            final AnimationDrawable transition = new AnimationDrawable();
            transition.setOneShot(animation.isOneShot());

            for (int i = 0; i < n; i++) {
                final Drawable frame = tileify(animation.getFrame(i), true);
                // Each frame is a clipped drawable, so level 10000 makes it draw at full width.
                frame.setLevel(10000);
                transition.addFrame(frame, animation.getDuration(i));
            }

            transition.setLevel(10000);
            return transition;
        } else {
            return drawable;
        }
    }

    private Shape createTileShape() {
        // Four corners, each with an x and a y radius, all 5; the null inset and inner radii give
        // a solid rounded rectangle.
        final float[] outerR = new float[]{5, 5, 5, 5, 5, 5, 5, 5};
        return new RoundRectShape(outerR, null, null);
    }

    Bitmap getTileBitmap() {
        return this.tileBitmap;
    }

    static class LayerCopier {
        /**
         * Copies gravity, explicit width and height, and the six insets of one layer; callers must
         * first check for API 23, where these LayerDrawable methods appear.
         */
        public static void copy(
                final LayerDrawable originLayerDrawable,
                final LayerDrawable newLayerDrawable,
                final int index) {

            newLayerDrawable.setLayerGravity(
                    index,
                    originLayerDrawable.getLayerGravity(index));

            newLayerDrawable.setLayerWidth(
                    index,
                    originLayerDrawable.getLayerWidth(index));

            newLayerDrawable.setLayerHeight(
                    index,
                    originLayerDrawable.getLayerHeight(index));

            newLayerDrawable.setLayerInsetLeft(
                    index,
                    originLayerDrawable.getLayerInsetLeft(index));

            newLayerDrawable.setLayerInsetRight(
                    index,
                    originLayerDrawable.getLayerInsetRight(index));

            newLayerDrawable.setLayerInsetTop(
                    index,
                    originLayerDrawable.getLayerInsetTop(index));

            newLayerDrawable.setLayerInsetBottom(
                    index,
                    originLayerDrawable.getLayerInsetBottom(index));

            newLayerDrawable.setLayerInsetStart(
                    index,
                    originLayerDrawable.getLayerInsetStart(index));

            newLayerDrawable.setLayerInsetEnd(
                    index,
                    originLayerDrawable.getLayerInsetEnd(index));
        }
    }

}
