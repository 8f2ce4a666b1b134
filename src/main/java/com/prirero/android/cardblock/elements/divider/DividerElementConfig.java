package com.prirero.android.cardblock.elements.divider;

import com.prirero.android.cardblock.elements.CardElementConfig;

/** A divider's config: line colour ("#rrggbb" or a theme colour name) and thickness in dp. */
public class DividerElementConfig extends CardElementConfig {
    private String color;
    private Integer thickness;

    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public Integer getThickness() { return thickness; }
    public void setThickness(Integer thickness) { this.thickness = thickness; }
}
