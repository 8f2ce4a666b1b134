/*
 * SeekBar that hands drawing, drawable-state changes and attribute loading to a SeekBarHelper,
 * calling the helper after each matching superclass step.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ThemedSeekBar extends SeekBar {
    private final SeekBarHelper helper;

    public ThemedSeekBar(Context context) {
        this(context, null);
    }

    public ThemedSeekBar(Context context, AttributeSet attributeSet) {
        // Default style attribute resource id.
        this(context, attributeSet, 2130969862);
    }

    public ThemedSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The theme is checked before the helper is created and reads attributes.
        ThemeChecks.checkTheme(this, getContext());
        SeekBarHelper seekBarHelper = new SeekBarHelper(this);
        this.helper = seekBarHelper;
        // Attributes are loaded with the same default style the view was built with.
        seekBarHelper.loadFromAttributes(attributeSet, defStyleAttr);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The helper draws after the superclass, so its output lies on top.
        this.helper.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        this.helper.onDrawableStateChanged();
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // Keeps the helper's drawables in step with the superclass jump.
        this.helper.jumpToCurrentState();
    }
}
