/*
 * Holds a carousel element's settings as read from JSON, plus the margin inherited from
 * CardElementConfig; CarouselElementViewImpl hands it to its presenter in setupView. Every field
 * is boxed or a reference, so a key missing from the JSON stays null rather than becoming 0 or
 * false.
 */
package com.prirero.android.cardblock.elements.carousel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementConfig;

import java.util.List;

/**
 * A carousel element's config: title (text, size sp, colour, style), the cards' width weight and
 * height (dp), the detail link, and the cards (card blocks, "type": "block_card").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarouselElementConfig extends CardElementConfig {
    private String title;
    private Integer titleSize;
    private String titleColor;
    private String titleStyle;
    /**
     * Ends up as the pager adapter's card weight, a width weight for each page.
     */
    private Double cardWeight;
    /**
     * In dp; ends up as the pager adapter's card height.
     */
    private Integer cardHeight;
    private CarouselElementDetailImpl detail;
    /**
     * Each entry becomes one pager page, in list order, built as a CardBlockCreator.
     */
    private List<CardBlockInfo> cardBlockInfos;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Integer getTitleSize() { return titleSize; }
    public void setTitleSize(Integer titleSize) { this.titleSize = titleSize; }
    public String getTitleColor() { return titleColor; }
    public void setTitleColor(String titleColor) { this.titleColor = titleColor; }
    public String getTitleStyle() { return titleStyle; }
    public void setTitleStyle(String titleStyle) { this.titleStyle = titleStyle; }
    public Double getCardWeight() { return cardWeight; }
    public void setCardWeight(Double cardWeight) { this.cardWeight = cardWeight; }
    public Integer getCardHeight() { return cardHeight; }
    public void setCardHeight(Integer cardHeight) { this.cardHeight = cardHeight; }
    public CarouselElementDetailImpl getDetail() { return detail; }
    public void setDetail(CarouselElementDetailImpl detail) { this.detail = detail; }
    public List<CardBlockInfo> getCardBlockInfos() { return cardBlockInfos; }
    public void setCardBlockInfos(List<CardBlockInfo> cardBlockInfos) { this.cardBlockInfos = cardBlockInfos; }
}
