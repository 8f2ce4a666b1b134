/*
 * Takes each page of BlockInfo results and converts it to items. It writes them into the loader's
 * state, appending or replacing, and then stores the next-page value.
 */
package o

import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector

class BlockPageCollector internal constructor(private val loader: BlockListLoader,
                                              private val append: Boolean) : FlowCollector<List<BlockInfo<*, *>>> {
    override suspend fun emit(value: List<BlockInfo<*, *>>) {
        loader.loaded.set(true)
        val rawItems = value.map { BlockItemMapper.toItem(it) }
        val newBlock: BlockListState
        // either append the new page to the current items or replace them
        if (append) {
            // When appending, a null current list counts as empty; for example, 3 held items plus
            // a 2-item page gives 5.
            val currentBlock = loader.currentState()
            val oldItems = currentBlock.items?.toMutableList()
                    ?: mutableListOf()

            oldItems.addAll(rawItems)
            newBlock = currentBlock.copy(oldItems, null, false, false)
        } else {
            newBlock = loader.currentState().copy(rawItems, null, false, false)
        }

        loader.updateState(newBlock)
        // The next page comes from the page's last entry, so an empty page sets it to null.
        loader.updateNextPage(value.lastOrNull()?.getNextPage())
    }
}
