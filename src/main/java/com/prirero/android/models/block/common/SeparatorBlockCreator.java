/*
 * Draws a divider whose colour and margins are driven by block directives. When contrast mode has
 * an appearance, the colour comes from Background2; otherwise the "color" directive is parsed.
 * Both paths fall back to separator_gray. The four margin keys default to 0.
 */
package com.prirero.android.models.block.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.lpl.lpleventsv2.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

import o.ServiceLocator;

public class SeparatorBlockCreator extends NewBlockCreator<BlockContent, SeparatorBlockCreator.SeparatorBlockViewHolder> {

    private final static String THEME_COLOR = "color";
    private final static String THEME_MARGIN_TOP = "margin_top";
    private final static String THEME_MARGIN_BOTTOM = "margin_bottom";
    private final static String THEME_MARGIN_LEFT = "margin_left";
    private final static String THEME_MARGIN_RIGHT = "margin_right";

    SeparatorBlockCreator() {}

    @Override
    public SeparatorBlockCreator themeBlockView() {
        ContrastModeHelper contrastModeHelper = ServiceLocator.contrastModeHelper();
        JsonNode themeDirectives = getBlockDirectives();

        // separator_gray is the fallback for both colour sources.
        int defaultColor = viewHolder.separator.getResources().getColor(R.color.separator_gray);
        int color = contrastModeHelper.hasAppearance() ? contrastModeHelper.colorFor(ContrastModeColor.Background2, defaultColor) :
                ThemeHelper.getInstance().parseColor(themeDirectives.path(THEME_COLOR).asText(), defaultColor);
        viewHolder.separator.setBackgroundColor(color);
        // The cast requires the separator's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.separator.getLayoutParams();
        // path returns a missing node for an absent key, so asInt(0) yields 0. Values are used as
        // raw pixels, and every margin is overwritten on each theming pass.
        layoutParams.topMargin = themeDirectives.path(THEME_MARGIN_TOP).asInt(0);
        layoutParams.bottomMargin = themeDirectives.path(THEME_MARGIN_BOTTOM).asInt(0);
        layoutParams.leftMargin = themeDirectives.path(THEME_MARGIN_LEFT).asInt(0);
        layoutParams.rightMargin = themeDirectives.path(THEME_MARGIN_RIGHT).asInt(0);
        // The params are set back so the view relayouts with the new margins.
        viewHolder.separator.setLayoutParams(layoutParams);

        return this;
    }

    /**
     * This override only delegates to the superclass, with the return type widened to
     * BlockCreator.
     */
    @Override
    public BlockCreator setupBlockView() {
        return super.setupBlockView();
    }

    public static class SeparatorBlockViewHolder extends NewBlockCreator.BlockViewHolder {

        /**
         * The divider view is looked up by id when the holder is constructed.
         */
        private final View separator;

        public SeparatorBlockViewHolder(ViewGroup parent) {
            super(parent);
            separator = parent.findViewById(R.id.vSeparator);
        }
    }
}
