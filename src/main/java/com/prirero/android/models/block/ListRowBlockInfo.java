/*
 * Block info for "block_list_row": it makes a ListRowBlockCreator and reads its data as BlockData
 * of ListRowBlockContent with a list of Actions run on a tap.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class ListRowBlockInfo extends FixedSizeBlockInfo<ListRowBlockContent> {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new ListRowBlockCreator();
    }

    @Override
    public TypeReference<BlockData<ListRowBlockContent, List<Action>>> getLazyDataType() {
        return new TypeReference<BlockData<ListRowBlockContent, List<Action>>>() {};
    }
}
