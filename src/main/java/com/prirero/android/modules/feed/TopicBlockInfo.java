/*
 * Feed topic block type: each call gives a new TopicBlockCreator, and the lazy data reads as
 * MultipleActionBlockData holding a TopicContent.
 */
package com.prirero.android.modules.feed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.feed.data.TopicContent;

/** A feed post (topic) block, shown by TopicBlockCreator. */
public class TopicBlockInfo extends AdjustableSizeBlockInfo {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new TopicBlockCreator();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public TypeReference getLazyDataType() {
        // The anonymous subclass keeps the full generic type at runtime for Jackson.
        return new TypeReference<MultipleActionBlockData<TopicContent>>() {};
    }
}
