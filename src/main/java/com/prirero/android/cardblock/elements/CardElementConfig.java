package com.prirero.android.cardblock.elements;

/** What every card element's config holds: its margins. */
public abstract class CardElementConfig {
    private CardElementMargin cardElementMargin;

    public CardElementMargin getCardElementMargin() { return cardElementMargin; }
    public void setCardElementMargin(CardElementMargin cardElementMargin) { this.cardElementMargin = cardElementMargin; }
}
