package com.prirero.android.models.block;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A block that holds other blocks (the rows of a list, the pages of a slider): each nested block
 * is made in the container, filled once its data is there, and themed with this block's nav theme.
 */
public abstract class ContainerBlockCreator<C extends BlockContent, H extends BlockCreator.BlockViewHolder>
        extends OldBlockCreator<C, H> {

    public List<BlockCreator<?, ?, ?>> buildNestedBlockCreators(List<? extends BlockInfo<?, ?>> blockInfos, ViewGroup container) {
        List<BlockCreator<?, ?, ?>> creators = new ArrayList<>();
        for (int index = 0; index < blockInfos.size(); index++) {
            BlockCreator<?, ?, ?> creator = blockInfos.get(index).getNewBlockCreator().createNewBlockView(container, index + 1);
            creator.withNavThemeDirectives(getNavThemeDirectives());
            creator.loadLazyBlockData(() -> {
                creator.setupBlockView();
                creator.themeBlockView();
            });
            creators.add(creator);
        }
        return creators;
    }
}
