/*
 * Ties the meeting block to its creator and gives Jackson the full generic type needed to parse
 * the block's lazily loaded data as MeetingContent plus a list of Action.
 */
package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.block.Action;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockData;
import com.prirero.android.models.block.FixedSizeBlockInfo;
import com.prirero.android.modules.meeting.MeetingBlockCreator;

import java.util.List;

/** A meeting block ("block_meeting"), shown by MeetingBlockCreator. */
public class MeetingBlockInfo extends FixedSizeBlockInfo<MeetingContent> {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        // A new creator is built on each call; nothing is cached here.
        return new MeetingBlockCreator();
    }

    @Override
    public TypeReference<BlockData<MeetingContent, List<Action>>> getLazyDataType() {
        // The anonymous subclass keeps both type arguments at runtime, which erasure would
        // otherwise drop, so the deserializer knows the content and action types.
        return new TypeReference<BlockData<MeetingContent, List<Action>>>() {};
    }
}
