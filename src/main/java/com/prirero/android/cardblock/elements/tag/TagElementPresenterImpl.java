/*
 * Turns a TagElementConfig into calls on a TagElementView. setup rejects a null config, then runs
 * the title, list, selectable and margin steps in that order; each step reads its own part of the
 * config and calls the view. The list step writes default colours into the config's own tag
 * objects, and the margin step fills the config's own margin when it has one, so setup changes the
 * config it is given.
 */
package com.prirero.android.cardblock.elements.tag;

import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;

import common.Logger;

/**
 * Pushes title, tags, the selectable flag and margins from the config into the view, as the
 * divider's presenter does: a missing title or tag list disables that part (with a warning), a tag
 * without text colours gets the defaults below, missing margin sides get the defaults below.
 */
public class TagElementPresenterImpl implements TagElementContract.TagPresenter {

    /**
     * Text colours for a tag whose own value is null or empty; a tag with "" gets these just as
     * one with no value does.
     */
    public static final String TAG_DEFAULT_TEXT_SELECTED_COLOR = "#FFFFFF";
    public static final String TAG_DEFAULT_TEXT_COLOR = "#808080";
    /**
     * Margin sides the config leaves null take these: a margin with only top = 4 set ends as left
     * 0, top 4, right 0, bottom 8.
     */
    public static final int TAG_MARGIN_LEFT_DP = 0;
    public static final int TAG_MARGIN_TOP_DP = 8;
    public static final int TAG_MARGIN_RIGHT_DP = 0;
    public static final int TAG_MARGIN_BOTTOM_DP = 8;

    private final TagElementContract.TagElementView tagElementView;

    public TagElementPresenterImpl(TagElementContract.TagElementView tagElementView) {
        this.tagElementView = tagElementView;
    }

    @Override
    public void setup(TagElementConfig config) {
        // A null config fails here, before any view call, so the view is never half set up.
        if (config == null) {
            throw new RuntimeException("Tag config is NULL!");
        }
        setupTitle(config);
        setupList(config);
        setupSelectable(config);
        setupMargin(config);
    }

    public void setupTitle(TagElementConfig config) {
        String title = config.getTitle();
        if (title != null && !title.isEmpty()) {
            tagElementView.enableTitle();
            tagElementView.setTitle(title);
        } else {
            tagElementView.disableTitle();
            showWarningLog("Block-Card: Tag title configuration is missing, disable it");
        }
    }

    public void setupList(TagElementConfig config) {
        List<TagElementImpl> tags = config.getTags();
        if (tags != null && !tags.isEmpty()) {
            // Each tag is changed in place, so the view gets the very list the config holds, now
            // with both text colours set; a null entry in the list throws NullPointerException
            // here.
            for (TagElementImpl tag : tags) {
                if (tag.getTextSelectedColor() == null || tag.getTextSelectedColor().isEmpty()) {
                    tag.setTextSelectedColor(TAG_DEFAULT_TEXT_SELECTED_COLOR);
                }
                if (tag.getTextDefaultColor() == null || tag.getTextDefaultColor().isEmpty()) {
                    tag.setTextDefaultColor(TAG_DEFAULT_TEXT_COLOR);
                }
            }
            tagElementView.enableList();
            tagElementView.setList(tags);
        } else {
            tagElementView.disableList();
            showWarningLog("Block-Card: Tag elements configuration is missing, disable it");
        }
    }

    public void setupSelectable(TagElementConfig config) {
        // Boolean.TRUE.equals treats a null flag like false, and unlike the title and list steps
        // this one logs nothing.
        if (Boolean.TRUE.equals(config.getSelectable())) {
            tagElementView.enableSelectable();
        } else {
            tagElementView.disableSelectable();
        }
    }

    /** Fills the missing sides of the config's own margin in place, or sets a new default margin. */
    public void setupMargin(TagElementConfig config) {
        CardElementMargin margin = config.getCardElementMargin();
        if (margin == null) {
            margin = new CardElementMargin();
        }
        if (margin.getLeftMargin() == null) {
            margin.setLeftMargin(TAG_MARGIN_LEFT_DP);
        }
        if (margin.getTopMargin() == null) {
            margin.setTopMargin(TAG_MARGIN_TOP_DP);
        }
        if (margin.getRightMargin() == null) {
            margin.setRightMargin(TAG_MARGIN_RIGHT_DP);
        }
        if (margin.getBottomMargin() == null) {
            margin.setBottomMargin(TAG_MARGIN_BOTTOM_DP);
        }
        tagElementView.setMargin(margin);
    }

    public void showWarningLog(String logMessage) {
        Logger.warn(logMessage);
    }
}
