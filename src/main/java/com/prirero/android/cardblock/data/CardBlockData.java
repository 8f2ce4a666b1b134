package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.models.block.MultipleActionBlockData;

import java.util.List;

/** A card block's data: the block's actions and theme, and the card's elements, top to bottom. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardBlockData extends MultipleActionBlockData<BlockContent> {

    private static final long serialVersionUID = 1L;

    @JsonProperty("elements")
    private List<CardElementImpl<?>> elements;

    public List<CardElementImpl<?>> getElements() { return elements; }
}
