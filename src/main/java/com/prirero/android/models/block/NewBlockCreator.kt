package com.prirero.android.models.block

import o.ServiceLocator

/**
 * Base of the blocks whose data carries several actions (MultipleActionBlockData): a tap on the
 * block runs its block action's app script; a block without one takes no tap.
 */
abstract class NewBlockCreator<C : BlockContent, H : BlockCreator.BlockViewHolder> :
    BlockCreator<C, MultipleActionBlockData<C>.Actions, H>() {

    override fun setupActions(): BlockCreator<C, MultipleActionBlockData<C>.Actions, H> {
        val blockAction = actions?.blockAction
        if (blockAction != null) {
            viewHolder.blockView.setOnClickListener { ServiceLocator.appScriptsExecutor().executeAppScript(blockAction) }
        }
        return this
    }
}
