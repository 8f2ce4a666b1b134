/*
 * Lets card blocks be read from JSON as blocks: each info yields a fresh CardBlockCreator to show
 * it and names CardBlockData as the type its lazy data is read into.
 */
package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.cardblock.CardBlockCreator;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;

/** A card block ("block_card"): its data is a CardBlockData, shown by a CardBlockCreator. */
public class CardBlockInfo extends BlockInfo<BlockContent, MultipleActionBlockData<BlockContent>.Actions> {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new CardBlockCreator();
    }

    @Override
    public TypeReference<CardBlockData> getLazyDataType() {
        // The anonymous subclass keeps CardBlockData as a type argument at runtime, which Jackson
        // needs despite erasure.
        return new TypeReference<CardBlockData>() {};
    }
}
