/*
 * Makes a blurred, shrunken snapshot of a view: the view is drawn into a bitmap a tenth under a
 * third its size, then run through RenderScript's intrinsic blur and written back into that same
 * bitmap. The renderScript field is read by every call to blur and is never created here, so it
 * has to be set first. A static instance field can hold one shared blurer.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public final class ViewBlurer {
    public RenderScript renderScript;

    // Draws the view at 30% scale and blurs the result with RenderScript.
    public final Bitmap blur(View v) throws IllegalArgumentException {
        try {
            if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                throw new IllegalArgumentException("View's width or height is 0");
            }

            float scaleFactor = 0.3f;
            // The casts truncate, so a 200x100 view gives a 60x30 bitmap.
            Bitmap bitmap = Bitmap.createBitmap((int) (v.getWidth() * scaleFactor),
                    (int) (v.getHeight() * scaleFactor), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Matrix matrix = new Matrix();
            // Scaling the canvas by the same factor fits the whole view into the smaller bitmap
            // instead of drawing only its top-left corner.
            matrix.preScale(scaleFactor, scaleFactor);
            canvas.setMatrix(matrix);
            v.draw(canvas);
            RenderScript rs = this.renderScript;

            if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                throw new IllegalArgumentException(
                        "width and height must be > 0");
            }

            Allocation input = Allocation.createFromBitmap(rs, bitmap);
            // The output allocation takes the input's type, so the blurred pixels match the
            // bitmap's size and format when copied back.
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // 25 is the largest radius ScriptIntrinsicBlur accepts.
            script.setRadius(25);
            script.setInput(input);
            script.forEach(output);
            output.copyTo(bitmap);
            // The native allocations and script are freed on each call; only the bitmap outlives
            // it.
            input.destroy();
            output.destroy();
            script.destroy();
            return bitmap;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    public static ViewBlurer instance;
}
