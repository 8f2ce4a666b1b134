/*
 * Pairs hint text field blocks with a new HintEditTextBlockCreator per call and with the Jackson
 * type of their data. The anonymous TypeReference keeps MultipleActionBlockData of
 * HintEditTextContent whole at run time.
 */
package com.prirero.android.models.block.common;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;

public class HintEditTextBlockInfo extends BlockInfo<HintEditTextContent, MultipleActionBlockData<HintEditTextContent>.Actions> {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new HintEditTextBlockCreator();
    }

    @Override
    public TypeReference<MultipleActionBlockData<HintEditTextContent>> getLazyDataType() {
        return new TypeReference<MultipleActionBlockData<HintEditTextContent>>() {};
    }
}
