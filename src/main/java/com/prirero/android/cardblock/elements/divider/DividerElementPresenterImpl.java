/*
 * Turns a DividerElementConfig into values pushed onto the divider view: color, thickness and four
 * margins. Missing or invalid entries get fixed defaults and a warning log. setup must get a
 * non-null config and calls the three setters in turn. Each setter reads its own part of the
 * config, so their order does not matter. The view only stores these values; the presenter never
 * reads anything back from it.
 */
package com.prirero.android.cardblock.elements.divider;

import android.graphics.Color;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.helpers.ThemeHelper;

import common.Logger;

public class DividerElementPresenterImpl implements DividerElementContract.DividerPresenter {

    private DividerElementContract.DividerElementView dividerElementView;
    /**
     * Taken from the shared instance unless setThemeHelper replaces it before setup runs.
     */
    private ThemeHelper themeHelper = ThemeHelper.getInstance();

    public static final int DIVIDER_DEFAULT_THICKNESS = 1;
    public static final String DIVIDER_DEFAULT_COLOR = "#808080";
    public static final int DIVIDER_MARGIN_RIGHT_DP = 8;
    public static final int DIVIDER_MARGIN_LEFT_DP = 8;
    public static final int DIVIDER_MARGIN_TOP_DP = 8;
    public static final int DIVIDER_MARGIN_BOTTOM_DP = 8;


    public DividerElementPresenterImpl(DividerElementContract.DividerElementView dividerElementView) {
        this.dividerElementView = dividerElementView;
    }

    @Override
    public void setup(DividerElementConfig config) {
        // A null config throws before any setter runs, so the view keeps whatever values it
        // already had.
        if (config == null) {
            throw new RuntimeException("Divider config is NULL!");
        }
        setDividerColor(config);
        setDividerThickness(config);
        setDividerMargin(config);
    }

    /**
     * Takes the configured color; if it is null or empty, the default color is used
     *
     * @param config {@link DividerElementConfig}
     */
    public void setDividerColor(DividerElementConfig config) {
        String lineColor = config.getColor();
        // Both null and an empty string fall back to the gray default with a warning. Any other
        // string goes to themeHelper, which receives the same default as its second argument.
        if (lineColor == null || lineColor.isEmpty()) {
            dividerElementView.setBackgroundColor(Color.parseColor(DIVIDER_DEFAULT_COLOR));
            showWarningLog("Block-Card: Divider color configuration is missing, set default value");
        } else {
            int backgroundColor = themeHelper.parseColor(lineColor, Color.parseColor(DIVIDER_DEFAULT_COLOR));
            dividerElementView.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Takes the thickness value, if null, negative or zero value then use default value
     *
     * @param config {@link DividerElementConfig}
     */
    public void setDividerThickness(DividerElementConfig config) {
        Integer thickness = config.getThickness();
        // Null is tested first, so the comparison never unboxes null. Values such as 0 or -3 both
        // become the default of 1, with a warning.
        if (thickness == null || thickness <= 0) {
            dividerElementView.setThickness(DIVIDER_DEFAULT_THICKNESS);
            showWarningLog("Block-Card: Divider thickness configuration is missing, set default value");
        } else {
            dividerElementView.setThickness(thickness);
        }
    }

    /**
     * takes cardElementMargin from config and sets on dividerElementView, sets default margin for missing values
     *
     * @param config {@link DividerElementConfig}
     */
    public void setDividerMargin(DividerElementConfig config) {
        CardElementMargin cardElementMargin = config.getCardElementMargin();

        // Fills in only the null sides and writes into the config's own margin object, so the
        // defaults stay in the config. A left margin of 16 with the other sides null becomes 16,
        // 8, 8, 8. A margin of 0 is kept.
        if (cardElementMargin != null) {
            if (cardElementMargin.getLeftMargin() == null) {
                cardElementMargin.setLeftMargin(DIVIDER_MARGIN_LEFT_DP);
            }
            if (cardElementMargin.getTopMargin() == null) {
                cardElementMargin.setTopMargin(DIVIDER_MARGIN_TOP_DP);
            }
            if (cardElementMargin.getRightMargin() == null) {
                cardElementMargin.setRightMargin(DIVIDER_MARGIN_RIGHT_DP);
            }
            if (cardElementMargin.getBottomMargin() == null) {
                cardElementMargin.setBottomMargin(DIVIDER_MARGIN_BOTTOM_DP);
            }
        } else {
            // by default set divider's all sides lineMargin 8
            cardElementMargin = new CardElementMargin();
            cardElementMargin.setLeftMargin(DIVIDER_MARGIN_LEFT_DP);
            cardElementMargin.setTopMargin(DIVIDER_MARGIN_TOP_DP);
            cardElementMargin.setRightMargin(DIVIDER_MARGIN_RIGHT_DP);
            cardElementMargin.setBottomMargin(DIVIDER_MARGIN_BOTTOM_DP);
        }
        dividerElementView.setMargin(cardElementMargin);
    }

    /**
     * Every default substitution in this class logs through here at warning level.
     */
    public void showWarningLog(String logMessage) {
        Logger.warn(logMessage);
    }
    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }
}
