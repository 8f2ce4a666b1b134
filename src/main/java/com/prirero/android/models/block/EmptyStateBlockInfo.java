/*
 * Block info for the "block_empty_state" type: it makes an EmptyStateBlockCreator and reads its
 * data as MultipleActionBlockData, so its actions are the several-action Actions set rather than a
 * list.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.core.type.TypeReference;

public class EmptyStateBlockInfo extends BlockInfo<EmptyStateContent, MultipleActionBlockData<EmptyStateContent>.Actions> {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new EmptyStateBlockCreator();
    }

    @Override
    public TypeReference<MultipleActionBlockData<EmptyStateContent>> getLazyDataType() {
        return new TypeReference<MultipleActionBlockData<EmptyStateContent>>() {};
    }
}
