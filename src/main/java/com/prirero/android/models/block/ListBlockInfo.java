/*
 * Block info for "block_list": it makes a ListBlockCreator and reads its data as ListBlockData,
 * which adds the rows' data source and the right button's scripts.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.core.type.TypeReference;

public class ListBlockInfo extends FixedSizeBlockInfo<ListContent> {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new ListBlockCreator();
    }

    @Override
    public TypeReference<ListBlockData> getLazyDataType() {
        return new TypeReference<ListBlockData>() {};
    }
}
