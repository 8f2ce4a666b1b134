package com.prirero.android.cardblock.elements;

import android.view.View;

/**
 * A card element: holds its config and the container it is drawn in; setupView hands the config
 * to the element's presenter, getView builds (once) and returns the element's view.
 */
public abstract class CardElementImpl<C extends CardElementConfig> {
    protected View parent;
    private C cardElementConfig;

    public abstract void setupView(View containerView);

    public abstract View getView();

    public void setParent(View parent) { this.parent = parent; }

    public C getCardElementConfig() { return cardElementConfig; }

    public void setCardElementConfig(C cardElementConfig) { this.cardElementConfig = cardElementConfig; }
}
