package com.prirero.android.cardblock.elements;

/**
 * A card element's margins in dp, one side each; a null side is not configured (the element's
 * presenter fills in its default).
 */
public class CardElementMargin {
    private Integer leftMargin;
    private Integer topMargin;
    private Integer rightMargin;
    private Integer bottomMargin;

    public Integer getLeftMargin() { return leftMargin; }
    public void setLeftMargin(Integer leftMargin) { this.leftMargin = leftMargin; }
    public Integer getTopMargin() { return topMargin; }
    public void setTopMargin(Integer topMargin) { this.topMargin = topMargin; }
    public Integer getRightMargin() { return rightMargin; }
    public void setRightMargin(Integer rightMargin) { this.rightMargin = rightMargin; }
    public Integer getBottomMargin() { return bottomMargin; }
    public void setBottomMargin(Integer bottomMargin) { this.bottomMargin = bottomMargin; }
}
