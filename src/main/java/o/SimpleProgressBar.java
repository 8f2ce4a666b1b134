/*
 * Draws progress as a child view whose width is the progress fraction of this layout's width. XML
 * attributes set the background, min, max and the starting progress. A value that arrives before
 * the layout has a width is stored and applied on the next draw.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.lpl.lpleventsv2.R;
import com.prirero.android.helpers.CouchTyper;

public class SimpleProgressBar extends RelativeLayout {
    View progressView;
    private int max = 100;
    private int min = 0;

    /**
     * -1 means there is no deferred value. Any other value is waiting for the bar to get a width.
     */
    private int pendingProgress;

    public SimpleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Color.parseColor("#1E88E5");
        pendingProgress = -1;
        progressView = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(1, 1);
        progressView.setLayoutParams(layoutParams);
        progressView.setBackgroundResource(R.drawable.background_progress);
        addView(progressView);
        // A background given as a color resource reference is used first. Otherwise a raw integer
        // value is tried, and if both are missing the fixed default color is used.
        int backgroundColor = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
        if (backgroundColor != -1) {
            setBackgroundColor(getResources().getColor(backgroundColor));
        } else {
            int background = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background", -1);
            if (background != -1) {
                setBackgroundColor(background);
            } else {
                setBackgroundColor(Color.parseColor("#1E88E5"));
            }
        }
        min = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "min", 0);
        max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max", 100);
        // Defaults to min, so a missing progress attribute shows an empty bar.
        setProgress(attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "progress", min));
        setMinimumHeight(CouchTyper.toInteger(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, getResources().getDisplayMetrics())).intValue());
        final SimpleProgressBar self = this;
        // Deferred with post() so the height is read later rather than during construction.
        post(new Runnable() {
            @Override
            public final void run() {
                LayoutParams layoutParams = (LayoutParams) self.progressView.getLayoutParams();
                layoutParams.height = self.getHeight();
                self.progressView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Applies a value that was stored while the width was 0. setProgress then clears the
        // pending marker.
        if (pendingProgress != -1) {
            setProgress(pendingProgress);
        }
    }

    /**
     * Changing min or max does not resize the fill. The new range takes effect on the next
     * setProgress call.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setProgress(int progress) {
        if (getWidth() == 0) {
            this.pendingProgress = progress;
            return;
        }
        // Clamped to [min, max] before scaling. With min 0, max 100 and a 400px bar, 25 gives a
        // ratio of 0.25 and a 100px fill, while 150 clamps to 100 and fills all 400px.
        if (progress > this.max) {
            progress = this.max;
        }
        if (progress < this.min) {
            progress = this.min;
        }
        double ratio = (double) (progress - this.min) / (double) (this.max - this.min);
        int width = (int) ((double) getWidth() * ratio);
        LayoutParams layoutParams = (LayoutParams) this.progressView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = getHeight();
        this.progressView.setLayoutParams(layoutParams);
        this.pendingProgress = -1;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public void setProgressColor(int color) {
        // Expects the fill's background to be a LayerDrawable holding a GradientDrawable under the
        // shape_background id. Any other drawable fails the casts.
        LayerDrawable layerDrawable = (LayerDrawable) this.progressView.getBackground();
        ((GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.shape_background)).setColor(color);
    }
}
