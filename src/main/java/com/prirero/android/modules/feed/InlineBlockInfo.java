/*
 * Inline feed block type: each call returns a new InlineBlockCreator, and the lazy data reads as
 * MultipleActionBlockData holding an InlineContent.
 */
package com.prirero.android.modules.feed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.feed.data.InlineContent;

/** An inline feed block (a comment under a post, or a reply), shown by InlineBlockCreator. */
public class InlineBlockInfo extends AdjustableSizeBlockInfo {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new InlineBlockCreator();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public TypeReference getLazyDataType() {
        // The anonymous subclass keeps the generic type for Jackson at runtime.
        return new TypeReference<MultipleActionBlockData<InlineContent>>() {};
    }
}
