/*
 * Binds a carousel's detail link from JSON and answers the CarouselDetail queries. Two setters
 * normalise their input: an absent or null size becomes 0, and the style arrives as text and is
 * stored as the TextElementStyleType that fromString returns.
 */
package com.prirero.android.cardblock.elements.carousel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.prirero.android.cardblock.elements.actions.ActionElementImpl;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

/** The carousel's detail link: label, its colour, size (sp, 0 when absent) and style, and its action. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarouselElementDetailImpl implements CarouselElementContract.CarouselDetail {
    private String label;
    private String labelColor;
    private Integer labelSize = 0;
    private TextElementStyleType labelStyle;
    private ActionElementImpl detailAction;

    /** A detail is shown when it has a label or an action. */
    @JsonIgnore
    public boolean isSet() {
        // With an empty or null label and no action nothing is shown: label "" and action null
        // give false, while a label alone or an action alone gives true.
        return (label != null && !label.isEmpty()) || detailAction != null;
    }

    @Override public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    @Override public String getLabelColor() { return labelColor; }
    public void setLabelColor(String labelColor) { this.labelColor = labelColor; }
    @Override public Integer getLabelSize() { return labelSize; }
    public void setLabelSize(Integer labelSize) { this.labelSize = labelSize == null ? 0 : labelSize; }
    @Override public TextElementStyleType getLabelStyle() { return labelStyle; }
    /**
     * Jackson binds labelStyle through this String setter, so the JSON holds the style's name; a
     * null stays null instead of going through fromString.
     */
    public void setLabelStyle(String labelStyle) { this.labelStyle = labelStyle == null ? null : TextElementStyleType.fromString(labelStyle); }
    @Override public ActionElementImpl getDetailAction() { return detailAction; }
    public void setDetailAction(ActionElementImpl detailAction) { this.detailAction = detailAction; }
}
