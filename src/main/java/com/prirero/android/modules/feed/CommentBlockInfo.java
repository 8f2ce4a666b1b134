/*
 * Feed comment block type: it gives the block framework a new CommentBlockCreator on each call,
 * and names the lazy data type as MultipleActionBlockData holding a CommentContent.
 */
package com.prirero.android.modules.feed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.feed.data.CommentContent;

/** A feed comment block, shown by CommentBlockCreator. */
public class CommentBlockInfo extends AdjustableSizeBlockInfo {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new CommentBlockCreator();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public TypeReference getLazyDataType() {
        // The anonymous subclass keeps the full generic type at runtime for Jackson.
        return new TypeReference<MultipleActionBlockData<CommentContent>>() {};
    }
}
