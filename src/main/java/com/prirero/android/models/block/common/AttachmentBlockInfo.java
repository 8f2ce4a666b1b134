/*
 * Pairs attachment blocks with their creator and their data type; each getBlockCreatorInner call
 * gives a fresh AttachmentBlockCreator.
 */
package com.prirero.android.models.block.common;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;

public class AttachmentBlockInfo extends BlockInfo<AttachmentContent, MultipleActionBlockData<AttachmentContent>.Actions> {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new AttachmentBlockCreator();
    }

    @Override
    public TypeReference<MultipleActionBlockData<AttachmentContent>> getLazyDataType() {
        // The anonymous subclass keeps the full generic type, MultipleActionBlockData of
        // AttachmentContent, at run time for Jackson, which a class literal would erase.
        return new TypeReference<MultipleActionBlockData<AttachmentContent>>() {};
    }
}
