/*
 * Shows an image that fades to transparent toward its bottom edge while fadingEnabled is set.
 * initGradients builds a vertical mask over unit height, onMeasure stretches it to the measured
 * height, and draw multiplies the rendered image by it. With fadingEnabled false it draws as a
 * plain ImageView.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class FadingImageView extends ImageView {

	private int viewHeight;
	private int viewWidth;

	private Shader fadeShader;
	private Shader edgeShader;
	private Matrix gradientMatrix;
	private Paint maskPaint;
	private Paint edgePaint;

	boolean fadingEnabled;

	public FadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGradients();
	}

	public FadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGradients();
	}

	public FadingImageView(Context context) {
		super(context);
		initGradients();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (fadingEnabled) {
			// The mask rectangle uses the size from the last layout, while the gradient scale
			// below uses the height from the measure spec.
			viewHeight = getHeight();
			viewWidth = getWidth();
			float height = View.MeasureSpec.getSize(heightMeasureSpec);
			// The gradients are defined over 0..1 and stretched to the measured height
			gradientMatrix.setScale(1, height);
			fadeShader.setLocalMatrix(gradientMatrix);
			edgeShader.setLocalMatrix(gradientMatrix);
		}
	}

	@Override
	public void draw(Canvas c) {
		if (fadingEnabled) {
			Rect clipBounds = c.getClipBounds();
			// The offscreen layer keeps the DST_IN mask from cutting into whatever lies beneath
			// the view; restoreToCount then composites the faded result.
			int sc = c.saveLayer(0, 0, clipBounds.width(), clipBounds.height(), null, Canvas.ALL_SAVE_FLAG);
			super.draw(c);
			c.drawRect(0, 0, viewWidth, viewHeight,
					maskPaint);
			c.restoreToCount(sc);
		} else {
			super.draw(c);
		}
	}

	private void initGradients() {
		gradientMatrix = new Matrix();

		maskPaint = new Paint();
		// Alpha stays full to 20% of the height, is 0xE5 at 40%, then falls to zero at the bottom;
		// at height 500 that is opaque to 100px and clear at 500px.
		fadeShader = new LinearGradient(0, 0, 0, 1, new int[]{Color.BLACK, Color.BLACK, 0xE5000000, Color.TRANSPARENT}, new float[]{0, 0.2f, 0.4f, 1}, Shader.TileMode.CLAMP);
		maskPaint.setShader(fadeShader);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		edgePaint = new Paint();
		edgeShader = new LinearGradient(0, 0, 0, 1, new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.BLACK, Color.BLACK}, new float[]{0, 0.85f, 0.98f, 1}, Shader.TileMode.CLAMP);
		edgePaint.setShader(edgeShader);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}
}
