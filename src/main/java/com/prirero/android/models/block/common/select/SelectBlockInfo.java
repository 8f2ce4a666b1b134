/*
 * Pairs select blocks with a new SelectBlockCreator on each call and with their data type. The
 * TypeReference subclass keeps MultipleActionBlockData of SelectContent whole at run time for
 * Jackson.
 */
package com.prirero.android.models.block.common.select;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;

public class SelectBlockInfo extends BlockInfo<SelectContent, MultipleActionBlockData<SelectContent>.Actions> {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new SelectBlockCreator();
    }

    @Override
    public TypeReference<MultipleActionBlockData<SelectContent>> getLazyDataType() {
        return new TypeReference<MultipleActionBlockData<SelectContent>>() {};
    }
}
