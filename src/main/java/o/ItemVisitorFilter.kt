/*
 * Defines a filter that decides whether a callback is accepted, plus a Registry that keeps
 * ManagedItem entries in an ItemList starting with room for 16 and runs each bulk operation on
 * every item in list order. The update, complete and apply passes call each item and return true
 * if any item reported a change. completeAll then drops items with no ids left, while clearDone
 * drops items whose handle is no longer alive. The companion's create picks
 * FlaggedItemVisitorFilter or DefaultItemVisitorFilter from a Datadog Config flag.
 */
package o

import coil.memory.MemoryCache
import com.datadog.trace.api.Config

interface ItemVisitorFilter {
    fun accepts(callback: ItemVisitorCallback): Boolean

    open class Registry {
        @JvmField
        val items: ItemList<ManagedItem> = ItemList(arrayOfNulls<ManagedItem>(16))

        open fun updateAll(
            changes: Map<EntryId, EntryChanges.Change>,
            position: ItemContext,
            point: MemoryCache.Key.read,
            metadata: Boolean
        ): Boolean {
            val list = items
            val size = list.size
            var isDirty = false
            if (size > 0) {
                val content = list.content!!
                var i = 0
                do {
                    // The item's update runs before the ||, so every item is still visited after
                    // one has reported a change; putting isDirty first would skip the rest.
                    isDirty = (content[i] as ManagedItem).update(changes, position, point, metadata) || isDirty
                } while (++i < size)
            }
            return isDirty
        }

        fun allItems(): ItemList<ManagedItem> {
            return items
        }

        /**
         * Removes the items whose handle is no longer alive and lets the others clear themselves.
         */
        fun clearDone() {
            var i = 0
            // The index advances only on kept items because removeAt shifts later items down: with
            // A dead, B alive and C dead, A goes at 0, B is kept at 0, C goes at 1, and only B
            // remains.
            while (i < items.size) {
                val item = items.content[i] as ManagedItem
                if (!item.handle.state().isAlive()) {
                    // The dead item is taken out of the list before it is reset.
                    items.removeAt(i)
                    item.reset()
                } else {
                    i++
                    item.clearIfDone()
                }
            }
        }

        /**
         * Removes all the items that have no ids left.
         */
        open fun removeUnused(point: MemoryCache.Key.read) {
            // This walks from the end, so a removal only shifts items that have already been
            // checked.
            for (i in items.size - 1 downTo 0) {
                if ((items.content[i] as ManagedItem).ids.size == 0) items.removeAt(i)
            }
        }

        /**
         * Resets all items.
         */
        open fun resetAll() {
            val list = items
            val size = list.size
            if (size > 0) {
                var i = 0
                val content = list.content!!
                do {
                    (content[i] as ManagedItem).reset()
                } while (++i < size)
            }
        }

        companion object {
            @JvmStatic
            fun create(
                datadogConfig: Config?,
            ): ItemVisitorFilter {
                // A null config and a false flag both give DefaultItemVisitorFilter.
                val isEnabled = datadogConfig?.RemoteActionCompatParcelizer ?: false

                return if (isEnabled) {
                    FlaggedItemVisitorFilter()
                } else {
                    DefaultItemVisitorFilter()
                }
            }
         }

        /**
         * Completes every item, then drops the ones that have no ids left.
         */
        open fun completeAll(point: MemoryCache.Key.read): Boolean {
            val list = items
            val size = list.size
            var isDirty = false
            if (size > 0) {
                val content = list.content!!
                var i = 0
                do {
                    isDirty = (content[i] as ManagedItem).complete(point) || isDirty
                } while (++i < size)
            }
            // This runs after every item has completed, so ids emptied by complete are dropped in
            // the same call; the returned flag still counts changes from items removed here.
            removeUnused(point)
            return isDirty
        }

        open fun applyAll(
            changes: Map<EntryId, EntryChanges.Change>,
            position: ItemContext,
            point: MemoryCache.Key.read,
            metadata: Boolean
        ): Boolean {
            val list = items
            val size = list.size
            var isDirty = false
            if (size > 0) {
                val content = list.content!!
                var i = 0
                do {
                    // As in updateAll, applyChanges is called on each item whatever the earlier
                    // items returned.
                    isDirty = (content[i] as ManagedItem).applyChanges(changes, position, point, metadata) || isDirty
                } while (++i < size)
            }
            return isDirty
        }
    }
}
