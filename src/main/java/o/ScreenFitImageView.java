/*
 * Scales and centres its drawable so that it covers the whole display, cropping against the screen
 * size rather than the view's own bounds. Fitting runs on setFrame and setImageDrawable until it
 * succeeds once, after which alreadyRendered blocks further recalculation.
 * setAlreadyRendered(false) forces a refit on the next frame or drawable change.
 */
package o;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

public class ScreenFitImageView extends AppCompatImageView {
    private boolean alreadyRendered;

    public ScreenFitImageView(Context context) {
        this(context, null);
    }

    public ScreenFitImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ScreenFitImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.alreadyRendered = false;
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Fitting happens before super.setFrame and uses only the drawable and the display size,
        // not the new frame.
        if (!this.alreadyRendered) {
            fitToScreen();
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (!this.alreadyRendered) {
            fitToScreen();
        }
    }

    public void setAlreadyRendered(boolean alreadyRendered) {
        this.alreadyRendered = alreadyRendered;
    }

    private void fitToScreen() {
        Drawable drawable = getDrawable();
        // Without a drawable nothing is done and the flag stays false, so a later call retries.
        if (drawable != null) {
            Matrix matrix = new Matrix();
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            Display defaultDisplay = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            int x = point.x;
            int y = point.y;
            float screenWidth = (float) x;
            float screenHeight = (float) y;
            // The larger ratio makes the image fill both dimensions, and the overflow is cropped.
            // For example, a 1080x1920 screen and a 540x540 image give ratios 3.56 and 2.0, so the
            // scale is 3.56 and the image becomes 1920x1920, overflowing the width.
            float max = Math.max(screenHeight / ((float) intrinsicHeight), screenWidth / ((float) intrinsicWidth));
            // The image centre is moved to the origin, scaled about it, then moved to the screen
            // centre. This order keeps the scaled image centred.
            matrix.setTranslate(-intrinsicWidth / 2.0f, -intrinsicHeight / 2.0f);
            matrix.postScale(max, max, 0.0f, 0.0f);
            matrix.postTranslate(screenWidth / 2.0f, screenHeight / 2.0f);
            setImageMatrix(matrix);
            this.alreadyRendered = true;
        }
    }
}
