/*
 * Wraps an index-and-item callback as a one-argument function: each call takes the index, which
 * must be a Number, looks up that element of the list and passes both to the callback.
 */
package com.prirero.android.spotmanmenu

class ItemsIndexedContent(
  private val itemContent: (Int, Any?) -> Any?,
  private val items: List<Any?>,
) : (Any?) -> Any? {
  override fun invoke(index: Any?): Any? {
    val i = (index as Number).toInt()
    // The index goes through toInt, so a fractional value such as 2.7 selects element 2.
    return itemContent(i, items[i])
  }
}
