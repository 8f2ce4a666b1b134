/*
 * Block info for "block_image": it makes an ImageBlockCreator and reads embedded or loaded data as
 * BlockData of ImageContent with a list of Actions.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class ImageBlockInfo extends FixedSizeBlockInfo<ImageContent> {

    private static final long serialVersionUID = 1L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return new ImageBlockCreator();
    }

    @Override
    public TypeReference<BlockData<ImageContent, List<Action>>> getLazyDataType() {
        return new TypeReference<BlockData<ImageContent, List<Action>>>() {};
    }
}
