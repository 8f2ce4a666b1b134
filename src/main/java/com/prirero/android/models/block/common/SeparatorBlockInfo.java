/*
 * Pairs separator blocks with a new SeparatorBlockCreator and with their data type. Separators
 * have no content class of their own: their data is MultipleActionBlockData of the plain
 * BlockContent, kept whole at run time by the TypeReference.
 */
package com.prirero.android.models.block.common;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;

public class SeparatorBlockInfo extends BlockInfo<BlockContent, MultipleActionBlockData<BlockContent>.Actions> {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new SeparatorBlockCreator();
    }

    @Override
    public TypeReference<MultipleActionBlockData<BlockContent>> getLazyDataType() {
        return new TypeReference<MultipleActionBlockData<BlockContent>>() {};
    }
}
