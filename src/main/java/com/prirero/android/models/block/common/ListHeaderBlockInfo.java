/*
 * Pairs list header blocks with a fresh ListHeaderBlockCreator and with their data type. The
 * TypeReference subclass carries MultipleActionBlockData of ListHeaderContent at run time so
 * Jackson can read it.
 */
package com.prirero.android.models.block.common;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;

public class ListHeaderBlockInfo extends BlockInfo<ListHeaderContent, MultipleActionBlockData<ListHeaderContent>.Actions> {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new ListHeaderBlockCreator();
    }

    @Override
    public TypeReference<MultipleActionBlockData<ListHeaderContent>> getLazyDataType() {
        return new TypeReference<MultipleActionBlockData<ListHeaderContent>>() {};
    }
}
