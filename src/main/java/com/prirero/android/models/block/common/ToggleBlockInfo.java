/*
 * Pairs toggle blocks with a fresh ToggleBlockCreator per call and with the Jackson type of their
 * data, MultipleActionBlockData of ToggleContent, carried whole at run time.
 */
package com.prirero.android.models.block.common;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;

public class ToggleBlockInfo extends BlockInfo<ToggleContent, MultipleActionBlockData<ToggleContent>.Actions> {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new ToggleBlockCreator();
    }

    @Override
    public TypeReference<MultipleActionBlockData<ToggleContent>> getLazyDataType() {
        return new TypeReference<MultipleActionBlockData<ToggleContent>>() {};
    }
}
