package com.prirero.android.cardblock

import android.view.ViewGroup
import com.prirero.android.models.block.BlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator

/**
 * The card block: a block of the common shape (its callers set it up, theme it and show its
 * holder's view: BlockType.CARD and the card carousel's pages).
 */
class CardBlockCreator : NewBlockCreator<BlockContent, CardBlockCreator.CardBlockViewHolder>() {

    class CardBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView)
}
