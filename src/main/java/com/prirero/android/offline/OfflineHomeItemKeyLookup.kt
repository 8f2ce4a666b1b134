package com.prirero.android.offline

class OfflineHomeItemKeyLookup(private val items: List<*>) : (Int) -> Any? {
    // Reads the item at the index but reports no content type for it
    override fun invoke(index: Int): Any? {
        // An index outside the list still throws IndexOutOfBoundsException.
        items[index]
        return null
    }
}
