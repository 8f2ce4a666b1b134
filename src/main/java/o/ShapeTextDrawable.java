package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

/**
 * A ShapeDrawable with text that is scaled to fit the view size unless a font size is set
 */
@SuppressWarnings({"SpellCheckingInspection", "unused"})
public final class ShapeTextDrawable extends ShapeDrawable {

    // shape properties
    private final float radius;
    private final int width;
    private final int height;

    // text and color
    private final String text;
    private final int fontSize;
    private final Paint textPaint;

    // border
    private final int strokeWidth;
    private final Paint borderPaint;

    // shape drawable
    private final RectShape shape;

    /**
     * Used as helper type inside the builder to create a shape
     */
    public interface ShapeBuilderShape {
        /**
         * Creates an oval shape that can be used as drawable
         *
         * @param text  text to display in the shape
         * @param color shape color
         * @return shape instance
         */
        ShapeTextDrawable build(String text, int color);

        /**
         * Starts configuring the options of the shape
         *
         * @return options builder
         */
        ShapeBuilderOptions options();
    }

    /**
     * Used as helper type inside the builder
     */
    public interface ShapeBuilderOptions {
        /**
         * Indicates the width of the shape
         *
         * @param width width of the shape
         * @return this builder
         */
        ShapeBuilderOptions width(int width);

        /**
         * Indicates the height of the shape
         *
         * @param height height of the shape
         * @return this builder
         */
        ShapeBuilderOptions height(int height);

        /**
         * Indicates the text color of the text inside the shape
         *
         * @param textColor text color of the text inside the shape
         * @return this builder
         */
        ShapeBuilderOptions textColor(int textColor);

        /**
         * Uses a fixed font size of 39 for the text inside the shape
         * instead of adjusting it to the shape size
         *
         * @return this builder
         */
        ShapeBuilderOptions fontSize();

        /**
         * Makes the text bold
         *
         * @return this builder
         */
        ShapeBuilderOptions bold();

        /**
         * Finishes the options and returns to the shape builder
         *
         * @return shape builder
         */
        ShapeBuilderShape endOptions();

    }


    /**
     * {@link Builder} to configure and create {@link ShapeTextDrawable}
     */
    @SuppressWarnings(value = {"UnusedReturnValue", "unused"})
    public static final class Builder implements
            ShapeBuilderOptions,
            ShapeBuilderShape {
        // options
        String text = "";
        int backgroundColor;
        public int textColor;
        int width;
        int height;
        int fontSize;
        boolean bold;

        // shape type
        RectShape shape;

        // fonts
        Typeface typeface;

        private Builder() {
            textColor = Color.WHITE;
            backgroundColor = Color.GRAY;
            // Width, height and font size of -1 mean "not set"; draw() then takes them from the
            // bounds.
            width = -1;
            height = -1;
            shape = new RectShape();
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
            fontSize = -1;
            bold = false;
        }

        @Override
        public final ShapeBuilderOptions width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public final ShapeBuilderOptions height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public final ShapeBuilderOptions textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public final ShapeBuilderOptions fontSize() {
            // Paint text sizes are in pixels, so this is 39 px whatever the shape size.
            this.fontSize = 39;
            return this;
        }

        @Override
        public final ShapeBuilderOptions bold() {
            this.bold = true;
            return this;
        }

        @Override
        public final ShapeBuilderOptions options() {
            return this;
        }

        @Override
        public final ShapeTextDrawable build(String text, int color) {
            // Every build replaces the RectShape default with a new OvalShape, so each built
            // drawable is an oval.
            this.shape = new OvalShape();
            this.backgroundColor = color;
            this.text = text;
            return new ShapeTextDrawable(this);
        }

        @Override
        public final ShapeBuilderShape endOptions() {
            return this;
        }
    }

    private ShapeTextDrawable(Builder builder) {
        // The shape is handed to the superclass before any field is set, so it is the one
        // ShapeDrawable fills.
        super(builder.shape);

        // shape properties
        shape = builder.shape;
        width = builder.width;
        height = builder.height;

        // text and color
        radius = 0;
        text = builder.text;
        fontSize = builder.fontSize;
        textPaint = new Paint();
        textPaint.setColor(builder.textColor);
        textPaint.setAntiAlias(true);
        // Bold is synthesised by the paint rather than by a bold typeface.
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(0);

        // border
        strokeWidth = 0;
        borderPaint = new Paint();
        // Border color is the background scaled to 90% per channel with alpha forced opaque, e.g.
        // Color.GRAY (136,136,136) becomes (122,122,122).
        borderPaint.setColor(Color.rgb((int) (Color.red(builder.backgroundColor) * 0.9f), (int) (Color.green(builder.backgroundColor) * 0.9f), (int) (Color.blue(builder.backgroundColor) * 0.9f)));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);

        // shape drawable
        getPaint().setColor(builder.backgroundColor);
    }

    @Override
    public void draw(Canvas canvas) {
        // The shape is painted first so the text lands on top of it.
        super.draw(canvas);
        Rect r = getBounds();

        // draw text
        int count = canvas.save();
        canvas.translate(r.left, r.top);
        int width = this.width < 0 ? r.width() : this.width;
        int height = this.height < 0 ? r.height() : this.height;
        // Auto font size is half the smaller side, e.g. 100x80 bounds give 40.
        int fontSize = this.fontSize < 0 ? (Math.min(width, height) / 2) : this.fontSize;
        textPaint.setTextSize(fontSize);
        // Ascent is negative and descent positive, so subtracting their mean centers the glyphs
        // vertically. For example, ascent -37 and descent 10 put the baseline 13.5 below the
        // middle.
        canvas.drawText(text, width / 2, height / 2 - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and color filter affect only the text. The shape's own paint keeps its color.
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Returns -1 when no width was set, which Drawable treats as having no intrinsic size.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /**
     * Creates the builder to be configured
     *
     * @return builder for a certain shape
     * @see ShapeBuilderShape
     */
    public static ShapeBuilderShape builder() {
        // The builder starts at the shape stage. options() and endOptions() return this same
        // instance.
        return new Builder();
    }
}
