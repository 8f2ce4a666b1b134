package o

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.modules.feed.InlineBlockInfo

/**
 * Wraps a sequence of inline blocks and reconciles them on update.
 */
internal data class InlineBlock(val data: Sequence<FeedBlock>, override val id: String, override val action: AppScriptInfo?) : FeedBlock(id, action) {

  override fun contains(identifier: String): Boolean {
    val contains = super.contains(identifier)
    if (contains) return true
    return data.any { it.contains(identifier) }
  }

  override fun remove(identifier: String): FeedBlock? = when (id) {
    // A match on this block's own id removes the whole block, children included.
    identifier -> null
    else -> data.indexOfFirst { it.contains(identifier) }.takeIf { it >= 0 }?.let { index ->
      val newList = data.toMutableList<FeedBlock?>().apply {
        // The child may return null when it is itself removed; filterNotNull below drops it. Only
        // the first child containing the identifier is changed.
        this[index] = data.elementAt(index).remove(identifier)
      }
      copyWith(newList.filterNotNull().asSequence())
    } ?: super.remove(identifier)
  }

  override fun update(newResponse: Any, byBlockIdentifier: String): FeedBlock {
    return when {
      // A map with a label updates the matching child block in place
      newResponse is Map<*, *> && newResponse["label"] != null -> {
        val newData = data.toMutableList().also { list ->
          list.find { it.contains(byBlockIdentifier) }?.let {
            // If no child contains the identifier, an unchanged copy is returned.
            list[list.indexOf(it)] = it.update(newResponse, byBlockIdentifier)
          }
        }
        copyWith(newData.asSequence())
      }
      // A single inline block info replaces the text based inline data
      newResponse is InlineBlockInfo -> {
        val newList = data.toMutableList().also { list ->
          list.removeAll { it is InlineTextBlock } //remove all text based inline data
          // If no block can be created, the text blocks are still removed and nothing is appended.
          FeedInlineDataWrapper.createInlineBlock(newResponse)?.let { list.add(it) } //append the new inline block
        }
        copyWith(newList.asSequence())
      }
      // Anything else is read as a list of inline block infos that replaces the inline data
      else -> {
        // A failed mapping becomes an empty list, so the text blocks and nested inline blocks are
        // still removed and nothing replaces them.
        val newInlineData: List<InlineBlockInfo> = runCatching {
          newResponse.mapTo<List<InlineBlockInfo>>()
        }.getOrNull() ?: emptyList()

        val newList = data.toMutableList().also { list ->
          list.removeAll { it is InlineTextBlock } //remove all text based inline data
          list.removeAll { it is InlineBlock } //remove all nested inline blocks
          list.addAll(newInlineData.mapNotNull { FeedInlineDataWrapper.createInlineBlock(it) }) //append the new inline blocks
        }
        copyWith(newList.asSequence())
      }
    }
  }

  private fun copyWith(data: Sequence<FeedBlock>): InlineBlock {
    return InlineBlock(data, id, action)
  }
}
