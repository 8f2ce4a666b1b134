/*
 * Applies a loaded page of blocks to the fragment: it clears the loading flag and the page
 * parameter, stores the blocks, updates the adapter, then notifies the fragment.
 */
package com.prirero.android.fragments

import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc

internal class LoadMoreResultHandler(private val fragment: BlocksListNavFragment) : (List<BlockInfo<*, *>>) -> Unit {

    override fun invoke(blocks: List<BlockInfo<*, *>>) {
        fragment.adapter.isLoading = false
        fragment.navDoc!!.dataSource.params.remove("page")

        // A search parameter sends the results to searchBlocks; navDoc must be non-null, or the !!
        // throws.
        if (fragment.navDoc!!.dataSource.params["search"] != null) {
            fragment.searchBlocks.addAll(blocks)
        } else {
            fragment.blocks.addAll(blocks)
        }

        // The count is read before the append, so 20 existing items plus 10 blocks reports
        // positions 20 to 29.
        val start = fragment.adapter.itemCount
        fragment.adapterCollection.addAll(blocks)
        fragment.adapter.notifyItemRangeInserted(start, blocks.size)

        fragment.onDsResult()
    }
}
