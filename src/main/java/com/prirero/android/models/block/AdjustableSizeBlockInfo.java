package com.prirero.android.models.block;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.modules.feed.data.BaseFeedContent;

/**
 * A feed block (post, topic, comment, inline comment): its height follows its content, and its
 * data carries several actions (MultipleActionBlockData).
 */
public abstract class AdjustableSizeBlockInfo extends BlockInfo<BaseFeedContent, MultipleActionBlockData<BaseFeedContent>.Actions> {

    private static final long serialVersionUID = 1L;

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public abstract TypeReference getLazyDataType();
}
