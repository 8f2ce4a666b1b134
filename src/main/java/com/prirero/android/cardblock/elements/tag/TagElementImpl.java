package com.prirero.android.cardblock.elements.tag;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.prirero.android.cardblock.elements.actions.ActionElementImpl;

/** One tag of a tag element: its label, colours, selected state and the action a tap runs. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagElementImpl {
    private String label;
    private String backgroundColor;
    private String textSelectedColor;
    private String textDefaultColor;
    private boolean selected;
    private ActionElementImpl action;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
    public String getTextSelectedColor() { return textSelectedColor; }
    public void setTextSelectedColor(String textSelectedColor) { this.textSelectedColor = textSelectedColor; }
    public String getTextDefaultColor() { return textDefaultColor; }
    public void setTextDefaultColor(String textDefaultColor) { this.textDefaultColor = textDefaultColor; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public ActionElementImpl getAction() { return action; }
    public void setAction(ActionElementImpl action) { this.action = action; }

    /** Marks the tag selected or not (the tag element keeps one selected tag). */
    public void selected(boolean selected) { this.selected = selected; }
}
