/*
 * Draws one tag as a chip: the constructor gives it wrap-content size with an 8 dp right margin
 * for spacing in a horizontal LinearLayout, centered 14 sp white text, and its own copy of the
 * chip drawable. The color setters then change the fill and stroke of that copy, so each chip can
 * be colored on its own.
 */
package com.prirero.android.cardblock.elements.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.lpl.lpleventsv2.R;
import com.prirero.android.helpers.ThemeHelper;

import common.ChipBaseView;
import common.DisplayUtils;

public class TagView extends ChipBaseView {
    public static final int TAG_LEFT_MARGIN_DP = 0;
    private static final int TAG_TOP_MARGIN_DP = 0;
    public static final int TAG_RIGHT_MARGIN_DP = 8;
    private static final int TAG_BOTTOM_MARGIN_DP = 0;
    private static final int TEXT_SIZE_SP = 14;
    private static final int SHAPE_STROKE_DP = 2;
    private ThemeHelper themeHelper = ThemeHelper.getInstance();

    public TagView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // LinearLayout params because chips are added to the horizontal LinearLayout built by the
        // tag element view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DisplayUtils.dpToPx(TAG_LEFT_MARGIN_DP), DisplayUtils.dpToPx(TAG_TOP_MARGIN_DP), DisplayUtils.dpToPx(TAG_RIGHT_MARGIN_DP),
                DisplayUtils.dpToPx(TAG_BOTTOM_MARGIN_DP));
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);
        // mutate() gives this chip a drawable state not shared with other chips, so recoloring one
        // does not recolor the rest.
        setBackground(getContext().getDrawable(R.drawable.shape_chip).mutate());
        setTextColor(Color.WHITE);
        setTextSize(TEXT_SIZE_SP);
    }

    public void setTagBackgroundColor(int tagBackgroundColor) {
        // The cast assumes shape_chip yields a GradientDrawable; any other drawable type would
        // throw a ClassCastException here.
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColor(tagBackgroundColor);
    }

    public void setTagStrokeColor(int tagStrokeColor) {
        GradientDrawable drawable = (GradientDrawable) getBackground();
        // The stroke width is 2 dp converted to pixels on each call, so stroke color and width are
        // always set together.
        drawable.setStroke(DisplayUtils.dpToPx(SHAPE_STROKE_DP), tagStrokeColor);
    }

    public void setTagTextColor(int tagTextColor) {
        setTextColor(tagTextColor);
    }
}
