/*
 * Acts as a key function for a list: each call checks the index against the list and always
 * returns null.
 */
package com.prirero.android.spotmanmenu

class ItemsIndexedKey(private val items: List<Any?>) : (Any?) -> Any? {
  override fun invoke(index: Any?): Any? {
    val i = (index as Number).toInt()
    // The element itself is discarded, but the lookup still throws IndexOutOfBoundsException for
    // an index outside the list.
    items[i]
    return null
  }
}
