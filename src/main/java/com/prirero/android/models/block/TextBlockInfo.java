/*
 * Links text blocks to a new TextBlockCreator and to the Jackson type of their data: TextContent
 * with a plain list of actions rather than MultipleActionBlockData.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class TextBlockInfo extends FixedSizeBlockInfo<TextContent> {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new TextBlockCreator();
    }

    @Override
    public TypeReference<BlockData<TextContent, List<Action>>> getLazyDataType() {
        return new TypeReference<BlockData<TextContent, List<Action>>>() {};
    }
}
