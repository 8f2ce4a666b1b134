/*
 * Sizes the view to the largest box that fits the measure-spec bounds while keeping the drawable's
 * intrinsic aspect ratio. Without a drawable it measures like a plain ImageView.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectFitImageView extends ImageView {
    public AspectFitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = this.getDrawable();

        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            double width = MeasureSpec.getSize(widthMeasureSpec);
            double height = MeasureSpec.getSize(heightMeasureSpec);

            double imageWidth = MeasureSpec.getSize(d.getIntrinsicWidth());
            double imageHeight = MeasureSpec.getSize(d.getIntrinsicHeight());

            double ratioWidth = imageWidth / width;
            // When the height is unspecified its ratio is 0, so the else branch runs and the image
            // is fitted to the width alone.
            double ratioHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? 0 : imageHeight / height;

            // The larger ratio marks the limiting side. A 200x200 image in 400x300 gives 0.5
            // against 0.67, so height limits it and the result is 300x300.
            if (ratioWidth < ratioHeight) {
                imageWidth = (float) height / (float) imageHeight * imageWidth;
                imageHeight = height;
            } else {
                imageHeight = (float) width / (float) imageWidth * imageHeight;
                imageWidth = width;
            }

            setMeasuredDimension(
                    (int) Math.round(imageWidth),
                    (int) Math.round(imageHeight));
        }
    }
}
