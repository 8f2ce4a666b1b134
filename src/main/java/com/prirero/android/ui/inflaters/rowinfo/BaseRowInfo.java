/*
 * Holds the common display fields of a list row on top of the raw data kept by RowInfo: texts, a
 * badge, image references with a scale mode, a background and swipe actions.
 */
package com.prirero.android.ui.inflaters.rowinfo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.SwipeAction;
import com.prirero.android.utils.image.ScaleMode;

import java.util.List;

public class BaseRowInfo extends RowInfo {
    private static final long serialVersionUID = -104890284496448811L;

    public String title;
    public String subtitle;
    public String badge;
    /** Whether the row's group is open in an expandable list (master session rows). */
    public boolean expanded;

    public String img;
    public String placeHolder;
    public ScaleMode imageScaleMode;
    public String backgroundImage;

    /**
     * Jackson maps this field to the JSON key swipe_actions instead of the field name.
     */
    @JsonProperty("swipe_actions")
    public List<SwipeAction> swipeActions;

    /**
     * Leaves out expanded and swipeActions, so two rows that differ only in those print the same
     * text.
     */
    @Override
    public String toString() {
        return "BaseRowInfo{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", badge='"+badge+"\'"+
                ", img='" + img + '\'' +
                ", placeHolder='" + placeHolder + '\'' +
                ", imageScaleMode=" + imageScaleMode +
                ", backgroundImage='" + backgroundImage + '\'' +
                ", rawData=" + rawData +
                '}';
    }
}
