/*
 * Draws a white, thick square frame where only the corners are stroked, sized from the canvas
 * height. The dash pattern is built on the first draw and kept. The Handler lets any message turn
 * the paint white again and trigger a redraw.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import app.DeviceUtils;

public class FocusFrameView extends View {
    private boolean dashEffectApplied;
    public Paint paint;
    /**
     * Side length set by this instance's first draw.
     */
    private int squareSize;
    public Handler handler;

    public FocusFrameView(Context context) {
        super(context);
        init();
    }

    public FocusFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FocusFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is converted from 5 dp so the frame keeps the same thickness across
        // screen densities.
        paint.setStrokeWidth(DeviceUtils.dpToPx(5.0f));
        paint.setColor(Color.WHITE);
        // The no-argument Handler binds to the looper of the thread running the constructor, so
        // construct this view on the main thread.
        handler = new Handler() {
            @Override
            public final void handleMessage(Message message) {
                // The paint is public and may be recoloured or cleared from outside, so it is
                // reset to white before each redraw.
                if (paint != null) {
                    paint.setColor(Color.WHITE);
                }

                FocusFrameView.this.invalidate();
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // The flag means the dash effect is built once from the first canvas height, and later
        // draws reuse it.
        if (!dashEffectApplied) {
            // The square's side is the canvas height, so a wider canvas still gets a
            // height-by-height square.
            squareSize = canvas.getHeight();
            // Dashes leave a gap in the middle of each side, so only the corners are drawn
            paint.setPathEffect(new DashPathEffect(new float[]{
                    (float) (squareSize / 4),
                    (float) (squareSize - (squareSize / 4) * 2),
                    (float) ((squareSize / 4) * 2),
                    (float) (squareSize - (squareSize / 4) * 2),
                    (float) ((squareSize / 4) * 2),
                    (float) (squareSize - (squareSize / 4) * 2),
                    (float) ((squareSize / 4) * 2),
                    (float) (squareSize - (squareSize / 4) * 2)}, 0.0f));
            dashEffectApplied = true;
        }
        canvas.drawRect(0.0f, 0.0f, (float) this.squareSize, (float) this.squareSize, paint);
    }
}
