package com.prirero.android.cardblock

import android.view.ViewGroup
import android.widget.LinearLayout
import com.prirero.android.cardblock.data.CardBlockData
import com.prirero.android.databinding.BlockCardBinding
import com.prirero.android.models.block.BlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator

/**
 * The card block: a block of the common shape (its callers set it up, theme it and show its
 * holder's view: BlockType.CARD and the card carousel's pages) whose card shows its elements
 * (divider, tag list ...) top to bottom, each set up from its config by its own presenter.
 */
class CardBlockCreator : NewBlockCreator<BlockContent, CardBlockCreator.CardBlockViewHolder>() {

    override fun setupBlockView(): CardBlockCreator {
        super.setupBlockView()
        val container = viewHolder.elementsContainer
        container.removeAllViews()
        (blockData as? CardBlockData)?.elements.orEmpty().forEach { element ->
            element.setupView(container)
            container.addView(element.view)
        }
        return this
    }

    class CardBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        /** The card's column of elements. */
        val elementsContainer: LinearLayout = BlockCardBinding.bind(blockView).blockCardLayout
    }
}
