package com.prirero.android.cardblock.elements;

import android.view.View;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.cardblock.elements.divider.DividerElementViewImpl;
import com.prirero.android.cardblock.elements.tag.TagElementViewImpl;

/**
 * A card element: holds its config and the container it is drawn in; setupView hands the config
 * to the element's presenter, getView builds (once) and returns the element's view.
 * In a card block's data an element is {"type": "divider" | "tag", "config": {...}}; only the
 * config is read from the JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.NONE)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = DividerElementViewImpl.class, name = "divider"),
        @JsonSubTypes.Type(value = TagElementViewImpl.class, name = "tag")
})
public abstract class CardElementImpl<C extends CardElementConfig> {
    protected View parent;
    private C cardElementConfig;

    public abstract void setupView(View containerView);

    public abstract View getView();

    /** The element's kind, for the elements that name it (the tag element); null otherwise. */
    public CardElementType getElementType() { return null; }

    public void setParent(View parent) { this.parent = parent; }

    public C getCardElementConfig() { return cardElementConfig; }

    @JsonProperty("config")
    public void setCardElementConfig(C cardElementConfig) { this.cardElementConfig = cardElementConfig; }
}
